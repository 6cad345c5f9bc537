/*
 * Builds a one-line summary of the device, screen and app version, logs it with HLog.d and returns
 * it. The version name and code come from AppInfo, so a failed package lookup shows as an empty
 * name and code 0.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

	private static final String TAG = DeviceInfoUtil.class.getSimpleName();

	/**
	 * @description 取得设备信息（厂商、型号、系统版本、屏幕尺寸、应用版本）并记录日志
	 * @param context
	 * @return String
	 */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		String deviceInfo = "brand=" + Build.BRAND
				+ ",model=" + Build.MODEL
				+ ",android=" + Build.VERSION.RELEASE
				+ ",sdk=" + Build.VERSION.SDK_INT
				+ ",screen=" + dm.widthPixels + "x" + dm.heightPixels
				+ ",density=" + dm.density
				+ ",appVersion=" + AppInfo.getVersionName(context)
				+ "(" + AppInfo.getVersionCode(context) + ")";
		HLog.d(TAG, "-->>" + deviceInfo);
		return deviceInfo;
	}
}
