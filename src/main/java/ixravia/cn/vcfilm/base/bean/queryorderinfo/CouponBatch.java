/*
 * Holds a coupon batch that QueryOrderInfo nests, filled by Gson and exposed through one getter
 * and setter pair per field. Most fields take the JSON key equal to their name, and salePrice is
 * the one field renamed. Every value, counts and times included, stays a String with no parsing or
 * checks.
 */
package ixravia.cn.vcfilm.base.bean.queryorderinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponBatch {

    @SerializedName("cardId")
    private String cardId;
    @SerializedName("batchId")
    @Expose
    private String batchId;
    @SerializedName("batchName")
    private String batchName;
    /**
     * Counts stay text, so a caller comparing or adding them must parse them and handle null.
     */
    @SerializedName("cinemaCount")
    private String cinemaCount;
    @SerializedName("cinemaScope")
    private String cinemaScope;
    @SerializedName("filmCount")
    private String filmCount;
    @SerializedName("filmScope")
    private String filmScope;
    @SerializedName("type")
    private String type;
    /**
     * Start and end times are raw strings, and no ordering between them is enforced here.
     */
    @SerializedName("useEndTime")
    private String useEndTime;
    @SerializedName("useStartTime")
    private String useStartTime;
    /**
     * The JSON key salePri binds to this field, so outgoing JSON also writes salePri rather than
     * salePrice.
     */
    @SerializedName("salePri")
    private String salePrice;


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

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getSalePrice() {
        return salePrice;
    }
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
