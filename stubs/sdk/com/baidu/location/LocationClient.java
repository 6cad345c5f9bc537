/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. No Maven registry serves the
 * Baidu location SDK, and there is no positioning here: the client answers the place that the run has set
 * with the static setLocation (a test hook). start() requests a fix, which is delivered on the main thread
 * to the registered listeners, as the real client answers later; with no place set, the fix has no city.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The place that this run is at; null when none was set. */
	private static BDLocation sLocation = null;

	private LocationClientOption option = new LocationClientOption();
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean started = false;

	/**
	 * Test hook: sets the place that every LocationClient answers from now on (null: no place, the fix has no city).
	 */
	public static void setLocation(BDLocation location) {
		sLocation = location;
	}

	/** The stand-in needs nothing of the context: the place comes from setLocation. */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Starts the client and requests a fix; the fix reaches the listeners on the main thread, unless the
	 * client has been stopped in between.
	 */
	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** Stops the client: a fix not yet delivered is dropped. */
	public void stop() {
		started = false;
	}

	/** The fix for the set place; the city only when the options ask for the address. */
	private BDLocation currentLocation() {
		BDLocation location = sLocation == null ? new BDLocation() : new BDLocation(sLocation);
		if (!option.isNeedAddress()) {
			location.setCity(null);
		}
		return location;
	}
}
