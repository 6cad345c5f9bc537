/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow: a pop-up shown above a point of the map
 * (no Maven registry serves the Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	/** Called when the info window is clicked. */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final BitmapDescriptor bitmapDescriptor;
	private final LatLng position;
	private final int yOffset;
	private final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmapDescriptor = bitmapDescriptor;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	public BitmapDescriptor getBitmapDescriptor() {
		return bitmapDescriptor;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getYOffset() {
		return yOffset;
	}

	public OnInfoWindowClickListener getListener() {
		return listener;
	}
}
