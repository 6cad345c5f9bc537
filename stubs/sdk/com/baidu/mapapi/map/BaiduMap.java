/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (no Maven registry serves the Baidu map SDK).
 * Nothing is drawn: the map keeps the overlays, the map status (centre and zoom) and the my-location settings
 * and data that the code gives it, and offers getters for them that a test can read.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	/** Zoom level of a map whose status has not been set. */
	private static final float DEFAULT_ZOOM = 12f;

	private List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private LatLng center;
	private float zoom = DEFAULT_ZOOM;
	private boolean myLocationEnabled = false;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/** The stand-in does not animate: the new status holds at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	private void apply(MapStatusUpdate update) {
		if (update.getTarget() != null) {
			center = update.getTarget();
		}
		if (update.getZoom() != null) {
			zoom = update.getZoom();
		}
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** Removes the overlays and the my-location data. */
	public void clear() {
		overlays.clear();
		myLocationData = null;
	}

	/** The overlays added so far, in order. */
	public List<OverlayOptions> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	/** The centre of the map, or null while no map status has been set. */
	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public MyLocationConfiguration getMyLocationConfiguration() {
		return myLocationConfiguration;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}
}
