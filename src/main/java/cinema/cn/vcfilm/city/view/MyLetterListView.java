/*
 * Draws a vertical strip of index letters, one equal-height slot for each entry of the static
 * letters array, and turns touches on the strip into letter-change callbacks. dispatchTouchEvent
 * maps the touch's y position to a slot index, and changeLetter reports the letter only when the
 * slot changes. onDraw draws the chosen slot in bold with the highlight colour and shades the
 * background while a finger is down. Because letters is static, replacing it affects every
 * instance on its next draw or touch.
 */
package cinema.cn.vcfilm.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cinema.cn.vcfilm.R;

/**
 * 城市列表右边的字母导航条：按下或滑过某个字母时通知监听器
 */
public class MyLetterListView extends View {

    /** 导航条显示的字母，城市列表加载后换成有城市的字母 */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted slot, or -1 when no finger is down; changeLetter compares against
     * it, so repeated moves inside one slot notify only once.
     */
    private int choose = -1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, onDraw first paints
     * a translucent dark background.
     */
    private boolean showBkg = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] items = letters;
        if (items == null || items.length == 0) {
            return;
        }
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        // Each letter gets an equal share of the height; with 27 letters on a 540 px view, each
        // slot is 20 px.
        float singleHeight = (float) getHeight() / items.length;
        float density = getResources().getDisplayMetrics().density;
        // Text is capped at 14 dp but shrinks to 80 percent of a slot when slots are small; at
        // density 2 with 20 px slots that is min(28, 16) = 16 px.
        paint.setTextSize(Math.min(14 * density, singleHeight * 0.8f));
        for (int i = 0; i < items.length; i++) {
            paint.setColor(getResources().getColor(i == choose
                    ? R.color.titlebar_bg_blue : R.color.main_menu_text_unselected_gray));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - paint.measureText(items[i]) / 2f;
            // Centres the text vertically in its slot: ascent is negative, so subtracting half of
            // descent plus ascent moves the baseline below the slot's middle.
            float y = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(items[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] items = letters;
        if (items == null || items.length == 0 || getHeight() == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Maps y to a slot by proportion: y = 50 on a 540 px view with 27 letters gives 50 / 540 *
        // 27 = 2.5, truncated to 2, which is "B". A finger past the bottom gives an index of at
        // least the array length, which changeLetter ignores.
        int c = (int) (event.getY() / getHeight() * items.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                changeLetter(items, c);
                break;
            case MotionEvent.ACTION_MOVE:
                changeLetter(items, c);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                // Clearing choose lets the next touch on the same letter notify again.
                choose = -1;
                invalidate();
                break;
        }
        // The event counts as consumed whenever letters are present and the view has a height, so
        // the down is handled and the moves and up that follow keep coming to this view.
        return true;
    }

    private void changeLetter(String[] items, int c) {
        // Indices outside the array and the already-chosen slot are skipped; invalidate still
        // runs, so ACTION_DOWN redraws with the background even when the slot is unchanged.
        if (c != choose && c >= 0 && c < items.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(items[c]);
            }
            choose = c;
        }
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
