/*
 * Holds one booking-seat response as text fields plus one nested PlanFilmInfoModel, with a getter
 * and setter for each field and no other logic. Each setter stores its argument as given, and each
 * getter returns what was last stored. A field that was never set reads back as null, and no value
 * is parsed, trimmed or checked. Callers that need numbers, flags or dates from these strings must
 * convert them themselves.
 */
package ixravia.cn.vcfilm.base.bean.bookingSeat;

public class BookingSeat {

    private String status;
    /**
     * This is the only field that is not a string. The setter keeps the caller's object by
     * reference, so later changes to that object show through getPlanFilmInfoModel.
     */
    private PlanFilmInfoModel planFilmInfoModel;
    /**
     * maxX and maxY are held as text, and nothing here checks that they hold digits. Turning "12"
     * into 12 happens at the caller, and that parse throws if the value is null or not numeric.
     */
    private String maxX;
    private String maxY;
    private String dayOfWeek;
    /**
     * balance and promotionPrice are strings like the rest, so comparing or adding amounts needs
     * parsing first. Plain string comparison would put "10" before "9".
     */
    private String balance;
    private String currentMemberName;
    /**
     * isPromotion is a String rather than a boolean, so its meaning depends on the text supplied.
     * It has no default, and when it is unset it reads as null, not false.
     */
    private String isPromotion;
    private String promotionPrice;
    private String payWayOpen;
    private String payWayMixing;
    private String mrId;
    private String dayName;
    private String defaultMemberName;
    private String meg;
    private String balancePassword;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPayWayOpen() {
        return payWayOpen;
    }

    public void setPayWayOpen(String payWayOpen) {
        this.payWayOpen = payWayOpen;
    }

    public String getPayWayMixing() {
        return payWayMixing;
    }

    public void setPayWayMixing(String payWayMixing) {
        this.payWayMixing = payWayMixing;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDefaultMemberName() {
        return defaultMemberName;
    }

    public void setDefaultMemberName(String defaultMemberName) {
        this.defaultMemberName = defaultMemberName;
    }

    public String getCurrentMemberName() {
        return currentMemberName;
    }

    public void setCurrentMemberName(String currentMemberName) {
        this.currentMemberName = currentMemberName;
    }

    public PlanFilmInfoModel getPlanFilmInfoModel() {
        return planFilmInfoModel;
    }

    public void setPlanFilmInfoModel(PlanFilmInfoModel planFilmInfoModel) {
        this.planFilmInfoModel = planFilmInfoModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxY() {
        return maxY;
    }

    public void setMaxY(String maxY) {
        this.maxY = maxY;
    }

    public String getMaxX() {
        return maxX;
    }

    public void setMaxX(String maxX) {
        this.maxX = maxX;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(String balancePassword) {
        this.balancePassword = balancePassword;
    }

}
