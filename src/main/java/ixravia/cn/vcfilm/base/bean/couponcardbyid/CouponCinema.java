/*
 * Serializable cinema entry for a coupon, with id, name, address and text coordinates, plus a
 * double distance field that nothing in the class computes.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

import java.io.Serializable;

public class CouponCinema implements Serializable {

	private String cinemaId;
	private String cinemaName;
	private String address;
	private String latitude;
	private String longitude;
	// 与我的距离(客户端计算)
	private double distance;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Latitude and longitude are text. Parse them with Double.parseDouble before working out a
	 * distance to store through setDistance.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

}
