/*
 * Describes one coupon card as Gson reads it from a nested JSON object: its batch, card id, which
 * cinemas and films it covers, its validity window, a list of time entries, who settles it and any
 * showtime limit. Every scalar is a String, so counts such as cinemaCount and the start and end
 * times must be parsed by callers. Gson fills the fields directly by their @SerializedName keys,
 * and any absent key leaves its field null.
 */
package ixravia.cn.vcfilm.base.bean.bindcouponcard;

import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * couponCard
 */
public class CouponCard {


    /**
     * 	批次Id
     */
    @Expose
    @SerializedName("batchId")
    private String batchId;
    /**
     * 	批次Name
     */
    @SerializedName("batchName")
    private String batchName;
    /**
     * 卡Id
     */
    @SerializedName("cardId")
    private String cardId;
    /**
     *           影院适用总数
     */
    @SerializedName("cinemaCount")
    private String cinemaCount;
    /**
     * * 影院适用性
     */
    @SerializedName("cinemaScope")
    private String cinemaScope;
    /**
     *           影片适用总数
     */
    @SerializedName("filmCount")
    private String filmCount;
    /**
     * * 影片适用性
     */
    @SerializedName("filmScope")
    private String filmScope;

    /**
     * * 	类型描述
     */
    @SerializedName("type")
    private String type;
    /**
     *                 验证有效期--结束时间
     */
    @SerializedName("useEndTime")
    private String useEndTime;
    /**
     *                 验证有效期--开始时间
     */
    @SerializedName("useStartTime")
    private String useStartTime;

    /**
     *           时间列表
     */
    @SerializedName("timeList")
    private ArrayList<TimeList> timeList;

    /**
     * 结算方
     */
    @SerializedName("payer")
    private String payer;
    /**
     * 影片放映限制
     */
    @SerializedName("playtimeLimit")
    private String playtimeLimit;

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPlaytimeLimit() {
        return playtimeLimit;
    }

    public void setPlaytimeLimit(String playtimeLimit) {
        this.playtimeLimit = playtimeLimit;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * A count kept as text; parse it before comparing, since string order puts "10" before "9".
     */
    public String getCinemaCount() {
        return cinemaCount;
    }

    public void setCinemaCount(String cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public String getCinemaScope() {
        return cinemaScope;
    }

    public void setCinemaScope(String cinemaScope) {
        this.cinemaScope = cinemaScope;
    }

    public String getFilmCount() {
        return filmCount;
    }

    public void setFilmCount(String filmCount) {
        this.filmCount = filmCount;
    }

    public String getFilmScope() {
        return filmScope;
    }

    public void setFilmScope(String filmScope) {
        this.filmScope = filmScope;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    /**
     * Start and end times are both plain Strings in whatever format the server sends, so nothing
     * here checks that the start precedes the end.
     */
    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this card; it is null, not empty, when the JSON has no timeList key.
     */
    public ArrayList<TimeList> getTimeList() {
        return timeList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through this card.
     */
    public void setTimeList(ArrayList<TimeList> timeList) {
        this.timeList = timeList;
    }
}
