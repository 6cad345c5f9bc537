/*
 * Holds one red-package record read from JSON by Gson, pairing flat string values such as the
 * name, id, package code, user id, use state, cinema limit and payer with one nested Redpackage
 * object. Gson fills each field from its @SerializedName key, or callers use the setters, and the
 * getters return the values unchanged. Every value except the nested object is a String, so
 * callers parse times or states themselves.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reds implements Serializable {

    @SerializedName("orderRedpackage")
    private String orderRedpackage;

    @Expose
    @SerializedName("fetchTime")
    private String fetchTime;

    @SerializedName("redpackageName")
    private String redpackageName;

    @SerializedName("redpackageId")
    private String redpackageId;

    @SerializedName("packageCode")
    private String packageCode;

    @SerializedName("userId")
    private String userId;

    /**
     * Null when the JSON has no redpackage key; Java serialization of a Reds also writes this
     * object, so Redpackage must be Serializable whenever it is set.
     */
    @SerializedName("redpackage")
    private Redpackage redpackage;

    @SerializedName("useState")
    private String useState;
    @SerializedName("cinemaLimit")
    private String cinemaLimit;
    @SerializedName("payer")
    private String payer;

    public String getCinemaLimit() {
        return cinemaLimit;
    }

    public void setCinemaLimit(String cinemaLimit) {
        this.cinemaLimit = cinemaLimit;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getFetchTime() {
	return fetchTime;
    }

    public void setFetchTime(String fetchTime) {
	this.fetchTime = fetchTime;
    }

    public String getOrderRedpackage() {
	return orderRedpackage;
    }

    public void setOrderRedpackage(String orderRedpackage) {
	this.orderRedpackage = orderRedpackage;
    }

    public String getPackageCode() {
	return packageCode;
    }

    public void setPackageCode(String packageCode) {
	this.packageCode = packageCode;
    }

    public Redpackage getRedpackage() {
	return redpackage;
    }

    public void setRedpackage(Redpackage redpackage) {
	this.redpackage = redpackage;
    }

    public String getRedpackageId() {
	return redpackageId;
    }

    public void setRedpackageId(String redpackageId) {
	this.redpackageId = redpackageId;
    }

    public String getRedpackageName() {
	return redpackageName;
    }

    public void setRedpackageName(String redpackageName) {
	this.redpackageName = redpackageName;
    }

    public String getUseState() {
	return useState;
    }

    public void setUseState(String useState) {
	this.useState = useState;
    }

    public String getUserId() {
	return userId;
    }

    public void setUserId(String userId) {
	this.userId = userId;
    }
}
