/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (no Maven registry serves the Baidu map SDK).
 * It only remembers that the SDK was initialised, which MapView requires, as with the real SDK.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static boolean initialized = false;

	public static void initialize(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
