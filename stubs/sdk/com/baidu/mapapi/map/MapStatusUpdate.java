/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of the map status, made by
 * MapStatusUpdateFactory (no Maven registry serves the Baidu map SDK). A null part leaves that part unchanged.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** The new centre, or null to keep the centre. */
	public LatLng getTarget() {
		return target;
	}

	/** The new zoom level, or null to keep the zoom. */
	public Float getZoom() {
		return zoom;
	}
}
