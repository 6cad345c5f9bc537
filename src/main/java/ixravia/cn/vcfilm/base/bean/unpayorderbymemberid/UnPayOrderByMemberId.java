/*
 * Holds a response about unpaid orders, read by Gson. It has a status and meg, flag-like strings
 * such as hasUnPayOrder, isRedPay, promotion, promotionMutex and cardPay, a waitPayseconds value
 * and one nested OrderModel. Gson fills each field from its @SerializedName key, and the accessors
 * pass the values through unchanged.
 */
package ixravia.cn.vcfilm.base.bean.unpayorderbymemberid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnPayOrderByMemberId {
    @SerializedName("promotion")
    private String promotion;

    @SerializedName("cardPay")
    private String cardPay;
    @SerializedName("status")
    private String status;

    /**
     * A String even though it names seconds, so a caller must parse it and handle null or
     * non-numeric text before using it as a number.
     */
    @Expose
    @SerializedName("waitPayseconds")
    private String waitPayseconds;
    @SerializedName("promotionMutex")
    private String promotionMutex;

    /**
     * Null when the JSON has no orderModel key; check it before calling its methods.
     */
    @SerializedName("orderModel")
    private OrderModel orderModel;

    /**
     * A String rather than a boolean, so tests on it compare text, and a missing key gives null
     * rather than false.
     */
    @SerializedName("hasUnPayOrder")
    private String hasUnPayOrder;

    @SerializedName("isRedPay")
    private String isRedPay;

    @SerializedName("meg")
    private String meg;

    public String getCardPay() {
        return cardPay;
    }

    public void setCardPay(String cardPay) {
        this.cardPay = cardPay;
    }

    public String getIsRedPay() {
        return isRedPay;
    }

    public void setIsRedPay(String isRedPay) {
        this.isRedPay = isRedPay;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getPromotionMutex() {
        return promotionMutex;
    }

    public void setPromotionMutex(String promotionMutex) {
        this.promotionMutex = promotionMutex;
    }

    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
    }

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

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(OrderModel orderModel) {
        this.orderModel = orderModel;
    }

    public String getHasUnPayOrder() {
        return hasUnPayOrder;
    }

    public void setHasUnPayOrder(String hasUnPayOrder) {
        this.hasUnPayOrder = hasUnPayOrder;
    }
}
