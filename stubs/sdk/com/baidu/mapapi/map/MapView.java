/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (no Maven registry serves the Baidu map SDK).
 * A plain View that draws nothing; it holds the BaiduMap that keeps what the code puts on the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends View {

	private BaiduMap map = new BaiduMap();
	private boolean paused = false;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!SDKInitializer.isInitialized()) {
			throw new IllegalStateException("call SDKInitializer.initialize() before creating a MapView");
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	/** Whether the map is paused (between onPause and onResume). */
	public boolean isPaused() {
		return paused;
	}

	/** Releases the map: what it kept is cleared. */
	public void onDestroy() {
		map.clear();
	}
}
