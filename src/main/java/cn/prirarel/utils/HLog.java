package cn.prirarel.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class HLog {

	/**
	 * @description 输出debug日志
	 * @param tag
	 * @param msg
	 * @return void
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
