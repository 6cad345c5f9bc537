/*
 * Static wrappers for payment-log, recharge, coupon, member-card and pay-password endpoints. Each
 * posts its arguments as form fields through HttpHelper.post, and the reply is parsed into the
 * named bean and delivered on the main thread. There is no shared state besides the path prefix,
 * so calls are independent of one another. Null arguments drop their field from the body.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.bindcouponcard.BindCouponCard;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.cardcharge.CardCharge;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcards.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.paycallback.PayCallBack;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.queryorderinfo.QueryOrderInfo;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;
import ixravia.cn.vcfilm.base.bean.verifyOutLineMemberPwd.VerifyOutLineMemberPwd;

/**
 * 支付、票券和会员卡相关接口: 每个方法POST到 /VCPaymentController/{方法名}, 字段名与参数名相同.
 */
public class VCPaymentController {

	private static final String PATH = "/VCPaymentController/";

	/**
	 * Only memberId and orderId are sent, while UserController.getAlipayLog sends nine fields;
	 * both replies parse into AlipayLog.
	 */
	public static void getAliPayLog(String memberId, String orderId, HttpHelper.ResultListener<AlipayLog> l) {
		HttpHelper.post(PATH + "getAliPayLog", AlipayLog.class, l, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * money and payMoney are separate strings passed unchanged; nothing here computes or compares
	 * them.
	 */
	public static void getAliPayLog4RECHARGE(String memberId, String money, String payMoney, String memberRelationId, String mgroupId, String cinemaId, HttpHelper.ResultListener<AliPayLog4RECHARGE> l) {
		HttpHelper.post(PATH + "getAliPayLog4RECHARGE", AliPayLog4RECHARGE.class, l,
				"memberId", memberId, "money", money, "payMoney", payMoney, "memberRelationId", memberRelationId,
				"mgroupId", mgroupId, "cinemaId", cinemaId);
	}

	/**
	 * couponPassword travels in the form body, only URL-encoded.
	 */
	public static void getBindCouponCard(String memberId, String couponId, String couponPassword, HttpHelper.ResultListener<BindCouponCard> l) {
		HttpHelper.post(PATH + "getBindCouponCard", BindCouponCard.class, l,
				"memberId", memberId, "couponId", couponId, "couponPassword", couponPassword);
	}

	/**
	 * Sends orderId, while UserController.getCancelOrderById sends orderNo.
	 */
	public static void getCancelOrderById(String memberId, String orderId, HttpHelper.ResultListener<CancelOrderById> l) {
		HttpHelper.post(PATH + "getCancelOrderById", CancelOrderById.class, l, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * The endpoint getCardRecharge replies into CardCharge; the key mGroupId has a capital G,
	 * unlike mgroupId elsewhere, and is sent as written.
	 */
	public static void getCardRecharge(String memberID, String cinemaID, String cardNum, String money, String mrId, String mGroupId, HttpHelper.ResultListener<CardCharge> l) {
		HttpHelper.post(PATH + "getCardRecharge", CardCharge.class, l,
				"memberID", memberID, "cinemaID", cinemaID, "cardNum", cardNum, "money", money,
				"mrId", mrId, "mGroupId", mGroupId);
	}

	/**
	 * callbackUrl is an ordinary form value that HttpHelper URL-encodes, so callers pass it
	 * unencoded.
	 */
	public static void getCardpay(String memberId, String orderId, String phone, String packageCode, String numcard, String password, String cinemaId, String callbackUrl, HttpHelper.ResultListener<Cardpay> l) {
		HttpHelper.post(PATH + "getCardpay", Cardpay.class, l,
				"memberId", memberId, "orderId", orderId, "phone", phone, "packageCode", packageCode,
				"numcard", numcard, "password", password, "cinemaId", cinemaId, "callbackUrl", callbackUrl);
	}

	/**
	 * Uses the key mrId where other methods use memberRelationId.
	 */
	public static void getCheckBalancePassword(String memberId, String password, String mrId, HttpHelper.ResultListener<CheckBalancePassword> l) {
		HttpHelper.post(PATH + "getCheckBalancePassword", CheckBalancePassword.class, l,
				"memberId", memberId, "password", password, "mrId", mrId);
	}

	public static void getCouponCardById(String couponId, HttpHelper.ResultListener<CouponCardById> l) {
		HttpHelper.post(PATH + "getCouponCardById", CouponCardById.class, l, "couponId", couponId);
	}

	public static void getCouponCards(String memberId, String filmId, String cinemaId, HttpHelper.ResultListener<CouponCards> l) {
		HttpHelper.post(PATH + "getCouponCards", CouponCards.class, l,
				"memberId", memberId, "filmId", filmId, "cinemaId", cinemaId);
	}

	/**
	 * Sends the fields of getCouponCards plus playTime.
	 */
	public static void getEffectiveCard(String memberId, String filmId, String cinemaId, String playTime, HttpHelper.ResultListener<EffectiveCard> l) {
		HttpHelper.post(PATH + "getEffectiveCard", EffectiveCard.class, l,
				"memberId", memberId, "filmId", filmId, "cinemaId", cinemaId, "playTime", playTime);
	}

	/**
	 * The card number goes as numcard next to its password.
	 */
	public static void getOutlineCardRegister(String memberID, String cinemaID, String numcard, String password, HttpHelper.ResultListener<OutlineCardRegister> l) {
		HttpHelper.post(PATH + "getOutlineCardRegister", OutlineCardRegister.class, l,
				"memberID", memberID, "cinemaID", cinemaID, "numcard", numcard, "password", password);
	}

	public static void getPayCallback(String memberId, String orderId, HttpHelper.ResultListener<PayCallBack> l) {
		HttpHelper.post(PATH + "getPayCallback", PayCallBack.class, l, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * Paging values are strings, formatted by the caller.
	 */
	public static void getQueryMoneyRecord(String memberId, String memberRelationId, String cinemaId, String mgroupId, String pageNo, String pageSize, HttpHelper.ResultListener<QueryMoneyRecord> l) {
		HttpHelper.post(PATH + "getQueryMoneyRecord", QueryMoneyRecord.class, l,
				"memberId", memberId, "memberRelationId", memberRelationId, "cinemaId", cinemaId, "mgroupId", mgroupId,
				"pageNo", pageNo, "pageSize", pageSize);
	}

	public static void getQueryOrderInfo(String memberId, String orderId, HttpHelper.ResultListener<QueryOrderInfo> l) {
		HttpHelper.post(PATH + "getQueryOrderInfo", QueryOrderInfo.class, l, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * Sends the same memberID and cinemaID fields as VCPaymentControl's request.
	 */
	public static void getUnOutlineCard(String memberID, String cinemaID, HttpHelper.ResultListener<UnOutlineCard> l) {
		HttpHelper.post(PATH + "getUnOutlineCard", UnOutlineCard.class, l, "memberID", memberID, "cinemaID", cinemaID);
	}

	/**
	 * The endpoint getUnionPay parses into UnionPayLog, the same bean as
	 * UserController.getUnionPayLog.
	 */
	public static void getUnionPay(String memberId, String orderId, HttpHelper.ResultListener<UnionPayLog> l) {
		HttpHelper.post(PATH + "getUnionPay", UnionPayLog.class, l, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * The current password goes as password and the replacement as newPassword.
	 */
	public static void getUpdatePayPassword(String memberId, String password, String newPassword, String memberRelationId, HttpHelper.ResultListener<UpdatePayPassword> l) {
		HttpHelper.post(PATH + "getUpdatePayPassword", UpdatePayPassword.class, l,
				"memberId", memberId, "password", password, "newPassword", newPassword, "memberRelationId", memberRelationId);
	}

	/**
	 * Fields are written to the body in argument order, cinemaID first.
	 */
	public static void getVerifyOutLineMemberPwd(String cinemaID, String memberID, String numcard, String password, HttpHelper.ResultListener<VerifyOutLineMemberPwd> l) {
		HttpHelper.post(PATH + "getVerifyOutLineMemberPwd", VerifyOutLineMemberPwd.class, l,
				"cinemaID", cinemaID, "memberID", memberID, "numcard", numcard, "password", password);
	}

	/**
	 * The endpoint literal begins with a lowercase "getpay", and the answer is parsed into
	 * SetPayPassword.
	 */
	public static void getpayPassword(String memberId, String payPassword, String mobile, String valiCode, String outTime, String memberRelationId, HttpHelper.ResultListener<SetPayPassword> l) {
		HttpHelper.post(PATH + "getpayPassword", SetPayPassword.class, l,
				"memberId", memberId, "payPassword", payPassword, "mobile", mobile, "valiCode", valiCode,
				"outTime", outTime, "memberRelationId", memberRelationId);
	}
}
