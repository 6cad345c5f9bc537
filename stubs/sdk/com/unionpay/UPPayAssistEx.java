/*
 * Stand-in for the UnionPay control's com.unionpay.UPPayAssistEx (no Maven registry serves the UnionPay SDK).
 * startPayByJAR starts the pay activity for result, and that activity answers at once with the pay result
 * set here: "cancel" (not paid) unless a test's own call has set it to paid (setPaid) or to another result; a paid
 * transaction is first notified to the merchant server's back address (see uppay.PayActivity).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** The request code that the pay activity is started with. */
	public static final int REQUEST_CODE = 10;

	/** Extras of the start intent. */
	public static final String KEY_TN = "tn";
	public static final String KEY_MODE = "mode";
	public static final String KEY_SP_ID = "spId";
	public static final String KEY_SYS_PROVIDER = "sysProvider";

	/** The pay result that the pay activity answers: "success", "fail" or "cancel". */
	private static String sPayResult = "cancel";

	/** Test hook: true, payments answer "success"; false, they answer "cancel" again. */
	public static void setPaid(boolean paid) {
		sPayResult = paid ? "success" : "cancel";
	}

	/** Test hook: payments answer this pay result ("success", "fail" or "cancel"). */
	public static void setPayResult(String payResult) {
		sPayResult = payResult;
	}

	/** The pay result that payments answer now. */
	public static String getPayResult() {
		return sPayResult;
	}

	/**
	 * Starts the pay activity (payActivityClass) for result, for the order of the transaction number tn;
	 * mode "00" is the production environment.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivityClass);
		intent.putExtra(KEY_TN, tn);
		intent.putExtra(KEY_MODE, mode);
		intent.putExtra(KEY_SP_ID, spId);
		intent.putExtra(KEY_SYS_PROVIDER, sysProvider);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
