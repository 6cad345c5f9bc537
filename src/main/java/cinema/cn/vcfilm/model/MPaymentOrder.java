/*
 * Serializable snapshot of an unpaid order, passed to the payment confirmation page: order
 * identifiers, the screening (cinema, film, hall, seats, play date), pricing inputs, the member
 * and phone number, the remaining pay time, and which payment ways are open. It only stores
 * values. No field is derived from another, so whoever fills it must keep seatCount, unitPrice and
 * seatNames consistent.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 待支付订单（进入确认支付页）
 */
public class MPaymentOrder implements Serializable{
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 场次id
     */
    private String planId;
    /**
     * 影院id
     */
    private String cinemaId;
    /**
     * 影院名称
     */
    private String cinemaName;
    /**
     * 影片id
     */
    private String filmId;
    /**
     * 影片名称
     */
    private String filmName;
    /**
     * 影片类型和场次时间
     */
    private String filmInfo;
    /**
     * 影厅名称
     */
    private String hallName;
    /**
     * 座位
     */
    private String seatNames;
    /**
     * 座位数
     */
    private int seatCount;
    /**
     * 单价
     */
    private double unitPrice;
    /**
     * 是否参与立减/立减至
     */
    private boolean isReduce;
    /**
     * 播放日期
     */
    private String playTime;
    /**
     * 会员id
     */
    private String memberId;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 剩余支付时间（秒）
     */
    private String waitPayseconds;
    /**
     * 影院会员关系id
     */
    private String cinemaMrId;
    /**
     * 脱机会员类型
     */
    private String offlineType;
    /**
     * 开放的支付方式
     */
    private String payWayOpen;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmInfo() {
        return filmInfo;
    }

    public void setFilmInfo(String filmInfo) {
        this.filmInfo = filmInfo;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getSeatNames() {
        return seatNames;
    }

    public void setSeatNames(String seatNames) {
        this.seatNames = seatNames;
    }

    /**
     * The seat count is stored on its own and is not worked out from seatNames.
     */
    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    /**
     * Price per seat as a double; any total, for example 38.5 × 3 = 115.5, is worked out outside
     * this class, and double arithmetic can leave small rounding errors.
     */
    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * True when the order takes part in the immediately_reduce or immediately_reduce_to promotion
     * listed in PromotionType; false by default.
     */
    public boolean isReduce() {
        return isReduce;
    }

    public void setReduce(boolean reduce) {
        isReduce = reduce;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Seconds kept as a String, unlike ThirdParty.waitSeconds, which is a long in milliseconds;
     * the text must be parsed before any countdown.
     */
    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
    }

    public String getCinemaMrId() {
        return cinemaMrId;
    }

    public void setCinemaMrId(String cinemaMrId) {
        this.cinemaMrId = cinemaMrId;
    }

    /**
     * The offline member type is an opaque string code; this class gives it no meaning.
     */
    public String getOfflineType() {
        return offlineType;
    }

    public void setOfflineType(String offlineType) {
        this.offlineType = offlineType;
    }

    /**
     * The open payment ways are held as one string rather than a list, and this class does not
     * parse it.
     */
    public String getPayWayOpen() {
        return payWayOpen;
    }

    public void setPayWayOpen(String payWayOpen) {
        this.payWayOpen = payWayOpen;
    }
}
