/*
 * Stand-in for the Alipay SDK's pay call com.alipay.sdk.app.PayTask (no Maven registry serves the Alipay SDK,
 * and there is no Alipay client here). pay() answers the Alipay result string of a cancelled payment, unless a
 * test's own call PayTask.setPaid(true) was made; then, as Alipay's server does, it first posts the payment
 * notification (out_trade_no, trade_no, total_fee, trade_status TRADE_SUCCESS) to the order's notify_url, and
 * answers a successful result for the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	/** Whether payments succeed; false: the user cancels them. */
	private static boolean sPaid = false;

	/** Test hook: true, payments succeed; false, they are cancelled again. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** The stand-in shows no Alipay screen, so it needs nothing of the activity. */
	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order (orderInfo: the signed order string) and answers the result string:
	 * resultStatus 9000 with the order and success="true" when paid, 6001 (cancelled by the user) otherwise.
	 */
	public String pay(String orderInfo) {
		if (sPaid) {
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/**
	 * Alipay's asynchronous notification of a paid order: a form POST to the order's notify_url. Its answer
	 * ("success") is not needed here; a failed notification is left as it is.
	 */
	private static void notifyPaid(String orderInfo) {
		String notifyUrl = field(orderInfo, "notify_url");
		if (notifyUrl.isEmpty()) {
			return;
		}
		String outTradeNo = field(orderInfo, "out_trade_no");
		String body = "notify_type=trade_status_sync"
				+ "&out_trade_no=" + URLEncoder.encode(outTradeNo, StandardCharsets.UTF_8)
				+ "&trade_no=" + URLEncoder.encode("2088" + outTradeNo, StandardCharsets.UTF_8)
				+ "&total_fee=" + URLEncoder.encode(field(orderInfo, "total_fee"), StandardCharsets.UTF_8)
				+ "&seller_id=" + URLEncoder.encode(field(orderInfo, "seller_id"), StandardCharsets.UTF_8)
				+ "&trade_status=TRADE_SUCCESS";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			// the merchant's server is unreachable: Alipay would retry later
		}
	}

	/** A field key="value" of the order string ("" when absent). */
	private static String field(String orderInfo, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}
}
