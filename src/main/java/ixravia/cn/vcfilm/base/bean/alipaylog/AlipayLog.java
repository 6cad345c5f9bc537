/*
 * Holds the fields of a JSON reply about an Alipay payment as plain strings, which Gson and
 * callers fill and read through the getters and setters, with no checks or conversion.
 */
package ixravia.cn.vcfilm.base.bean.alipaylog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlipayLog {

    @Expose
    @SerializedName("status")
    private String status;//回显 状态码

    private String payConfig;

    private String payTzero;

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

    /**
     * Amounts and flags stay as text, so callers must parse any number they need.
     */
    @SerializedName("nopay")
    private String nopay;

    public String getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(String payConfig) {
        this.payConfig = payConfig;
    }

    public String getPayTzero() {
        return payTzero;
    }

    public void setPayTzero(String payTzero) {
        this.payTzero = payTzero;
    }

    public String getNopay() {
        return nopay;
    }

    public void setNopay(String nopay) {
        this.nopay = nopay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }
}
