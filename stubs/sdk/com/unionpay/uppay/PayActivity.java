/*
 * Stand-in for the UnionPay control's pay screen com.unionpay.uppay.PayActivity (no Maven registry serves
 * the UnionPay SDK). It shows nothing: it finishes at once with RESULT_OK and the "pay_result" extra that
 * UPPayAssistEx holds ("cancel" unless a test set it to paid); a paid transaction is first notified (tn=<tn>)
 * to the merchant server's back address {vcfilm.server}/unionpaynotify, as UnionPay's own server would.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String payResult = UPPayAssistEx.getPayResult();
		if ("success".equals(payResult)) {
			notifyPaid(getIntent().getStringExtra(UPPayAssistEx.KEY_TN));
		}
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * UnionPay's notification of a paid transaction: a form POST of tn to the merchant's back address. Its answer
	 * is not needed here; a failed notification is left as it is.
	 */
	private static void notifyPaid(String tn) {
		String server = System.getProperty("vcfilm.server");
		if (server == null || tn == null) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server + "/unionpaynotify").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("tn=" + URLEncoder.encode(tn, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			out.close();
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			// the merchant's server is unreachable: UnionPay would retry later
		}
	}
}
