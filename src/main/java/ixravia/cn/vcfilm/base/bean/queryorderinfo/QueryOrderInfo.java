/*
 * Wraps an order-query response for Gson: a nested CouponOrder and CouponBatch sit beside the
 * String values meg, waitPaySeconds and status, each with a plain getter and setter.
 */
package ixravia.cn.vcfilm.base.bean.queryorderinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryOrderInfo {

    @SerializedName("couponOrder")
    private CouponOrder couponOrder;
    @SerializedName("couponBatch")
    private CouponBatch couponBatch;
    @Expose
    @SerializedName("meg")
    private String meg;
    /**
     * The JSON key is waitPaySeconds with a capital S, and the seconds stay a String for callers
     * to parse.
     */
    @SerializedName("waitPaySeconds")
    private String waitPaySeconds;
    @SerializedName("status")
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWaitPaySeconds() {
        return waitPaySeconds;
    }

    public void setWaitPaySeconds(String waitPaySeconds) {
        this.waitPaySeconds = waitPaySeconds;
    }

    public CouponOrder getCouponOrder() {
        return couponOrder;
    }

    public void setCouponOrder(CouponOrder couponOrder) {
        this.couponOrder = couponOrder;
    }

    public CouponBatch getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(CouponBatch couponBatch) {
        this.couponBatch = couponBatch;
    }
}
