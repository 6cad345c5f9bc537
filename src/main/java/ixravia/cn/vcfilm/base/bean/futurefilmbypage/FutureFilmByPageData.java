/*
 * Carries the details of one film as plain text fields: names, cast and director, country,
 * publisher, type, release time, descriptions, poster, stills, trailer, score and format data.
 * Each field has a getter that returns it as stored and a setter that replaces it without checks,
 * so nulls and empty strings pass straight through. Every field starts null until its setter runs.
 * Numeric-looking values such as score, pixlength and filmTypeId stay strings, so no conversion or
 * range check happens here.
 */
package ixravia.cn.vcfilm.base.bean.futurefilmbypage;

public class FutureFilmByPageData {

	// 演员表
	private String actorName;

	// 中文名
	private String chname;

	// 国家
	private String country;

	// 导演
	private String directorName;

	// 英文名
	private String enname;

	// 片子颜色
	private String filmColor;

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
	 * The filmColor accessors come first although the field is declared later; this order has no
	 * effect on behaviour.
	 */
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

	/**
	 * filmID is text, so "07" and "7" are two distinct values here; no numeric normalising is
	 * done.
	 */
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

	/**
	 * fshowtime is returned exactly as it was set; no date format is imposed or checked.
	 */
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

	/**
	 * pixlength is kept as text, so any arithmetic on it requires the caller to parse it first.
	 */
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

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	/**
	 * score is text: a value of 8.5 arrives and leaves as the string "8.5", and the caller must
	 * parse it before comparing or averaging.
	 */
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

	/**
	 * stagePhoto holds a single string, like picture; this class never splits it into several
	 * images.
	 */
	public String getStagePhoto() {
		return stagePhoto;
	}

	public void setStagePhoto(String stagePhoto) {
		this.stagePhoto = stagePhoto;
	}

	public String getTrailer() {
		return trailer;
	}

	/**
	 * The setter accepts any string, including null, which later makes getTrailer return null.
	 */
	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

}
