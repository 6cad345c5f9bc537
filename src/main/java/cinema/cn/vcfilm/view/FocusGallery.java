/*
 * A Gallery that advances one image per fling: onFling ignores velocity and distance, sends a
 * single D-pad key press in the swipe direction, and reports the event as handled.
 */
package cinema.cn.vcfilm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 焦点图Gallery：每次滑动只翻一张图
 */
@SuppressWarnings("deprecation")
public class FocusGallery extends Gallery {

	public FocusGallery(Context context) {
		super(context);
	}

	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向右滑看上一张，向左滑看下一张
		if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			// If either motion event is null, the gallery moves forward.
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}
}
