/*
 * Renders a hall's seat map with a row-label column on the left, lets the user drag it, and turns
 * taps into seat selection through ChooseSeatActivity. init installs the seat infos and state
 * lists, clears the static hit areas and feeds SSThumView. moveBy clamps the offset and reports
 * the visible fraction to the thumbnail. onDraw paints only on-screen seats and publishes their
 * rectangles in GestureListener.localArrayList, which GestureListener uses to route taps to
 * clickSeat and longClickSeat. The state lists are shared with SSThumView and changed in place by
 * setSeatCondition.
 */
package cinema.cn.vcfilm.seatchoose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.seatchoose.model.Seat;
import cinema.cn.vcfilm.seatchoose.model.SeatInfo;
import cinema.cn.vcfilm.ui.activity.ChooseSeatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座视图: 按座位状态画出影厅的座位, 左边为排号.
 * 座位状态(mListSeatConditions): 0 无座(过道), 1 可选, 2 已售, 3 自己选中.
 * 拖动移动座位图; 单击可选的座位选中, 单击自己选中的座位取消, 情侣座成对选中或取消(见GestureListener);
 * 缩略图(SSThumView)显示整个座位图和当前可见的区域.
 */
public class SSView extends View {
    /**
     * Seat state codes kept in mListSeatConditions and read by SSThumView; any other value is not
     * drawn and cannot be selected by a tap.
     */
    public static final int SEAT_NONE = 0;
    public static final int SEAT_FREE = 1;
    public static final int SEAT_SOLD = 2;
    public static final int SEAT_CHECKED = 3;

    private ArrayList<SeatInfo> mListSeatInfos = null;
    /**
     * Indexed [row][column] and shared by reference with SSThumView, so setSeatCondition updates
     * both views.
     */
    private ArrayList<ArrayList<Integer>> mListSeatConditions = null;
    private SSThumView mSSThumView = null;
    private OnSeatClickListener mOnSeatClickListener = null;
    private GestureDetector mGestureDetector;

    private int mRowCount = 0;
    private int mColumnCount = 0;
    private int mSeatWidth;
    private int mSeatHeight;
    private int mBetween;
    /**
     * Blank border in pixels around the map, converted from dp in init.
     */
    private int mMargin;
    private int mRowLabelWidth;
    /** 座位图的移动距离 */
    private float mOffsetX = 0;
    private float mOffsetY = 0;
    /** 下次有了宽度时把座位图移到中间 */
    private boolean isScrollMiddle = false;

    private Drawable mSeatNormal;
    private Drawable mSeatLock;
    private Drawable mSeatChecked;
    private Drawable mSeatLovers;
    private Paint mRowLabelPaint;

    public SSView(Context context) {
        this(context, null);
    }

