/*
 * Same loader as ImageLoaderInputSize with inputSize 0, which makes computeScale return 1, so
 * images decode at full size.
 */
package cinema.cn.vcfilm.utils.imageview;

import android.widget.ImageView;

/**
 * 按原图尺寸加载网络图片（不缩小采样），缓存方式同ImageLoaderInputSize
 */
public class ImageLoaderOriginalImg extends ImageLoaderInputSize
{
	public ImageLoaderOriginalImg(String urlString, ImageView imageView, boolean isBg)
	{
		super(urlString, imageView, isBg, 0);
	}
}
