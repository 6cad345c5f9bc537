/*
 * Starts an Alipay payment for a membership card recharge. It reuses AliPayUtil's order builder
 * and pay thread with the default seller and its own notify path.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 支付宝支付 (会员卡充值): 结果以msg.what=flag, msg.obj=结果字符串发给handler.
 */
public class AliPayUtilForCinemaCardRecharge {

	/** 会员卡充值支付结果的通知地址 (服务器上的路径) */
	private static final String NOTIFY_URL = "/cinemacardrechargealipayappnotify";

	/**
	 * 发送到支付宝.
	 */
	public static void sendToAliPay(Activity activity, Handler handler, int flag, String paymentNo, String name, String needpay, String description) {
		// name becomes the order subject and description its body, the same mapping AliPayUtil
		// uses.
		AliPayUtil.pay(activity, handler, flag,
				AliPayUtil.getOrderInfo(AliPayUtil.SELLER, paymentNo, name, description, needpay, HttpHelper.getServer() + NOTIFY_URL));
	}
}
