/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one location fix.
 * No Maven registry serves the Baidu location SDK. Holds the latitude, longitude, accuracy radius and city;
 * the setters let a test build the place that a run is at (see LocationClient.setLocation).
 */
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;
	private float radius;
	private String city;

	public BDLocation() {
	}

	/** A copy of another fix. */
	public BDLocation(BDLocation location) {
		this.latitude = location.latitude;
		this.longitude = location.longitude;
		this.radius = location.radius;
		this.city = location.city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy of the fix, in metres. */
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** The city of the fix, or null when the address was not asked for or is unknown. */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
