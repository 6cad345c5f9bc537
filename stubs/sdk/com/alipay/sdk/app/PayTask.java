/*
 * Stand-in for the Alipay SDK's pay call com.alipay.sdk.app.PayTask (no Maven registry serves the Alipay SDK,
 * and there is no Alipay client here). pay() answers the Alipay result string of a cancelled payment, unless a
 * test's own call PayTask.setPaid(true) was made; then it answers a successful one for the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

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
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
