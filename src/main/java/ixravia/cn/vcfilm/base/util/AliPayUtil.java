/*
 * Builds an Alipay order string of quoted key=value pairs and appends the sign type and sign. It
 * then runs PayTask on a new thread and posts the raw result string to the caller's Handler, with
 * what set to the caller's flag. The recharge classes reuse getOrderInfo and pay with their own
 * seller or notify path. checkAliPayNotify takes the content and signature that SubStringUtil cuts
 * from that result string. It first checks the partner id, then an RSA signature.
 */
package ixravia.cn.vcfilm.base.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝支付 (购票): 生成订单信息, 在后台线程调用支付宝, 把结果字符串以msg.what=flag, msg.obj=结果发给handler;
 * 以及对支付宝返回结果的验签.
 */
public class AliPayUtil {

	/** 合作身份者id, 以2088开头的16位纯数字 */
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	/** 收款支付宝账号 */
	public static final String SELLER = "YOUR_ALIPAY_SELLER";
	/** 支付宝公钥, 用于验签 (未随应用发布时为空) */
	public static final String ALIPAY_PUBLIC_KEY = "";
	/** 购票支付结果的通知地址 (服务器上的路径) */
	private static final String NOTIFY_URL = "/alipayappnotify";

	/**
	 * 发送到支付宝.
	 */
	public static void sendToAliPay(Activity activity, Handler handler, int flag, String paymentNo, String name, String needpay, String description) {
		// The notify address is HttpHelper's server base joined with the ticket path, so a base S
		// gives S + "/alipayappnotify".
		pay(activity, handler, flag, getOrderInfo(SELLER, paymentNo, name, description, needpay, HttpHelper.getServer() + NOTIFY_URL));
	}

	/**
	 * 订单信息: key="value"&...
	 */
	static String getOrderInfo(String seller, String outTradeNo, String subject, String body, String totalFee, String notifyUrl) {
		// Every value is put between double quotes as given, with no escaping, in this fixed key
		// order. service, payment_type and _input_charset are constants.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + seller + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + totalFee + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * 在后台线程调用支付宝, 结果字符串发给handler (what=flag).
	 */
	static void pay(final Activity activity, final Handler handler, final int flag, String orderInfo) {
		// 商户私钥不随应用发布, 签名留空
		final String payInfo = orderInfo + "&sign_type=\"RSA\"&sign=\"\"";
		// PayTask.pay blocks until the user leaves the Alipay flow, so it runs on its own thread
		// instead of the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				// obtainMessage(flag, result) sets what=flag and obj=result. A handler shared by
				// several pay calls tells their results apart only by flag.
				handler.sendMessage(handler.obtainMessage(flag, result));
			}
		}).start();
	}

	/**
	 * 验签: 待验签内容须是本商户(PARTNER)的订单, 且签名须能用支付宝公钥验证 (没有配置公钥时只核对商户).
	 *
	 * @param content 待验签内容 (SubStringUtil.subStringWaitSign)
	 * @param sign    签名 (SubStringUtil.subStringSigned)
	 */
	public static boolean checkAliPayNotify(String content, String sign) {
		// A null content, or one without the exact partner="PARTNER" pair, is rejected before any
		// key work.
		if (content == null || !content.contains("partner=\"" + PARTNER + "\"")) {
			return false;
		}
		if (ALIPAY_PUBLIC_KEY.length() == 0) {
			return true;
		}
		try {
			// The key text is Base64 of an X.509 public key. Any failure in decoding, key
			// building, hashing or verifying lands in the catch below and yields false.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
			// SHA1WithRSA is checked over the UTF-8 bytes of content, which must be exactly the
			// signed text that subStringWaitSign returns.
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
