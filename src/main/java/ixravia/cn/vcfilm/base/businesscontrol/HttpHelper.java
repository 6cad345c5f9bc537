/*
 * Posts URL-encoded form fields to a server read from a system property, parses the JSON reply
 * with Gson into a caller-chosen class, and reports the outcome on the main thread. post fixes the
 * URL, then a pooled daemon thread builds the body, sends it and parses the reply, and a
 * main-looper Handler calls exactly one of onSuccess or onFailure. toCallBack and beanName let the
 * constructor-style request classes route results by reflection to show methods of a callback
 * interface. The Gson instance and the executor are shared by all requests.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求: 在后台线程以表单(UTF-8)POST到服务器, 用Gson把返回的JSON解析成调用者指定的类,
 * 在主线程交给ResultListener.
 */
public class HttpHelper {

	/** 服务器地址的系统属性, 每次请求时读取. */
	public static final String SERVER_PROPERTY = "vcfilm.server";
	/**
	 * Milliseconds, used for both the connect and the read timeout, so a stalled server fails
	 * after about 15 seconds in either phase.
	 */
	private static final int TIMEOUT = 15000;

	private static final Gson gson = new Gson();
	/**
	 * Cached pool: an idle thread is reused or a new one is made for each concurrent request;
	 * daemon threads don't keep the JVM alive.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpHelper");
			t.setDaemon(true);
			return t;
		}
	});

	public interface ResultListener<T> {
		void onSuccess(T t);

		void onFailure(String message);
	}

	/**
	 * 服务器地址 (系统属性 vcfilm.server; 未设置时请求失败, 交给onFailure).
	 */
	public static String getServer() {
		return System.getProperty(SERVER_PROPERTY);
	}

	/**
	 * POST {server}{path}, fields为字段名和值交替排列; 值为null的字段不发送, File的值以Base64发送.
	 */
	public static <T> void post(final String path, final Class<T> clazz, final ResultListener<T> listener, final Object... fields) {
		// The property is read here on the caller's thread, so a later change doesn't affect this
		// request; if unset the URL starts with "null", and new URL in request throws
		// MalformedURLException, an IOException.
		final String url = getServer() + path;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				String error;
				try {
					// Gson returns null for an empty reply, which is turned into a failure rather
					// than a success carrying a null bean.
					result = gson.fromJson(request(url, fields), clazz);
					error = result == null ? "empty answer from " + path : null;
				} catch (IOException e) {
					error = "request to " + path + " failed: " + e.getMessage();
				} catch (RuntimeException e) {
					error = "unparseable answer from " + path + ": " + e.getMessage();
				}
				final T t = result;
				final String message = error;
				// A new Handler on the main looper hands the outcome over so listeners can touch
				// the UI.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (message == null) {
							listener.onSuccess(t);
						} else {
							listener.onFailure(message);
						}
					}
				});
			}
		});
	}

	private static String request(String url, Object[] fields) throws IOException {
		StringBuilder body = new StringBuilder();
		// Stepping by two pairs each key with the value after it; with an odd count the trailing
		// key is ignored, e.g. three entries send only the first pair.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			Object value = fields[i + 1];
			if (value == null) {
				continue;
			}
			if (value instanceof File) {
				// The whole file is read into memory and Base64 encoded without line breaks, then
				// URL-encoded like any other value; a missing file raises FileNotFoundException,
				// which reaches onFailure.
				value = Base64.encodeToString(readAll(new FileInputStream((File) value)), Base64.NO_WRAP);
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode((String) fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(value.toString(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] bytes = body.toString().getBytes("UTF-8");
			// Content-Length is set from the UTF-8 byte count, not the character count, so
			// multibyte text is sized correctly.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is reported as a failure.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			// Runs after the reply has been read, releasing the connection whether reading
			// succeeded or threw.
			conn.disconnect();
		}
	}

	/**
	 * Reads to end of stream in 4 KB chunks and closes the stream even when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * UserControl / VCPaymentControl: 把结果交给回调接口dao中参数为该bean类的show*方法, 失败时交给showErrorMsg.
	 */
	static <T> ResultListener<T> toCallBack(final Class<?> dao, final Object callBack, Class<T> clazz) {
		// Both lookups run once, when the listener is built, so a callback interface without a
		// matching show method fails at once on the caller's thread with IllegalArgumentException,
		// before any request is sent.
		final Method show = findShow(dao, clazz);
		final Method showError = findShow(dao, String.class);
		return new ResultListener<T>() {
			@Override
			public void onSuccess(T t) {
				invoke(show, callBack, t);
			}

			@Override
			public void onFailure(String message) {
				// With no show method taking a String, failures are dropped without any call.
				if (showError != null) {
					invoke(showError, callBack, message);
				}
			}
		};
	}

	/**
	 * bean类名, 首字母小写 (Payment -> payment).
	 */
	static String beanName(Class<?> clazz) {
		String name = clazz.getSimpleName();
		// Throws StringIndexOutOfBoundsException for an empty simple name, as anonymous classes
		// have.
		return Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	private static Method findShow(Class<?> dao, Class<?> type) {
		// getMethods includes inherited public methods in no defined order, so with several
		// matches the winner isn't fixed; the parameter type must equal the bean class exactly,
		// and a supertype does not match.
		for (Method m : dao.getMethods()) {
			if (m.getName().startsWith("show") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == type) {
				return m;
			}
		}
		if (type == String.class) {
			return null;
		}
		throw new IllegalArgumentException(dao.getSimpleName() + " has no show method for " + type.getSimpleName());
	}

	private static void invoke(Method m, Object callBack, Object arg) {
		try {
			m.invoke(callBack, arg);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// A runtime exception from the callback is rethrown as itself on the main thread;
			// checked ones are wrapped in IllegalStateException.
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
	}
}
