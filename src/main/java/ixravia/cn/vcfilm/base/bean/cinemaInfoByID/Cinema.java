/*
 * Cinema detail record with fifteen String fields covering contact data, map position and sale and
 * membership flags. Even numeric and yes/no values are text, so callers must parse or compare them
 * with equals.
 */
package ixravia.cn.vcfilm.base.bean.cinemaInfoByID;

public class Cinema {

	// 影院名称
	private String cname;

	// 地址
	private String address;

	// 电话
	private String tel;

	// 电话2
	private String telTwo;

	// 影院logo
	private String logo;

	// 纬度
	private String latitude;

	// 经度
	private String longitude;

	// 影院接入类型
	private String ctype;

	// 开场前停止售票的分钟数
	private String sellTopTime;

	// 是否在线售票
	private String isSale;

	// 是否对接座位图
	private String dockingFlag;

	// 1=集团(会员等级)
	private String isGrade;

	// 会员组标识
	private String memberGroupId;

	// 线下会员卡
	private String offlineMember;

	// 线下会员卡充值 1=支持
	private String offlineRecharge;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelTwo() {
		return telTwo;
	}

	public void setTelTwo(String telTwo) {
		this.telTwo = telTwo;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Latitude comes back as text. Use Double.parseDouble before any distance maths; a null or
	 * empty value throws.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Longitude has the same String form and parsing rule as latitude.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	/**
	 * Returns the minutes as text. For example, "30" must be parsed to 30 before it is subtracted
	 * from a show's start time, so 19:00 minus 30 minutes gives 18:30.
	 */
	public String getSellTopTime() {
		return sellTopTime;
	}

	public void setSellTopTime(String sellTopTime) {
		this.sellTopTime = sellTopTime;
	}

	/**
	 * Flag held as text. Compare it with equals, because == on Strings checks identity.
	 */
	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	/**
	 * Another text flag. It is independent of isSale, so each must be checked on its own.
	 */
	public String getDockingFlag() {
		return dockingFlag;
	}

	public void setDockingFlag(String dockingFlag) {
		this.dockingFlag = dockingFlag;
	}

	public String getIsGrade() {
		return isGrade;
	}

	public void setIsGrade(String isGrade) {
		this.isGrade = isGrade;
	}

	public String getMemberGroupId() {
		return memberGroupId;
	}

	public void setMemberGroupId(String memberGroupId) {
		this.memberGroupId = memberGroupId;
	}

	public String getOfflineMember() {
		return offlineMember;
	}

	public void setOfflineMember(String offlineMember) {
		this.offlineMember = offlineMember;
	}

	/**
	 * Test for support with "1".equals(getOfflineRecharge()), which also handles a null field
	 * without throwing.
	 */
	public String getOfflineRecharge() {
		return offlineRecharge;
	}

	public void setOfflineRecharge(String offlineRecharge) {
		this.offlineRecharge = offlineRecharge;
	}

}
