/*
 * Wraps text character by character instead of by word: onMeasure picks a width and calls
 * breakLines to fill the shared lines list, and onDraw paints those lines with the view's own
 * paint. Text must come through setMText, since only mText is laid out.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字换行的TextView：中英文、数字混排时逐字排到行满再换行，避免TextView按单词断行留下的空白
 */
public class MTextView extends TextView {

	private String mText = "";
	private final List<String> lines = new ArrayList<String>();

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置要按字换行显示的文字 */
	public void setMText(String text) {
		// Null becomes empty; setText keeps the base TextView's text in step, and requestLayout
		// forces a new measure so the lines are rebuilt.
		mText = text == null ? "" : text;
		setText(mText);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		TextPaint paint = getPaint();
		int padding = getPaddingLeft() + getPaddingRight();
		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Without an exact width, the view asks for the whole text on one line, capped by the
			// parent's limit under AT_MOST; for example, 300px of text in a 200px AT_MOST spec
			// gives width 200.
			width = (int) Math.ceil(paint.measureText(mText)) + padding;
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		breakLines(width - padding);
		int height = lines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	/** 逐字排版，行满即换行；文字中的换行符另起一行 */
	private void breakLines(int maxWidth) {
		lines.clear();
		TextPaint paint = getPaint();
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < mText.length(); i++) {
			char ch = mText.charAt(i);
			if (ch == '\n') {
				lines.add(line.toString());
				line.setLength(0);
				continue;
			}
			// An empty line always takes its first character, so a glyph wider than maxWidth gets
			// its own line instead of producing an empty one.
			if (line.length() > 0 && paint.measureText(line.toString() + ch) > maxWidth) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(ch);
		}
		if (line.length() > 0) {
			lines.add(line.toString());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		Paint.FontMetrics fm = paint.getFontMetrics();
		float y = getPaddingTop() - fm.ascent;
		for (String line : lines) {
			canvas.drawText(line, getPaddingLeft(), y, paint);
			y += getLineHeight();
		}
	}
}
