/*
 * Reads this app's own PackageInfo through the PackageManager and returns its version code and
 * name as strings; both getters share getPackageInfo, which gives null when the package lookup
 * fails.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppInfo {

	/**
	 * @description 取得应用的versionCode
	 * @param context
	 * @return String
	 */
	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A failed lookup reports version code "0" instead of throwing.
		if (info == null) {
			return "0";
		}
		return String.valueOf(info.versionCode);
	}

	/**
	 * @description 取得应用的versionName
	 * @param context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A null versionName is returned as an empty string.
		if (info == null || info.versionName == null) {
			return "";
		}
		return info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
