/*
 * Stand-in for the Baidu Frontia SDK's application class (com.baidu.frontia.FrontiaApplication).
 * No Maven registry serves Frontia; here it is a plain Application and its initialisation does nothing.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	/**
	 * Initialises Frontia for the application. The stand-in has no Baidu services to set up, so it does nothing.
	 */
	public static void initFrontiaApplication(Context context) {
	}
}
