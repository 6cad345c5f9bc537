/*
 * Gson bean for a member-verification reply, carrying message, status, binding flag, user type,
 * result code, remaining balance and phone number, every one kept as a raw string with a plain
 * getter and setter.
 */
package ixravia.cn.vcfilm.base.bean.verifyhipiaomember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyHipiaoMember {

    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;
    /**
     * The flag stays a string, so callers compare its text instead of testing a boolean.
     */
    @SerializedName("isbanded")
    private String isbanded;
    @SerializedName("usertype")
    private String usertype;
    @SerializedName("resultcode")
    private String resultcode;
    /**
     * The balance is held as text; any arithmetic needs the caller to parse it and handle a null
     * or non-numeric value.
     */
    @SerializedName("leftmoney")
    private String leftmoney;
    @SerializedName("mobiletel")
    private String mobiletel;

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

    public String getIsbanded() {
        return isbanded;
    }

    public void setIsbanded(String isbanded) {
        this.isbanded = isbanded;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getLeftmoney() {
        return leftmoney;
    }

    public void setLeftmoney(String leftmoney) {
        this.leftmoney = leftmoney;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }
}
