/*
 * Draws the image as a circle: onDraw renders the Drawable, center-cropped by getCropBounds, into
 * an offscreen bitmap the size of the content area, then fills a circle with a BitmapShader over
 * it.
 */
package cinema.cn.vcfilm.view.circularimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片（任意Drawable）按居中裁剪画进位图，再以圆形画出
 */
public class CircularImage extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn before layout gives a size or when no drawable is set; super.onDraw is
		// never called.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(getCropBounds(drawable, width, height));
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(oldBounds);

		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// The radius is half the shorter side, so in a view that is not square the circle is
		// centered and the bitmap's extra edges are cut off.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		canvas.restore();
	}

	/** 居中裁剪：图片按比例铺满width x height；没有固有大小的图片直接铺满 */
	private Rect getCropBounds(Drawable drawable, int width, int height) {
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			return new Rect(0, 0, width, height);
		}
		// Example: a 200x100 image in an 80x80 area scales by max(0.4, 0.8) = 0.8 to 160x80 with
		// left = -40, so both sides are cropped evenly.
		float scale = Math.max((float) width / dw, (float) height / dh);
		int sw = Math.round(dw * scale);
		int sh = Math.round(dh * scale);
		int left = (width - sw) / 2;
		int top = (height - sh) / 2;
		return new Rect(left, top, left + sw, top + sh);
	}
}
