/*
 * Models a coupon card: its batch, card id, cinema and film scope, a validity window and an
 * optional list of time ranges, all loaded by Gson from same-named keys. Getters and setters hand
 * values through unchanged, including the list itself.
 */
package ixravia.cn.vcfilm.base.bean.couponcards;

import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponCard {

	@SerializedName("payer")
	private String payer;
	
	@SerializedName("playtimeLimit")
	private String playtimeLimit;

	/**
	 * Gson builds this list from the timeList JSON array. An empty array gives an empty list and
	 * an absent key leaves null, so callers must check for null before iterating.
	 */
	@SerializedName("timeList")
	private ArrayList<TimeList> timeList;

	@Expose
	@SerializedName("batchId")
	private String batchId;

	@SerializedName("batchName")
	private String batchName;

	@SerializedName("cardId")
	private String cardId;

	/**
	 * Counts arrive as strings, for example "3", and must be parsed before arithmetic. A
	 * non-numeric value makes Integer.parseInt throw.
	 */
	@SerializedName("cinemaCount")
	private String cinemaCount;

	@SerializedName("cinemaScope")
	private String cinemaScope;

	@SerializedName("filmCount")
	private String filmCount;

	@SerializedName("filmScope")
	private String filmScope;

	@SerializedName("type")
	private String type;
	
	/**
	 * The start and end of use are stored as raw strings, and nothing here checks that the start
	 * comes before the end.
	 */
	@SerializedName("useEndTime")
	private String useEndTime;
	
	@SerializedName("useStartTime")
	private String useStartTime;

	

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getPlaytimeLimit() {
		return playtimeLimit;
	}

	public void setPlaytimeLimit(String playtimeLimit) {
		this.playtimeLimit = playtimeLimit;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public String getFilmScope() {
		return filmScope;
	}

	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by every holder of this
	 * card.
	 */
	public ArrayList<TimeList> getTimeList() {
		return timeList;
	}

	public void setTimeList(ArrayList<TimeList> timeList) {
		this.timeList = timeList;
	}

	

	
}
