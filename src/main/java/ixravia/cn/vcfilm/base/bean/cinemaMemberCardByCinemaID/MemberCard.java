/*
 * Holds one member card of a cinema as plain string properties, each read and written through its
 * own getter and setter with no checks or conversion. toString renders all ten values for logging.
 */
package ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID;

public class MemberCard {

	private String backgroundImg;

	private String cinemaId;

	/**
	 * The field, getter and setter all keep the spelling cinemanCardNum, so any code that relies
	 * on the bean property name must use that exact form.
	 */
	private String cinemanCardNum;

	private String cname;

	/**
	 * The time is a raw string and nothing here parses it, so its format and time zone are
	 * whatever the caller stored.
	 */
	private String createTime;

	private String gainCardStatus;

	private String id;
	
	private String logoImg;
	
	private String offLineContent;
	
	private String onLineContent;
	
	
	public String getBackgroundImg() {
		return backgroundImg;
	}


	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}


	public String getCinemaId() {
		return cinemaId;
	}


	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemanCardNum() {
		return cinemanCardNum;
	}


	public void setCinemanCardNum(String cinemanCardNum) {
		this.cinemanCardNum = cinemanCardNum;
	}


	public String getCname() {
		return cname;
	}


	public void setCname(String cname) {
		this.cname = cname;
	}


	public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getGainCardStatus() {
		return gainCardStatus;
	}


	public void setGainCardStatus(String gainCardStatus) {
		this.gainCardStatus = gainCardStatus;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getLogoImg() {
		return logoImg;
	}


	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}


	public String getOffLineContent() {
		return offLineContent;
	}


	public void setOffLineContent(String offLineContent) {
		this.offLineContent = offLineContent;
	}


	public String getOnLineContent() {
		return onLineContent;
	}


	public void setOnLineContent(String onLineContent) {
		this.onLineContent = onLineContent;
	}



	@Override
	public String toString() {
		// Lists the fields in declaration order. A null field shows as the text null because
		// string concatenation converts it, so unset fields never make this method throw.
		return "MemberCard [backgroundImg=" + backgroundImg + ", cinemaId=" + cinemaId + ", cinemanCardNum=" + cinemanCardNum + ", cname=" + cname + ", createTime=" + createTime
				+ ", gainCardStatus=" + gainCardStatus + ", id=" + id + ", logoImg=" + logoImg + ", offLineContent=" + offLineContent + ", onLineContent=" + onLineContent + "]";
	}




	
	
}
