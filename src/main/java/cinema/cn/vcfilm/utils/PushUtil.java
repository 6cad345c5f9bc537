/*
 * Reads one application-level meta-data entry from the manifest through
 * PackageManager.GET_META_DATA and returns it as a string; a null context or key, absent
 * meta-data, or a failed lookup all give null.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送工具类
 */
public class PushUtil {

	/**
	 * @description 读取AndroidManifest中application的meta-data值（如推送的api_key）
	 * @param context
	 * @param metaKey
	 * @return String 没有该meta-data时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				Object obj = metaData.get(metaKey);
				if (obj != null) {
					// String.valueOf turns entries that are not strings into text; for example, a
					// numeric value like 12345 stored as an Integer becomes "12345".
					value = String.valueOf(obj);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
}
