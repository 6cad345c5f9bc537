/*
 * Serializable input for the available-coupon query: the screening's play date and the coupons
 * already selected.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 查询可用兑换券时带入的信息
 */
public class MAvailableCoupon implements Serializable{
    /**
     * 播放日期
     */
    private String playTime;
    /**
     * 已选中的兑换券
     */
    private String[] arraySelectedCoupon;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes the caller makes to it show
     * up here.
     */
    public String[] getArraySelectedCoupon() {
        return arraySelectedCoupon;
    }

    public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
        this.arraySelectedCoupon = arraySelectedCoupon;
    }
}
