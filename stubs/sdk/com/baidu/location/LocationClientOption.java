/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: the options of a
 * LocationClient. (No Maven registry serves the Baidu location SDK.) Only whether the address (city) is wanted.
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean isNeedAddress = false;

	/** Whether the fixes should carry the address (the city); off by default. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public boolean isNeedAddress() {
		return isNeedAddress;
	}
}
