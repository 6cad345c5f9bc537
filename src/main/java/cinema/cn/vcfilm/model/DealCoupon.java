/*
 * Serializable set of values shown on the group-buy coupon payment result page: the order id, the
 * films and cinemas the coupon covers, and its validity window.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 团购券支付结果页的信息
 */
public class DealCoupon implements Serializable{
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 适用影片
     */
    private String filmScope;
    /**
     * 适用影院
     */
    private String cinemaScope;
    /**
     * 有效期开始
     */
    private String useStartDate;
    /**
     * 有效期结束
     */
    private String useEndDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFilmScope() {
        return filmScope;
    }

    public void setFilmScope(String filmScope) {
        this.filmScope = filmScope;
    }

    public String getCinemaScope() {
        return cinemaScope;
    }

    public void setCinemaScope(String cinemaScope) {
        this.cinemaScope = cinemaScope;
    }

    /**
     * The validity start and end are plain strings; this class checks no date format, so parsing
     * and ordering them is up to the reader.
     */
    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }
}
