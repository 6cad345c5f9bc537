/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener: receives the fixes
 * that a LocationClient delivers. (No Maven registry serves the Baidu location SDK.)
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
