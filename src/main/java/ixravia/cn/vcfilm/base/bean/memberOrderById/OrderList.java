/*
 * Describes one member order as a Gson-annotated bean. Each field holds a String bound to the JSON
 * key named in its @SerializedName annotation, covering cinema, film, seat, payment, lock and
 * contact values. When read with Gson, the private fields are filled by reflection, while
 * application code uses the plain getters and setters. Nothing converts or validates values, so
 * amounts, dates and status codes stay raw text, and a key absent from the JSON leaves its field
 * null.
 */
package ixravia.cn.vcfilm.base.bean.memberOrderById;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderList {
	@Expose
	@SerializedName("cinemaBalancePay")
	private String balancePay;

	@SerializedName("buyStatus")
	private String buyStatus;

	@SerializedName("cinemaId")
	private String cinemaId;

	@SerializedName("cinemaSeat")
	private String cinemaSeat;

	@SerializedName("cname")
	private String cname;

	/**
	 * Values such as couponPay and paid are kept as text, so a caller adding them up must parse
	 * each one, and a missing key leaves the field null rather than zero.
	 */
	@SerializedName("couponPay")
	private String couponPay;

	/**
	 * createDate and createTime are separate raw strings, and no code here combines them or parses
	 * them into a date.
	 */
	@SerializedName("createDate")
	private String createDate;

	@SerializedName("createTime")
	private String createTime;

	@SerializedName("ctype")
	private String ctype;

	@SerializedName("discount")
	private String discount;

	@SerializedName("drawStatus")
	private String drawStatus;

	@SerializedName("filmId")
	private String filmId;

	@SerializedName("filmName")
	private String filmName;

	@SerializedName("hall")
	private String hall;

	@SerializedName("hipiaoPay")
	private String hipiaoPay;

	@SerializedName("id")
	private String id;

	/**
	 * lockCode and lockStatus are stored as given, and nothing here links a lock status to a code
	 * being present.
	 */
	@SerializedName("lockCode")
	private String lockCode;

	@SerializedName("lockStatus")
	private String lockStatus;

	@SerializedName("memberId")
	private String memberId;

	@SerializedName("orderId")
	private String orderId;

	@SerializedName("orderNo")
	private String orderNo;

	@SerializedName("orderStatus")
	private String orderStatus;

	@SerializedName("paid")
	private String paid;

	private String subsidy;
	
	public String getSubsidy() {
		return subsidy;
	}

	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
	}

	public String getBalancePay() {
		return balancePay;
	}

	public void setBalancePay(String balancePay) {
		this.balancePay = balancePay;
	}

	public String getBuyStatus() {
		return buyStatus;
	}

	public void setBuyStatus(String buyStatus) {
		this.buyStatus = buyStatus;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaSeat() {
		return cinemaSeat;
	}

	public void setCinemaSeat(String cinemaSeat) {
		this.cinemaSeat = cinemaSeat;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCouponPay() {
		return couponPay;
	}

	public void setCouponPay(String couponPay) {
		this.couponPay = couponPay;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDrawStatus() {
		return drawStatus;
	}

	public void setDrawStatus(String drawStatus) {
		this.drawStatus = drawStatus;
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

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getHipiaoPay() {
		return hipiaoPay;
	}

	public void setHipiaoPay(String hipiaoPay) {
		this.hipiaoPay = hipiaoPay;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLockCode() {
		return lockCode;
	}

	public void setLockCode(String lockCode) {
		this.lockCode = lockCode;
	}

	public String getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	/**
	 * The accessors from here to the end reach fields declared further down. Java resolves fields
	 * regardless of their position, so moving a declaration changes nothing.
	 */
	public String getRedpackagePay() {
		return redpackagePay;
	}

	public void setRedpackagePay(String redpackagePay) {
		this.redpackagePay = redpackagePay;
	}

	/**
	 * The accessor names and the JSON key both use the spelling palyTime exactly. Because of the
	 * annotation, renaming the field alone would leave the key intact.
	 */
	public String getPalyTime() {
		return palyTime;
	}

	public void setPalyTime(String palyTime) {
		this.palyTime = palyTime;
	}

	public String getPayMentStatus() {
		return payMentStatus;
	}

	public void setPayMentStatus(String payMentStatus) {
		this.payMentStatus = payMentStatus;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getSendCount() {
		return sendCount;
	}

	public void setSendCount(String sendCount) {
		this.sendCount = sendCount;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * The underscored names tel_code and tel_two carry through to getTel_code and getTel_two, and
	 * their annotations keep the keys tel_code and tel_two.
	 */
	public String getTel_code() {
		return tel_code;
	}

	public void setTel_code(String tel_code) {
		this.tel_code = tel_code;
	}

	public String getTel_two() {
		return tel_two;
	}

	public void setTel_two(String tel_two) {
		this.tel_two = tel_two;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getTradePrice() {
		return tradePrice;
	}

	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	@SerializedName("palyTime")
	private String palyTime;

	@SerializedName("payMentStatus")
	private String payMentStatus;

	@SerializedName("payWay")
	private String payWay;

	@SerializedName("paystatus")
	private String paystatus;

	@SerializedName("phone")
	private String phone;

	@SerializedName("planId")
	private String planId;

	@SerializedName("redpackagePay")
	private String redpackagePay;

	@SerializedName("seatId")
	private String seatId;

	@SerializedName("sendCount")
	private String sendCount;

	@SerializedName("serialNum")
	private String serialNum;

	/**
	 * status sits alongside orderStatus, payMentStatus, paystatus, buyStatus, drawStatus and
	 * lockStatus. Each binds to its own key, and nothing here relates one to another.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("tel")
	private String tel;

	@SerializedName("tel_code")
	private String tel_code;

	@SerializedName("tel_two")
	private String tel_two;

	@SerializedName("ticketCode")
	private String ticketCode;

	@SerializedName("tradePrice")
	private String tradePrice;

	@SerializedName("typeName")
	private String typeName;

	@SerializedName("unitPrice")
	private String unitPrice;

}
