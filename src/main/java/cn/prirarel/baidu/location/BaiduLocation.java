/*
 * Gets one location fix from the Baidu LocationClient with address lookup enabled: the constructor
 * starts the client, and the listener stops it, stores the BDLocation in Contant.location and
 * sends it to the caller's handler under the caller's flag. getDistanceDouble separately computes
 * great-circle distance.
 */
package cn.prirarel.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.prirarel.base.Contant;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：开启一次定位，定位结果（BDLocation）保存到Contant.location，并通过Handler发给调用者（msg.what为调用者给的标识）.
 */
public class BaiduLocation {

	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	private LocationClient mLocationClient;
	private Handler handler;
	private int flag;

	public BaiduLocation(Context context, int flag, Handler handler) {
		this.flag = flag;
		this.handler = handler;
		// The application context keeps the client from holding on to an activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);// 需要城市信息
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new MyLocationListener());
		mLocationClient.start();
	}

	/**
	 * 定位监听：收到一次定位结果后停止定位，并把结果发给调用者.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping on the first callback ends the request; another fix needs a new
			// BaiduLocation.
			mLocationClient.stop();
			Contant.location = location;
			Message msg = Message.obtain();
			msg.what = flag;
			msg.obj = location;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据两点经纬度计算两地之间的距离（米）.
	 */
	public static double getDistanceDouble(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine formula on a sphere of radius 6378137 m; for example, two points 0.01 degrees
		// of latitude apart give about 1113 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
