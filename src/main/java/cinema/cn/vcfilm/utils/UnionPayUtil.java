/*
 * Starts UnionPay's payment flow from the given Activity for the transaction number tn.
 */
package cinema.cn.vcfilm.utils;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayUtil {

	/**
	 * @description 银联支付
	 */
	public static void sendToUnionPay(Activity activity, String tn) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, "00");
	}
}