    public SSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSeatWidth = getResources().getDimensionPixelSize(R.dimen.seat_init_width);
        mSeatHeight = getResources().getDimensionPixelSize(R.dimen.seat_init_height);
        mBetween = getResources().getDimensionPixelSize(R.dimen.ss_between_offset);
        // The label column is as wide as one seat, so it adds one seat width to the content width.
        mRowLabelWidth = mSeatWidth;
        mSeatNormal = getResources().getDrawable(R.drawable.seat_normal);
        mSeatLock = getResources().getDrawable(R.drawable.seat_lock);
        mSeatChecked = getResources().getDrawable(R.drawable.seat_checked);
        mSeatLovers = getResources().getDrawable(R.drawable.seat_lovers);
        mRowLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRowLabelPaint.setColor(getResources().getColor(R.color.choose_seat_line_gray));
        mRowLabelPaint.setTextAlign(Paint.Align.CENTER);
        // Label text is 60 percent of a seat's height, so it fits within a seat row.
        mRowLabelPaint.setTextSize(mSeatHeight * 0.6f);
        // The listener holds this view and calls back into moveBy, clickSeat and longClickSeat.
        mGestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    /**
     * 设置座位图
     *
     * @param eachRowCount        每排的列数(含左边没有座位的列)
     * @param row                 排数(含上边没有座位的排)
     * @param xFrom               座位图从第几列开始(已算入leftColumnZnum)
     * @param leftColumnZnum      左边没有座位的列数
     * @param topRowZnum          上边没有座位的排数
     * @param isFirstScrollMiddle true: 座位图先移到中间; false: 保持当前位置(重新加载时)
     * @param seatInfos           每排的座位
     * @param seatConditions      每排的座位状态
     * @param thumView            缩略图
     * @param margin              座位图四周的空白(dp)
     * @param offsetX             座位横坐标的偏移(由ChooseSeatActivity换算回座位坐标)
     * @param cType               座位类别(情侣座已在Seat.isLovers()中标出)
     */
    public void init(int eachRowCount, int row, int xFrom, int leftColumnZnum, int topRowZnum,
                     boolean isFirstScrollMiddle, ArrayList<SeatInfo> seatInfos,
                     ArrayList<ArrayList<Integer>> seatConditions, SSThumView thumView,
                     int margin, int offsetX, String cType) {
        // A non-null state list means a map was already loaded, so this call is a reload; this is
        // checked before the fields are overwritten.
        boolean isReload = mListSeatConditions != null;
        mListSeatInfos = seatInfos;
        mListSeatConditions = seatConditions;
        mSSThumView = thumView;
        // Counts leave out the empty leading columns and rows and never go below 0; eachRowCount
        // 20 with leftColumnZnum 2 gives 18 columns.
        mColumnCount = Math.max(eachRowCount - leftColumnZnum, 0);
        mRowCount = Math.max(row - topRowZnum, 0);
        // Rounds dp to the nearest pixel: 10 dp at density 1.5 gives (int)(15 + 0.5) = 15.
        mMargin = (int) (margin * getResources().getDisplayMetrics().density + 0.5f);
        // A false flag leaves an earlier centring request pending rather than cancelling it.
        if (isFirstScrollMiddle) {
            isScrollMiddle = true;
        }
        // 旧座位图的位置已无效
        GestureListener.localArrayList = null;
        if (mSSThumView != null) {
            mSSThumView.setSeats(mListSeatConditions, mColumnCount, mRowCount);
        }
        // The listener hears onSeatsCleared only on a reload, not on the first load.
        if (isReload && mOnSeatClickListener != null) {
            // 重新加载座位图, 之前选中的座位已清空
            mOnSeatClickListener.onSeatsCleared();
        }
        // A new layout is needed because the content size depends on the new counts; moveBy(0, 0)
        // then re-clamps the old offset to the new content and updates the thumbnail frame.
        requestLayout();
        moveBy(0, 0);
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.mOnSeatClickListener = listener;
    }

    private int getContentWidth() {
        // Margins on both sides, the label column, and each column's seat plus gap: margin 10,
        // label 40 and 18 columns of 40 + 4 give 20 + 40 + 792 = 852.
        return mMargin * 2 + mRowLabelWidth + mColumnCount * (mSeatWidth + mBetween);
    }

