package cinema.cn.vcfilm.seatchoose.view;

public interface OnSeatClickListener {
    /**
     * 单击座位回调
     * @param row
     * @param column
     * @return 是否响应事件
     */
    boolean onSeatClick(int row, int column, boolean isLoveSeat);

    void onSeatsCleared();

    /**
     * 长按座位回调
     * @param row
     * @param column
     * @return 是否响应事件
     */
    boolean onSeatLongClick(int row, int column, boolean isLoveSeat);
}
