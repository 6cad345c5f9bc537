/*
 * Holds the reply to a recharge payment request, read from JSON by Gson, which fills the private
 * fields by reflection through their @SerializedName keys rather than through the setters. Every
 * value is kept as a String, amounts included, so a caller must parse rechargeMoney or
 * orderNeedpay before doing arithmetic. Any key missing from the JSON leaves its field null.
 */
package ixravia.cn.vcfilm.base.bean.alipay4recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliPayLog4RECHARGE {

    @Expose
    @SerializedName("status")
    private String status;

    @SerializedName("payTzero")
    private String payTzero;

    @SerializedName("payConfig")
    private String payConfig;

    @SerializedName("meg")
    private String meg;

    /**
     * 支付宝交易号
     */
    @SerializedName("paymentNo")
    private String paymentNo;

    /**
     * 订单应支付金额
     */
    @SerializedName("orderNeedpay")
    private String orderNeedpay;

    @SerializedName("rechargeMoney")
    private String rechargeMoney;

    public String getRechargeMoney() {
        return rechargeMoney;

    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getPayTzero() {
        return payTzero;
    }

    public void setPayTzero(String payTzero) {
        this.payTzero = payTzero;
    }

    public String getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(String payConfig) {
        this.payConfig = payConfig;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }


    public String getOrderNeedpay() {
        return orderNeedpay;
    }

    public void setOrderNeedpay(String orderNeedpay) {
        this.orderNeedpay = orderNeedpay;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }
}
