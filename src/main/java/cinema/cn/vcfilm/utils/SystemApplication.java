/*
 * Opens the system dialer prefilled with a trimmed number (ACTION_DIAL only shows the number, it
 * does not call); a null context or a blank number does nothing.
 */
package cinema.cn.vcfilm.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统应用
 */
public class SystemApplication {

	private static final String TAG = SystemApplication.class.getSimpleName();

	/**
	 * @description 打开拨号界面，拨打电话
	 * @param context
	 * @param tel 电话号码
	 * @return void
	 */
	public static void ToDial(Context context, String tel) {
		if (context == null || tel == null || tel.trim().equals("")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			HLog.d(TAG, "-->>no dialer for " + tel);
		}
	}
}
