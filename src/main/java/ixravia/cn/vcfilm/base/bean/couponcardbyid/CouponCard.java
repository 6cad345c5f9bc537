/*
 * Coupon detail record. Its scope flags, play-time limit and date bounds are Strings, and it holds
 * lists of TimeList, CouponFilm and CouponCinema. It implements Serializable, so Java
 * serialization writes every object reachable through the three lists, and each of those objects
 * must itself be Serializable.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;
import java.io.Serializable;
import java.util.ArrayList;

public class CouponCard implements Serializable {

	// 0=VC电影代金券 >1000=影院代金券
	private String payer;

	private String useStartTime;
	private String useEndTime;
	// 1=全部影片
	private String filmScope;

	// 1=全部影院
	private String cinemaScope;

	// 1=限制场次
	private String playtimeLimit;

	// 可用场次时间
	private ArrayList<TimeList> timeList;

	// 可用影片
	private ArrayList<CouponFilm> couponFilm;

	// 可用影院
	private ArrayList<CouponCinema> couponCinema;

	/**
	 * The value is text. Testing for ">1000" needs Integer.parseInt first, because as text "999"
	 * sorts after "1001".
	 */
	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	/**
	 * The start and end bounds are opaque Strings. This class neither parses them nor checks that
	 * start comes before end.
	 */
	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	/**
	 * A text flag. Only when it is not "1" does the couponFilm list limit which films qualify.
	 */
	public String getFilmScope() {
		return filmScope;
	}

	public void setFilmScope(String filmScope) {
		this.filmScope = filmScope;
	}

	public String getCinemaScope() {
		return cinemaScope;
	}

	public void setCinemaScope(String cinemaScope) {
		this.cinemaScope = cinemaScope;
	}

	/**
	 * When this is "1", the timeList entries hold the allowed show times. Otherwise that list may
	 * be null or empty.
	 */
	public String getPlaytimeLimit() {
		return playtimeLimit;
	}

	public void setPlaytimeLimit(String playtimeLimit) {
		this.playtimeLimit = playtimeLimit;
	}

	public ArrayList<TimeList> getTimeList() {
		return timeList;
	}

	public void setTimeList(ArrayList<TimeList> timeList) {
		this.timeList = timeList;
	}

	public ArrayList<CouponFilm> getCouponFilm() {
		return couponFilm;
	}

	public void setCouponFilm(ArrayList<CouponFilm> couponFilm) {
		this.couponFilm = couponFilm;
	}

	/**
	 * Returns the stored list of CouponCinema, which is a Serializable class, so the list can be
	 * serialized along with the coupon.
	 */
	public ArrayList<CouponCinema> getCouponCinema() {
		return couponCinema;
	}

	public void setCouponCinema(ArrayList<CouponCinema> couponCinema) {
		this.couponCinema = couponCinema;
	}

}
