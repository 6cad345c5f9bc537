/*
 * Carries the result of a payment callback for a ticket order, deserialized by Gson: status
 * fields, the cinema and film being shown, and the codes the buyer needs at the cinema. Gson
 * matches each JSON key to a field through @SerializedName, case-sensitively, and writes the
 * fields directly, so the setters serve only code that builds or edits the bean itself. All values
 * are Strings, and a key absent from the JSON leaves its field null, so readers should check
 * before use.
 */
package ixravia.cn.vcfilm.base.bean.alipaycallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliPayCallBack {

    @Expose
    @SerializedName("meg")
    private String meg;

    @SerializedName("status")
    private String status;

    /**
     * 订单id
     */
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("cinemaId")
    private String cinemaId;

    /**
     * 影院电话，用,分隔
     */
    @SerializedName("tel")
    private String tel;

    /**
     * 接收短信的手机号，用,分隔
     */
    @SerializedName("receiveSMSMobile")
    private String receiveSMSMobile;

    /**
     * 影院名称
     */
    @SerializedName("cinemaname")
    private String cinemaname;

    /**
     * 影院电话，用,分隔
     */
    @SerializedName("tel_two")
    private String tel_two;

    /**
     * 购票状态
     */
    @SerializedName("buyStatus")
    private String buyStatus;

    /**
     * 影片名称
     */
    @SerializedName("filmName")
    private String filmName;

    /**
     * 场次时间等信息
     */
    @SerializedName("playTime")
    private String playTime;

    /**
     * 取票码
     */
    @SerializedName("ticketCode")
    private String ticketCode;
    /**
     * 优惠券码
     */
    @SerializedName("serialNum")
    private String serialNum;

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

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

    /**
     * Also returned as one comma-joined String and left unsplit, like getTel.
     */
    public String getReceiveSMSMobile() {
        return receiveSMSMobile;
    }

    public void setReceiveSMSMobile(String receiveSMSMobile) {
        this.receiveSMSMobile = receiveSMSMobile;
    }

    public String getTel_two() {
        return tel_two;
    }

    public void setTel_two(String tel_two) {
        this.tel_two = tel_two;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * Returns the phone list as one comma-joined String, unsplit; a caller splitting on "," gets
     * one entry per number, so two numbers joined as "x,y" give two parts.
     */
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * The order id comes back as text, not a number, so comparisons must use equals.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
