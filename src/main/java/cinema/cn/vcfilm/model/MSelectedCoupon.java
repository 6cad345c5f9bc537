/*
 * Serializable record of the selected coupon ids and an isSure flag.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

public class MSelectedCoupon implements Serializable{
    private String[] arraySelectedCoupon;
    private boolean isSure;

    public String[] getArraySelectedCoupon() {
        return arraySelectedCoupon;
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array also show up here.
     */
    public void setArraySelectedCoupon(String[] arraySelectedCoupon) {
        this.arraySelectedCoupon = arraySelectedCoupon;
    }

    public boolean isSure() {
        return isSure;
    }

    public void setSure(boolean sure) {
        isSure = sure;
    }
}
