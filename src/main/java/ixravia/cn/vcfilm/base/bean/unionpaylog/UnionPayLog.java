/*
 * Holds a payment response read by Gson: status and meg, plus nopay, tn, orderNeedpay and
 * paymentNo, each bound to the JSON key of the same name. The values pass through plain accessors
 * without checks, and each field is a String that stays null when its key is missing.
 */
package ixravia.cn.vcfilm.base.bean.unionpaylog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnionPayLog {

    @SerializedName("nopay")
    private String nopay;

    @Expose
    @SerializedName("tn")
    private String tn;

    @SerializedName("status")
    private String status;

    @SerializedName("orderNeedpay")
    private String orderNeedpay;

    @SerializedName("paymentNo")
    private String paymentNo;
    @SerializedName("meg")
    private String meg;

    public String getNopay() {
        return nopay;
    }

    public void setNopay(String nopay) {
        this.nopay = nopay;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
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