    private int getContentHeight() {
        return mMargin * 2 + mRowCount * (mSeatHeight + mBetween);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the full content size; resolveSize lets the parent cap it, and dragging through
        // moveBy reaches the part that does not fit.
        setMeasuredDimension(resolveSize(getContentWidth(), widthMeasureSpec),
                resolveSize(getContentHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-clamps the offset to the new size and carries out a pending centring once a width is
        // known.
        moveBy(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before init there is no map, so touches get the default handling.
        if (mListSeatConditions == null) {
            return super.onTouchEvent(event);
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 移动座位图; 座位图比视图小时居中
     */
    void moveBy(float dx, float dy) {
        int width = getWidth();
        int height = getHeight();
        // Centring waits for a non-zero width, since the view may not be laid out when init runs;
        // the first call that has a width centres horizontally and drops that call's dx.
        if (width > 0 && isScrollMiddle) {
            isScrollMiddle = false;
            mOffsetX = (width - getContentWidth()) / 2f;
            dx = 0;
        }
        // For content narrower than the view, limit re-centres whatever the requested offset.
        mOffsetX = limit(mOffsetX + dx, width, getContentWidth());
        mOffsetY = limit(mOffsetY + dy, height, getContentHeight());
        if (mSSThumView != null && mColumnCount > 0 && mRowCount > 0) {
            float cellWidth = mSeatWidth + mBetween;
            float cellHeight = mSeatHeight + mBetween;
            // Turns the pixel window into fractions of the seat grid: the columns scrolled past,
            // after margin and labels, divided by the column count. An offset of -440, margin 0,
            // label 40, cell 44 and 18 columns gives (440 - 40) / 44 / 18 ≈ 0.505.
            float left = (-mOffsetX - mMargin - mRowLabelWidth) / cellWidth / mColumnCount;
            float top = (-mOffsetY - mMargin) / cellHeight / mRowCount;
            // The view's span in cells is added to give the far edges; SSThumView clamps any value
            // outside 0..1.
            float right = left + width / cellWidth / mColumnCount;
            float bottom = top + height / cellHeight / mRowCount;
            mSSThumView.setVisibleArea(left, top, right, bottom);
        }
        invalidate();
    }

    /**
     * Clamps the offset to [viewSize - contentSize, 0] so no gap shows past either edge, or
     * returns the centring offset when the content fits. With view 500 and content 800, an offset
     * of 50 gives 0 and -400 gives -300; content 300 gives 100.
     */
    private float limit(float offset, int viewSize, int contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f;
        }
        return Math.max(viewSize - contentSize, Math.min(0, offset));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mListSeatConditions == null || mListSeatInfos == null) {
            return;
        }
        // Rebuilt on every frame from what is actually drawn, so taps hit only seats now on
        // screen.
        ArrayList<int[]> seatAreas = new ArrayList<int[]>();
        Paint.FontMetrics fm = mRowLabelPaint.getFontMetrics();
        // The row count is bounded by both lists, so a size mismatch skips the extra rows instead
        // of throwing.
        int rows = Math.min(mRowCount, Math.min(mListSeatConditions.size(), mListSeatInfos.size()));
        for (int i = 0; i < rows; i++) {
            int top = (int) (mOffsetY + mMargin + i * (mSeatHeight + mBetween));
            int bottom = top + mSeatHeight;
            // Rows wholly above or below the view are skipped, their labels included.
            if (bottom < 0 || top > getHeight()) {
                continue;
            }
            ArrayList<Integer> rowConditions = mListSeatConditions.get(i);
            SeatInfo seatInfo = mListSeatInfos.get(i);
            int columns = Math.min(mColumnCount, rowConditions.size());
            for (int j = 0; j < columns; j++) {
                Drawable drawable = getSeatDrawable(rowConditions.get(j), seatInfo.getSeat(j));
                if (drawable == null) {
                    continue;
                }
                // The seat's x includes mOffsetX, so seats move sideways with a drag, while the
                // row label below ignores it and stays at the left.
                int left = (int) (mOffsetX + mMargin + mRowLabelWidth + j * (mSeatWidth + mBetween));
                int right = left + mSeatWidth;
                if (right < 0 || left > getWidth()) {
                    continue;
                }
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
                // Recorded as {row, column, left, top, right, bottom}, the layout
                // GestureListener.findSeat reads.
                seatAreas.add(new int[]{i, j, left, top, right, bottom});
            }
            // 排号, 左右拖动时留在左边
            String desc = seatInfo.getDesc();
            // Rows with an empty label draw none; desc is dereferenced, so getDesc must return a
            // non-null string.
            if (!desc.equals("")) {
                // Centres the label in the seat row: ascent is negative, so subtracting half of
                // ascent plus descent lowers the baseline to the middle.
                float y = top + mSeatHeight / 2f - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(desc, mMargin + mRowLabelWidth / 2f, y, mRowLabelPaint);
            }
        }
        // Published only after the loop, so findSeat never reads a half-built list.
        GestureListener.localArrayList = seatAreas;
    }

    private Drawable getSeatDrawable(int condition, Seat seat) {
        switch (condition) {
            case SEAT_FREE:
                // Only free seats show the lovers' image; sold and checked lovers' seats use the
                // ordinary sold and checked images.
                return seat.isLovers() ? mSeatLovers : mSeatNormal;
            case SEAT_SOLD:
                return mSeatLock;
            case SEAT_CHECKED:
                return mSeatChecked;
            default:
                return null;
        }
    }

    /**
     * Positions before init or out of range read as SEAT_NONE, so clicks on them are ignored.
     */
    private int getSeatCondition(int row, int column) {
        if (mListSeatConditions == null || row < 0 || row >= mListSeatConditions.size()) {
            return SEAT_NONE;
        }
        ArrayList<Integer> rowConditions = mListSeatConditions.get(row);
        if (column < 0 || column >= rowConditions.size()) {
            return SEAT_NONE;
        }
        return rowConditions.get(column);
    }

    private void setSeatCondition(int row, int column, int condition, List<SeatCompute.GroupIdInfo> lovers) {
        // Partner seats arrive as GroupIdInfo entries with y as the row and x as the column and
        // get the same state; both views are then redrawn.
        mListSeatConditions.get(row).set(column, condition);
        if (lovers != null) {
            for (int i = 0; i < lovers.size(); i++) {
                mListSeatConditions.get(lovers.get(i).getY()).set(lovers.get(i).getX(), condition);
            }
        }
        if (mSSThumView != null) {
            mSSThumView.invalidate();
        }
        invalidate();
    }

    /**
     * 单击座位: 可选的座位选中, 自己选中的座位取消(先交给监听者的onSeatClick), 情侣座成对选中或取消.
     * 选座规则(最多选几个座位)和已选座位列表、总价由ChooseSeatActivity处理.
     *
     * @return 是否响应
     */
    boolean clickSeat(int row, int column) {
        // Selection works only while ChooseSeatActivity.isCanSelectSeats is true and this view
        // sits in that activity, which keeps the selected list and total.
        if (!ChooseSeatActivity.isCanSelectSeats || !(getContext() instanceof ChooseSeatActivity)) {
            return false;
        }
        int condition = getSeatCondition(row, column);
        // Sold seats and aisles are ignored, and returning false leaves the tap unhandled.
        if (condition != SEAT_FREE && condition != SEAT_CHECKED) {
            return false;
        }
        Seat seat = mListSeatInfos.get(row).getSeat(column);
        boolean isLoveSeat = seat.isLovers();
        ChooseSeatActivity activity = (ChooseSeatActivity) getContext();
        List<SeatCompute.GroupIdInfo> lovers = null;
        if (condition == SEAT_FREE) {// 选中
            if (isLoveSeat) {
                // For a lovers' seat the whole group is fetched with the true flag and must pass
                // isAddSelect; a refusal still returns true, meaning the tap was handled but
                // nothing changed.
                lovers = activity.getGroupIdInfo(column, row, true);
                if (!activity.isAddSelect(lovers)) {
                    return true;
                }
            } else if (!activity.isCanSelectSeat()) {
                // A single seat is checked with isCanSelectSeat instead; a refusal likewise
                // returns true with no change.
                return true;
            }
            // The activity records the tapped seat, then its partners, and only then do the states
            // turn to checked.
            activity.addSingleSeat(column, row);
            if (lovers != null) {
                activity.addLoversSeat(lovers);
            }
            setSeatCondition(row, column, SEAT_CHECKED, lovers);
        } else {// 取消
            // Deselection is first offered to the listener; if onSeatClick returns true the seat
            // stays checked and nothing more happens here.
            if (mOnSeatClickListener != null && mOnSeatClickListener.onSeatClick(row, column, isLoveSeat)) {
                return true;// 已由监听者处理
            }
            if (isLoveSeat) {
                lovers = activity.getGroupIdInfo(column, row, false);
            }
            List<SeatCompute.GroupIdInfo> cancelSeats = new ArrayList<SeatCompute.GroupIdInfo>();
            // The tapped seat is wrapped as a GroupIdInfo, with x as the column and y as the row
            // and carrying the seat's data, so the activity gets one list holding the seat and any
            // partners.
            SeatCompute.GroupIdInfo current = new SeatCompute().new GroupIdInfo();
            current.setX(column);
            current.setY(row);
            current.setData(seat.getData());
            cancelSeats.add(current);
            if (lovers != null) {
                cancelSeats.addAll(lovers);
            }
            activity.cancelSelect(cancelSeats);
            // All the cancelled seats go back to free once the activity has dropped them.
            setSeatCondition(row, column, SEAT_FREE, lovers);
        }
        return true;
    }

    /**
     * 长按座位: 交给监听者
     */
    boolean longClickSeat(int row, int column) {
        int condition = getSeatCondition(row, column);
        // Unlike a single tap, a long press reaches the listener for any seat that is not
        // SEAT_NONE, sold ones included.
        if (mOnSeatClickListener == null || condition == SEAT_NONE) {
            return false;
        }
        // The result goes back to GestureListener.onLongPress, which does not use it.
        boolean isLoveSeat = mListSeatInfos.get(row).getSeat(column).isLovers();
        return mOnSeatClickListener.onSeatLongClick(row, column, isLoveSeat);
    }
}
