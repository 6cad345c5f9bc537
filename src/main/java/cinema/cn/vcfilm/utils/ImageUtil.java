/*
 * Wraps a Bitmap in a BitmapDrawable with the deprecated constructor that takes no Resources; a
 * null bitmap gives null rather than a drawable.
 */
package cinema.cn.vcfilm.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具类
 */
public class ImageUtil {

	/**
	 * @description Bitmap转换为Drawable
	 * @param bitmap
	 * @return Drawable bitmap为null时返回null
	 */
	@SuppressWarnings("deprecation")
	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}
}
