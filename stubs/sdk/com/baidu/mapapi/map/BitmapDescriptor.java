/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: the image of a marker or info window,
 * made by BitmapDescriptorFactory (no Maven registry serves the Baidu map SDK). Nothing is drawn, so it only
 * remembers where the image comes from: a drawable resource or a view.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** The drawable resource of the image, or 0 when it comes from a view. */
	public int getResourceId() {
		return resourceId;
	}

	/** The view of the image, or null when it comes from a resource. */
	public View getView() {
		return view;
	}
}
