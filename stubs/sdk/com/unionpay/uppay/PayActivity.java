/*
 * Stand-in for the UnionPay control's pay screen com.unionpay.uppay.PayActivity (no Maven registry serves
 * the UnionPay SDK). It shows nothing: it finishes at once with RESULT_OK and the "pay_result" extra that
 * UPPayAssistEx holds ("cancel" unless a test set it to paid).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", UPPayAssistEx.getPayResult());
		setResult(RESULT_OK, data);
		finish();
	}
}
