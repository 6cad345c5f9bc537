/*
 * Carries the details of one film as a mutable bean. Descriptive and numeric-looking values alike
 * are kept as Strings, and two ArrayLists hold per-cinema CinemaList and per-city CityList
 * entries. Every field starts as null and changes only through its setter. No setter validates,
 * trims or parses its argument. Nothing ties the lists to the scalar fields, so cinemaCount is not
 * derived from the size of cinemaList and the two can disagree. The only behaviour beyond the
 * accessors is toString, which builds a one-line summary.
 */
package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

import java.util.ArrayList;

public class Data {

	/**
	 * All scalar fields are Strings, so a caller doing arithmetic on values such as score or
	 * lprice must parse them and handle null or non-numeric text itself.
	 */
	private String actorName;
	private String chname;
	private String cinemaCount;
	/**
	 * Null until setCinemaList runs, so callers iterating it must guard against null as well as an
	 * empty list.
	 */
	private ArrayList<CinemaList> cinemaList;
	/**
	 * The same null rule as cinemaList applies, and the getter and setter share the list reference
	 * rather than copying it.
	 */
	private ArrayList<CityList> cityList;
	private String country;
	private String directorName;
	private String enname;
	private String filmID;

	/**
	 * filmColor and promotion can be set like the other fields but are not printed by toString.
	 */
	private String filmColor;

	private String filmPublisher;
	private String filmTypeId;
	private String fshowtime;
	private String gutdescipty;
	private String lprice;
	private String onlyDescribe;
	private String picture;
	private String pixlength;
	private String pixnumber;
	private String pixtype;
	private String planCount;
	private String planDate;
	private String promotion;
	private String saveType;
	private String score;
	private String soundLanguage;
	private String stagePhoto;
	private String trailer;

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getFilmColor() {
		return filmColor;
	}

	public void setFilmColor(String filmColor) {
		this.filmColor = filmColor;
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

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this object.
	 */
	public ArrayList<CinemaList> getCinemaList() {
		return cinemaList;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here, and passing null clears the field.
	 */
	public void setCinemaList(ArrayList<CinemaList> cinemaList) {
		this.cinemaList = cinemaList;
	}

	public ArrayList<CityList> getCityList() {
		return cityList;
	}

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

	public String getPlanCount() {
		return planCount;
	}

	public void setPlanCount(String planCount) {
		this.planCount = planCount;
	}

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
	 * The summary is labelled HotFilmData rather than Data and lists only scalar fields.
	 * cinemaList, cityList, filmColor and promotion are left out, so its output never shows them.
	 */
	@Override
	public String toString() {
		// String concatenation turns null fields into the text null, so an unset value prints as
		// filmID=null instead of throwing.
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
