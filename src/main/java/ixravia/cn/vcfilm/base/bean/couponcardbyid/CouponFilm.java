/*
 * Describes one film tied to a coupon batch, with every value kept as a string. Gson maps the
 * fields from same-named JSON keys, and plain getters and setters expose them.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This silences the warning for a missing serialVersionUID, so the serialized form's version id is
 * computed from the class shape and changes whenever fields change.
 */
@SuppressWarnings("serial")
public class CouponFilm implements Serializable {

	@SerializedName("fshowtime")// 电影上映时间
	private String fshowtime;

	@Expose
	@SerializedName("batchId")
	private String batchId;

	@SerializedName("filmId")
	private String filmId;

	@SerializedName("filmName")
	private String filmName;

	@SerializedName("filmGroup")
	private String filmGroup;

	@SerializedName("typeName")
	private String typeName;

	/**
	 * The score is kept as text, so callers must parse it before any numeric use.
	 */
	@SerializedName("score")
	private String score;

	@SerializedName("plan")
	private String plan;

	@SerializedName("onlyDescribe")
	private String onlyDescribe;

	public String getFshowtime() {
		return fshowtime;
	}

	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}

	public String getOnlyDescribe() {
		return onlyDescribe;
	}

	public void setOnlyDescribe(String onlyDescribe) {
		this.onlyDescribe = onlyDescribe;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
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

	public String getFilmGroup() {
		return filmGroup;
	}

	public void setFilmGroup(String filmGroup) {
		this.filmGroup = filmGroup;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
