/*
 * Shows toasts from any thread by posting the work to the main looper. One shared Toast is reused,
 * so a new message replaces the text of the current toast instead of queuing another.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
	/**
	 * Bound to the main looper, so the posted runnables create and show toasts on the UI thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	private static Toast toast = null;

	private static Object synObj = new Object();

	/**
	 * @param act
	 * @param msg_content
	 */
	public static void showMessage(Context act, String msg_content) {
		showMessages(act, msg_content);
	}

	public static void showMessage(Context act, String msg_content, int duration) {
		showMessages(act, msg_content, duration);
	}

	private static void showMessages(final Context act, final String msg) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							// Once the shared toast exists, only its text changes; a duration
							// passed in a later call is ignored.
							if (toast != null) {
								toast.setText(msg);
								// duration 参数不修改
							} else {
								toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	private static void showMessages(final Context act, final String msg, final int duration) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
								// duration 参数不修改
							} else {
								toast = Toast.makeText(act, msg, duration);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}
}
