/*
 * Serializable bag of parameters for the third-party payment page. It carries member and order
 * identifiers and the phone number. It also holds the credentials and codes for each payment
 * option: account password, coupon id, red-packet code and balance pay password. The screening
 * description, the amount to pay, the remaining time and flags for the order's source, T0 and
 * offline member type complete it. Every field except waitSeconds is a String, so amounts and
 * flags are compared and parsed as text.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 第三方支付页的信息
 */
public class ThirdParty implements Serializable{
    /**
     * 会员id
     */
    private String memberId;
    /**
     * 会员关系id
     */
    private String memberRelationId;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 红包验证码
     */
    private String packageCode;
    /**
     * 哈票用户名
     */
    private String userName;
    /**
     * 哈票密码
     */
    private String password;
    /**
     * 兑换券id
     */
    private String couponId;
    /**
     * VC余额支付密码
     */
    private String passwordVC;
    /**
     * 影片名称
     */
    private String filmName;
    /**
     * 影片类型和场次时间
     */
    private String filmInfo;
    /**
     * 影院id
     */
    private String cinemaId;
    /**
     * 影院名称
     */
    private String cinemaName;
    /**
     * 实付款
     */
    private String moneyPay;
    /**
     * 剩余支付时间（毫秒）
     */
    private long waitSeconds;
    /**
     * 来源，"1"为未支付订单
     */
    private String from;
    /**
     * 是否T0（"1"为T0）
     */
    private String payTzero;
    /**
     * 脱机会员类型
     */
    private String offlineType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberRelationId() {
        return memberRelationId;
    }

    public void setMemberRelationId(String memberRelationId) {
        this.memberRelationId = memberRelationId;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This is the account password; the balance payment password is held separately in passwordVC.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPasswordVC() {
        return passwordVC;
    }

    public void setPasswordVC(String passwordVC) {
        this.passwordVC = passwordVC;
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

    /**
     * The amount to pay is text; it must be parsed before any arithmetic.
     */
    public String getMoneyPay() {
        return moneyPay;
    }

    public void setMoneyPay(String moneyPay) {
        this.moneyPay = moneyPay;
    }

    /**
     * Holds milliseconds despite its name, unlike MPaymentOrder.waitPayseconds, which holds
     * seconds as a string; 900 seconds is stored here as 900000.
     */
    public long getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(long waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    /**
     * "1" marks an unpaid order opened again for payment; because the field is a String, compare
     * it with equals.
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Only the value "1" means T0; any other value, including null, does not.
     */
    public String getPayTzero() {
        return payTzero;
    }

    public void setPayTzero(String payTzero) {
        this.payTzero = payTzero;
    }

    public String getOfflineType() {
        return offlineType;
    }

    public void setOfflineType(String offlineType) {
        this.offlineType = offlineType;
    }
}
