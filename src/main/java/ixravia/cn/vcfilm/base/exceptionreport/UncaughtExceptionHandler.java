/*
 * Logs an uncaught exception with the thread name, package, device model and Android release, then
 * passes it to the handler that was the default before any instance of this class. The constructor
 * only captures that earlier handler and the application context; installing the instance as the
 * default is left to the caller.
 */
package ixravia.cn.vcfilm.base.exceptionreport;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 未捕获异常处理：记录崩溃日志后交给原来的处理器
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = UncaughtExceptionHandler.class.getSimpleName();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public UncaughtExceptionHandler(Context context) {
		// Keeps the application context rather than the one passed in, so a given Activity isn't
		// held.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 多次设置时不重复包装，始终交给最初的处理器
		if (current instanceof UncaughtExceptionHandler) {
			current = ((UncaughtExceptionHandler) current).defaultHandler;
		}
		this.defaultHandler = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "-->>crash in thread " + thread.getName() + ", package=" + context.getPackageName()
				+ ", model=" + Build.MODEL + ", android=" + Build.VERSION.RELEASE, ex);
		// With no earlier handler, the exception is only logged here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
