/*
 * Describes one order as flat text fields: order identifiers, phone, cinema, film, screening, hall
 * and seat, then prices, a set of per-method payment amounts, a pay-way setting and a user
 * balance. All fields are strings with no checks or derived values, so every sum or comparison is
 * done by callers after parsing.
 */
package ixravia.cn.vcfilm.base.bean.unpayorderbymemberid;

public class OrderModel {

    /**
     * orderId and orderNo are distinct fields; neither is filled from the other, so a lookup must
     * use whichever one the source supplied.
     */
    private String orderId;
    private String orderNo;
    private String phone;
    private String mrId;
    /**
     * cinemaId and filmId sit beside the names cname and filmName; nothing here keeps an id and
     * its name in step.
     */
    private String cinemaId;
    private String cname;
    private String filmId;
    private String filmName;
    private String typeName;
    private String planId;
    /**
     * palyTime is raw text; comparing screening times needs parsing into a date first.
     */
    private String palyTime;
    private String hall;
    private String seatId;
    private String cinemaSeat;
    /**
     * unitPrice, tradePrice and discount are independent text values; this class computes no
     * relation between them, so a value like "35.00" must be parsed before any arithmetic.
     */
    private String unitPrice;
    private String tradePrice;
    private String discount;
    /**
     * The coupon, redpackage, hipiao and balance pay fields plus subsidy are separate strings;
     * adding them, for example "10" and "20.5" to 30.5, requires parsing each, and a null one must
     * be skipped or defaulted first.
     */
    private String couponPay;
    private String redpackagePay;
    private String hipiaoPay;
    private String balancePay;
    private String subsidy;
    /**
     * payWayOpen is a single string; how it encodes payment ways is not defined in this class.
     */
    private String payWayOpen;
    /**
     * userBalance sits on the order itself and holds whatever value was set, independent of any
     * separate balance object.
     */
    private String userBalance;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPalyTime() {
        return palyTime;
    }

    public void setPalyTime(String palyTime) {
        this.palyTime = palyTime;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getCinemaSeat() {
        return cinemaSeat;
    }

    public void setCinemaSeat(String cinemaSeat) {
        this.cinemaSeat = cinemaSeat;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public String getRedpackagePay() {
        return redpackagePay;
    }

    public void setRedpackagePay(String redpackagePay) {
        this.redpackagePay = redpackagePay;
    }

    public String getHipiaoPay() {
        return hipiaoPay;
    }

    public void setHipiaoPay(String hipiaoPay) {
        this.hipiaoPay = hipiaoPay;
    }

    public String getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getPayWayOpen() {
        return payWayOpen;
    }

    public void setPayWayOpen(String payWayOpen) {
        this.payWayOpen = payWayOpen;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }
}
