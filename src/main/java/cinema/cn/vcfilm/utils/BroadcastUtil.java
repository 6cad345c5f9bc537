package cinema.cn.vcfilm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class BroadcastUtil {

	/**
	 * @description 注册广播
	 * @param context
	 * @param mBroadcastReceiver
	 * @param action_name
	 * @return void
	 */
	public static void registerBoradcastReceiver(Context context,BroadcastReceiver mBroadcastReceiver,String action_name) {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(action_name);
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * @description 取消注册广播
	 * @param context
	 * @param mBroadcastReceiver
	 * @return void
	 */
	public static void mUnregisterReceiver(Context context,BroadcastReceiver mBroadcastReceiver) {
		context.unregisterReceiver(mBroadcastReceiver);
	}
}
