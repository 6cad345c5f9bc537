/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory
 * (no Maven registry serves the Baidu map SDK).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/** Moves the centre to the point, keeping the zoom. */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, null);
	}

	/** Moves the centre to the point and sets the zoom level. */
	public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new MapStatusUpdate(latLng, zoom);
	}
}
