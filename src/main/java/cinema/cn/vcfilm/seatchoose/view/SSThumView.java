/*
 * Draws a small map of the whole hall from the same seat-state lists SSView uses, one square cell
 * per seat, and outlines the part SSView currently shows. SSView feeds it through setSeats when a
 * map loads and through setVisibleArea whenever the map moves; both store the values and
 * invalidate. The visible area arrives as fractions of the map, so this view needs none of
 * SSView's pixel sizes. States other than free, sold and checked are left blank.
 */
package cinema.cn.vcfilm.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cinema.cn.vcfilm.R;

import java.util.ArrayList;

/**
 * 选座缩略图: 整个座位图缩小画出(可选、已售、自己选中), 框出SSView当前可见的区域.
 */
public class SSThumView extends View {
    private ArrayList<ArrayList<Integer>> mListSeatConditions = null;
    private int mColumnCount = 0;
    private int mRowCount = 0;
    /** SSView可见的区域, 为座位图的比例(0~1) */
    private float mVisibleLeft = 0;
    private float mVisibleTop = 0;
    private float mVisibleRight = 1;
    private float mVisibleBottom = 1;

    /**
     * Free seats are gray outlines, sold seats gray fills and the user's own picks red fills; the
     * visible-area frame is a red 2 px outline.
     */
    private Paint mFreePaint;
    private Paint mSoldPaint;
    private Paint mCheckedPaint;
    private Paint mFramePaint;

    public SSThumView(Context context) {
        this(context, null);
    }

    public SSThumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSThumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int gray = getResources().getColor(R.color.choose_seat_line_gray);
        int red = getResources().getColor(R.color.choose_seats_brick_red);
        mFreePaint = new Paint();
        mFreePaint.setColor(gray);
        mFreePaint.setStyle(Paint.Style.STROKE);
        mSoldPaint = new Paint();
        mSoldPaint.setColor(gray);
        mSoldPaint.setStyle(Paint.Style.FILL);
        mCheckedPaint = new Paint();
        mCheckedPaint.setColor(red);
        mCheckedPaint.setStyle(Paint.Style.FILL);
        mFramePaint = new Paint();
        mFramePaint.setColor(red);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
    }

    /**
     * 设置座位图(与SSView同一份座位状态)
     */
    void setSeats(ArrayList<ArrayList<Integer>> seatConditions, int columnCount, int rowCount) {
        // The list is kept by reference, so state changes made by SSView appear on the next draw;
        // SSView invalidates this view after each change.
        mListSeatConditions = seatConditions;
        mColumnCount = columnCount;
        mRowCount = rowCount;
        invalidate();
    }

    /**
     * 设置SSView可见的区域(座位图的比例)
     */
    void setVisibleArea(float left, float top, float right, float bottom) {
        // Clamps to 0..1, so when SSView shows space beyond the map's edge the frame stops at the
        // map border.
        mVisibleLeft = Math.max(0, left);
        mVisibleTop = Math.max(0, top);
        mVisibleRight = Math.min(1, right);
        mVisibleBottom = Math.min(1, bottom);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the ss_seat_thum_size dimensions; resolveSize keeps them unless the parent's
        // spec is exact or smaller.
        setMeasuredDimension(
                resolveSize(getResources().getDimensionPixelSize(R.dimen.ss_seat_thum_size_w), widthMeasureSpec),
                resolveSize(getResources().getDimensionPixelSize(R.dimen.ss_seat_thum_size_h), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mListSeatConditions == null || mColumnCount <= 0 || mRowCount <= 0) {
            return;
        }
        // 每个座位的格子大小, 座位图居中
        float cell = Math.min((float) getWidth() / mColumnCount, (float) getHeight() / mRowCount);
        // Leftover space on the longer side is split evenly: a 200×100 view with 20 columns and 5
        // rows gives cell = min(10, 20) = 10, mapLeft = 0 and mapTop = (100 - 50) / 2 = 25.
        float mapLeft = (getWidth() - cell * mColumnCount) / 2f;
        float mapTop = (getHeight() - cell * mRowCount) / 2f;
        // A fifth of each cell is left blank on its right and bottom as the gap between seats.
        float space = cell / 5f;
        // Loops are bounded by both the declared counts and the list sizes, so fewer rows or a
        // short row never index out of range.
        int rows = Math.min(mRowCount, mListSeatConditions.size());
        for (int i = 0; i < rows; i++) {
            ArrayList<Integer> rowConditions = mListSeatConditions.get(i);
            int columns = Math.min(mColumnCount, rowConditions.size());
            for (int j = 0; j < columns; j++) {
                Paint paint;
                switch (rowConditions.get(j)) {
                    case SSView.SEAT_FREE:
                        paint = mFreePaint;
                        break;
                    case SSView.SEAT_SOLD:
                        paint = mSoldPaint;
                        break;
                    case SSView.SEAT_CHECKED:
                        paint = mCheckedPaint;
                        break;
                    default:
                        // This continue moves to the next column, so SEAT_NONE aisles and any
                        // unknown state draw nothing.
                        continue;
                }
                float left = mapLeft + j * cell;
                float top = mapTop + i * cell;
                canvas.drawRect(left, top, left + cell - space, top + cell - space, paint);
            }
        }
        // The frame is drawn only when part of the map is hidden; at full view the bounds sit at 0
        // and 1 and it is skipped.
        if (mVisibleLeft > 0 || mVisibleTop > 0 || mVisibleRight < 1 || mVisibleBottom < 1) {
            // Fractions are scaled back to pixels by the whole map size: with a cell of 10 and 20
            // columns, a left of 0.25 puts the frame's left edge at mapLeft + 50.
            canvas.drawRect(mapLeft + mVisibleLeft * cell * mColumnCount,
                    mapTop + mVisibleTop * cell * mRowCount,
                    mapLeft + mVisibleRight * cell * mColumnCount,
                    mapTop + mVisibleBottom * cell * mRowCount, mFramePaint);
        }
    }
}
