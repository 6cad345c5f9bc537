/*
 * Android service that listens for connectivity-change broadcasts from creation until destruction,
 * and shows the no-network toast whenever no connected active network remains. Activities also
 * call the static isNetConnected directly before sending requests, so that check works without the
 * service running.
 */
package cinema.cn.vcfilm.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.ToastUtil;

/**
 * 网络连接监听服务
 */
public class NetConnectionService extends Service {

	/**
	 * 网络状态变化时，网络断开则提示
	 */
	private BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on every connectivity change, including reconnects. Only a change that leaves
			// no connected network shows the toast.
			if (!isNetConnected(context)) {
				ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(netStateReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * @description 判断当前是否有可用的网络连接
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetConnected(Context context) {
		// Returns false for a null context, a missing ConnectivityManager, no active network, or
		// an active network that is not yet connected.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
