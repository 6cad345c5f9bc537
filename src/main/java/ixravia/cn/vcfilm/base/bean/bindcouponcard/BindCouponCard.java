/*
 * Holds the reply to binding a coupon card: a status, the message meg, and the bound card as a
 * nested CouponCard that Gson builds from the "couponCard" object.
 */
package ixravia.cn.vcfilm.base.bean.bindcouponcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindCouponCard {

    /**
     * 返回状态码
     */
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("meg")
    private String meg;

    /**
     * Stays null when the reply has no couponCard key, so check it before reading card details.
     */
    @SerializedName("couponCard")
    private CouponCard couponCard;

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

    public CouponCard getCouponCard() {
        return couponCard;
    }

    public void setCouponCard(CouponCard couponCard) {
        this.couponCard = couponCard;
    }
}
