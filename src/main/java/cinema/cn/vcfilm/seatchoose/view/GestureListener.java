/*
 * Turns gestures on the seat view into SSView calls. A scroll moves the seat map by the finger's
 * travel. A confirmed single tap or a long press is hit-tested against the static localArrayList,
 * which SSView.onDraw rebuilds on every frame and SSView.init clears. Hit-testing therefore finds
 * only seats drawn in the latest frame.
 */
package cinema.cn.vcfilm.seatchoose.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 选座视图的手势: 拖动移动座位图, 单击选中或取消座位, 长按座位.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 当前画出的座位的位置, 每项为 {排(行下标), 列下标, left, top, right, bottom};
     * 由SSView每次绘制时更新, 座位图重新加载时置空.
     */
    public static ArrayList<int[]> localArrayList = null;

    private SSView mSSView;

    public GestureListener(SSView ssView) {
        this.mSSView = ssView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down as handled, so SSView's onTouchEvent returns true and
        // keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX and distanceY are the previous position minus the current one, so negating
        // them moves the map with the finger; dragging right by 10 px gives distanceX = -10 and
        // moveBy(10, 0).
        mSSView.moveBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int[] seat = findSeat(e.getX(), e.getY());
        if (seat == null) {
            return false;
        }
        return mSSView.clickSeat(seat[0], seat[1]);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int[] seat = findSeat(e.getX(), e.getY());
        if (seat != null) {
            mSSView.longClickSeat(seat[0], seat[1]);
        }
    }

    /**
     * 找出点中的座位
     *
     * @return {排(行下标), 列下标}, 没有点中座位时为null
     */
    private static int[] findSeat(float x, float y) {
        // The static list is read once into a local, so the loop searches one list even if a
        // redraw replaces the field.
        ArrayList<int[]> seatAreas = localArrayList;
        if (seatAreas == null) {
            return null;
        }
        for (int i = 0; i < seatAreas.size(); i++) {
            int[] area = seatAreas.get(i);
            // Bounds are half-open, with left and top inclusive and right and bottom exclusive, so
            // a point on the shared edge of two seats matches only one of them; the first match
            // wins.
            if (x >= area[2] && x < area[4] && y >= area[3] && y < area[5]) {
                return new int[]{area[0], area[1]};
            }
        }
        return null;
    }
}
