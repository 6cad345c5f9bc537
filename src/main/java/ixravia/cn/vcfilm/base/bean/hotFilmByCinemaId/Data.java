/*
 * Film summary with id, Chinese name, poster, score, type id and promotion, all Strings. The id
 * field is spelled filmID, so its accessors are getFilmID and setFilmID.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

public class Data {

	private String filmID;
	// 中文名
	private String chname;

	// 影片海报
	private String picture;

	// 影片评分
	private String score;

	// 电影类型Id
	private String filmTypeId;

	// 影片优惠
	private String promotion;

	public String getFilmID() {
		return filmID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * The score is text. Use Double.parseDouble to sort by rating, because as text "10" sorts
	 * before "9.5".
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFilmTypeId() {
		return filmTypeId;
	}

	public void setFilmTypeId(String filmTypeId) {
		this.filmTypeId = filmTypeId;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

}
