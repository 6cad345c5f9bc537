/*
 * Carries a card charge or payment response as seven text fields, with plain getters and setters
 * and no logic. Two fields carry Gson @SerializedName annotations, which fix their JSON keys to
 * payTzero and payConfig. When the class is mapped with Gson, the other fields follow whatever
 * naming Gson is configured with. Unset fields read as null.
 */
package ixravia.cn.vcfilm.base.bean.cardcharge;

import com.google.gson.annotations.SerializedName;

public class CardCharge {

    private String meg;
    private String notifyUrl;
    private String orderNeedpay;
    /**
     * The annotation value equals the field name, so under Gson's default naming it changes
     * nothing. It matters only when a field-naming policy is configured; this key then still stays
     * payTzero, while the unannotated fields are renamed.
     */
    @SerializedName("payTzero")
    private String payTzero;
    @SerializedName("payConfig")
    private String payConfig;
    private String paymentNo;
    private String status;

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

    /**
     * orderNeedpay is kept as a string, so amount arithmetic needs the caller to parse it. A null
     * or non-numeric value fails at that parse, not here.
     */
    public String getOrderNeedpay() {
        return orderNeedpay;
    }

    public void setOrderNeedpay(String orderNeedpay) {
        this.orderNeedpay = orderNeedpay;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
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
