/*
 * Starts an Alipay payment for an account recharge. It reuses AliPayUtil's order builder and pay
 * thread with the default seller and its own notify path.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 支付宝支付 (会员账户充值): 结果以msg.what=flag, msg.obj=结果字符串发给handler.
 */
public class AlipayUtilForRecharge {

	/** 会员账户充值支付结果的通知地址 (服务器上的路径) */
	private static final String NOTIFY_URL = "/rechargealipayappnotify";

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
