/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the map shows my location
 * (no Maven registry serves the Baidu map SDK).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = locationMode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
