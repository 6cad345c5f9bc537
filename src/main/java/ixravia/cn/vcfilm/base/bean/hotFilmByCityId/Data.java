/*
 * Describes one film together with where and how it is showing. It holds text film details such as
 * names, cast, poster and score, plus promotion fields, a lowest price, a show count and date, and
 * two nested lists of CinemaList and CityList entries. Accessors store and return values as given,
 * so both lists are shared by reference: a change made to a list that was passed to setCinemaList
 * also shows up through getCinemaList. Every field, the lists included, starts null until it is
 * set. toString builds a one-line summary of most of the scalar fields.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCityId;

import java.util.ArrayList;

public class Data {

	// 影片优惠
	private String promotion;
	// 优惠类型
	private String promotionType;
	// 优惠价格
	private String promotionValue;

	// 演员表
	private String actorName;

	// 中文名
	private String chname;

	// 影院数量
	private String cinemaCount;

	// 正在上映影院列表
	private ArrayList<CinemaList> cinemaList;

	// 正在上映城市列表
	private ArrayList<CityList> cityList;

	// 国家
	private String country;

	// 导演
	private String directorName;

	// 英文名
	private String enname;

	// 电影Id
	private String filmID;

	// 电影发行商
	private String filmPublisher;

	// 电影类型Id
	private String filmTypeId;

	// 影片上映时间
	private String fshowtime;

	// GUT描述
	private String gutdescipty;

	// 最低价格
	private String lprice;

	// 描述信息
	private String onlyDescribe;

	// 影片海报
	private String picture;

	// 开放长度
	private String pixlength;

	// 放映制式
	private String pixnumber;

	// 播放格式
	private String pixtype;

	// 场次数量
	private String planCount;

	// 场次日期
	private String planDate;

	// 片子类型
	private String saveType;

	// 影片评分
	private String score;

	// 语言
	private String soundLanguage;

	// 影片剧照
	private String stagePhoto;

	// 预告片
	private String trailer;

	/**
	 * The promotion text is independent of promotionType and promotionValue; setting one never
	 * fills or clears the others.
	 */
	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	/**
	 * promotionValue is a price kept as text, so the caller must parse it before any arithmetic.
	 */
	public String getPromotionValue() {
		return promotionValue;
	}

	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	/**
	 * cinemaCount is set on its own and is not computed from cinemaList, so the two can disagree,
	 * for example a count of "3" with a two-entry list.
	 */
	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if setCinemaList has never been called.
	 */
	public ArrayList<CinemaList> getCinemaList() {
		return cinemaList;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list are visible through this
	 * object.
	 */
	public void setCinemaList(ArrayList<CinemaList> cinemaList) {
		this.cinemaList = cinemaList;
	}

	/**
	 * Returns the stored city list itself, or null when it is unset; callers must check for null
	 * before iterating.
	 */
	public ArrayList<CityList> getCityList() {
		return cityList;
	}

	/**
	 * Stores the given reference as is; passing null clears the city list.
	 */
	public void setCityList(ArrayList<CityList> cityList) {
		this.cityList = cityList;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDirectorName() {
		return directorName;
	}

	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getFilmID() {
		return filmID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public String getFilmPublisher() {
		return filmPublisher;
	}

	public void setFilmPublisher(String filmPublisher) {
		this.filmPublisher = filmPublisher;
	}

	public String getFilmTypeId() {
		return filmTypeId;
	}

	public void setFilmTypeId(String filmTypeId) {
		this.filmTypeId = filmTypeId;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

	public String getGutdescipty() {
		return gutdescipty;
	}

	public void setGutdescipty(String gutdescipty) {
		this.gutdescipty = gutdescipty;
	}

	/**
	 * lprice is the lowest price as text; a value such as "35.0" is returned unchanged and never
	 * checked against promotionValue.
	 */
	public String getLprice() {
		return lprice;
	}

	public void setLprice(String lprice) {
		this.lprice = lprice;
	}

	public String getOnlyDescribe() {
		return onlyDescribe;
	}

	public void setOnlyDescribe(String onlyDescribe) {
		this.onlyDescribe = onlyDescribe;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPixlength() {
		return pixlength;
	}

	public void setPixlength(String pixlength) {
		this.pixlength = pixlength;
	}

	public String getPixnumber() {
		return pixnumber;
	}

	public void setPixnumber(String pixnumber) {
		this.pixnumber = pixnumber;
	}

	public String getPixtype() {
		return pixtype;
	}

	public void setPixtype(String pixtype) {
		this.pixtype = pixtype;
	}

	/**
	 * planCount is a string set directly; nothing here counts shows or checks it against planDate.
	 */
	public String getPlanCount() {
		return planCount;
	}

	public void setPlanCount(String planCount) {
		this.planCount = planCount;
	}

	/**
	 * planDate is stored verbatim, with no date parsing or format check.
	 */
	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSoundLanguage() {
		return soundLanguage;
	}

	public void setSoundLanguage(String soundLanguage) {
		this.soundLanguage = soundLanguage;
	}

	public String getStagePhoto() {
		return stagePhoto;
	}

	public void setStagePhoto(String stagePhoto) {
		this.stagePhoto = stagePhoto;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

	/**
	 * Builds a label that starts with "HotFilmData [" followed by name=value pairs from actorName
	 * through trailer. The three promotion fields and both lists are left out. A null field prints
	 * as the word null, so an unset actor list shows as "actorName=null".
	 */
	@Override
	public String toString() {
		return "HotFilmData [actorName=" + actorName + ", chname=" + chname
				+ ", cinemaCount=" + cinemaCount + ", country=" + country
				+ ", directorName=" + directorName + ", enname=" + enname
				+ ", filmID=" + filmID + ", filmPublisher=" + filmPublisher
				+ ", filmTypeId=" + filmTypeId + ", fshowtime=" + fshowtime
				+ ", gutdescipty=" + gutdescipty + ", lprice=" + lprice
				+ ", onlyDescribe=" + onlyDescribe + ", picture=" + picture
				+ ", pixlength=" + pixlength + ", pixnumber=" + pixnumber
				+ ", pixtype=" + pixtype + ", planCount=" + planCount
				+ ", planDate=" + planDate + ", saveType=" + saveType
				+ ", score=" + score + ", soundLanguage=" + soundLanguage
				+ ", stagePhoto=" + stagePhoto + ", trailer=" + trailer + "]";
	}

}
