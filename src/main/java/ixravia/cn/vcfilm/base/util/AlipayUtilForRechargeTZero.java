package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 支付宝支付 (充值, T+0): 收款账号和通知路径由服务器给出, 结果以msg.what=flag, msg.obj=结果字符串发给handler.
 */
public class AlipayUtilForRechargeTZero {

	/**
	 * 发送到支付宝.
	 *
	 * @param sellerAccount 收款支付宝账号
	 * @param notify_url    支付结果的通知地址 (服务器上的路径)
	 */
	public static void sendToAliPay(Activity activity, Handler handler, int flag, String paymentNo, String name, String needpay, String description,
			String sellerAccount, String notify_url) {
		AliPayUtil.pay(activity, handler, flag,
				AliPayUtil.getOrderInfo(sellerAccount, paymentNo, name, description, needpay, HttpHelper.getServer() + notify_url));
	}
}
