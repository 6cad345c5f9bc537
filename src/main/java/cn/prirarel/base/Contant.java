/*
 * Holds shared static values: a BDLocation that is null until assigned, and a service name.
 */
package cn.prirarel.base;

import com.baidu.location.BDLocation;

public class Contant {

	/** 百度地图定位 */
	public static BDLocation location = null;
	/** 百度定位服务 */
	public static final String BAIDU_LOCATION_SERVICE = "baidu_location_service";
	
}
