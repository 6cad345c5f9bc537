/*
 * Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager.
 * No Maven registry serves the push SDK; the stand-in starts no push service and does nothing.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * Starts the push service for the given api key. The stand-in connects to no push server: it does nothing.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
