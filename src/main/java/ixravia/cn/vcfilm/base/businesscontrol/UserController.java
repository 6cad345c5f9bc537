/*
 * Member account, login, order, payment-log, red-package and profile endpoints, each a static
 * method that passes its arguments as alternating name/value pairs to HttpHelper.post. Results
 * come back asynchronously on the main thread through the listener, and nothing is cached between
 * calls. Arguments left null are omitted from the form body. Field names go out verbatim, so the
 * mixed spellings below (memberId, memberID, cinemaID) reach the server exactly as written.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.codexchange.CodeExchange;
import ixravia.cn.vcfilm.base.bean.feedback.Feedback;
import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.redpackages.RedPackages;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.UnUseRedPackages;
import ixravia.cn.vcfilm.base.bean.updatemobile.UpdateMobile;
import ixravia.cn.vcfilm.base.bean.updatemobileone.UpdateMobileOne;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;

import java.io.File;

/**
 * 会员、订单相关接口: 每个方法POST到 /UserController/{方法名}, 字段名与参数名相同.
 */
public class UserController {

	private static final String PATH = "/UserController/";

	/**
	 * hipiaoUsername, hipiaoPassword, couponId and vcBalancePassword are sent in the same form;
	 * any left null is omitted.
	 */
	public static void getAlipayLog(String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String couponId, String vcBalancePassword, String memberRelationId, HttpHelper.ResultListener<AlipayLog> l) {
		HttpHelper.post(PATH + "getAlipayLog", AlipayLog.class, l,
				"memberId", memberId, "orderId", orderId, "phone", phone, "packageCode", packageCode,
				"hipiaoUsername", hipiaoUsername, "hipiaoPassword", hipiaoPassword, "couponId", couponId, "vcBalancePassword", vcBalancePassword,
				"memberRelationId", memberRelationId);
	}

	/**
	 * paymentNo is sent alongside orderId, and the answer is parsed into AliPayCallBack.
	 */
	public static void getAlipaycallback(String memberId, String orderId, String paymentNo, HttpHelper.ResultListener<AliPayCallBack> l) {
		HttpHelper.post(PATH + "getAlipaycallback", AliPayCallBack.class, l,
				"memberId", memberId, "orderId", orderId, "paymentNo", paymentNo);
	}

	/**
	 * The URL comes from the string literal, not the Java method name, so renaming the method
	 * leaves the endpoint unchanged but editing the literal changes it.
	 */
	public static void getApplyCardAsny(String memberId, String cinemaId, HttpHelper.ResultListener<ApplyCardAsny> l) {
		HttpHelper.post(PATH + "getApplyCardAsny", ApplyCardAsny.class, l, "memberId", memberId, "cinemaId", cinemaId);
	}

	/**
	 * Sends memberID with a capital D, unlike memberId in most methods here.
	 */
	public static void getBindMobile(String mobile, String valiCode, String outTime, String memberID, String password, String memberRelationId, HttpHelper.ResultListener<BindMobile> l) {
		HttpHelper.post(PATH + "getBindMobile", BindMobile.class, l,
				"mobile", mobile, "valiCode", valiCode, "outTime", outTime, "memberID", memberID,
				"password", password, "memberRelationId", memberRelationId);
	}

	/**
	 * This endpoint takes orderNo; the VCPaymentController method of the same name sends orderId
	 * instead.
	 */
	public static void getCancelOrderById(String orderNo, String memberId, HttpHelper.ResultListener<CancelOrderById> l) {
		HttpHelper.post(PATH + "getCancelOrderById", CancelOrderById.class, l, "orderNo", orderNo, "memberId", memberId);
	}

	public static void getCheckCardStatus(String memberId, String cinemaId, HttpHelper.ResultListener<CheckCardStatus> l) {
		HttpHelper.post(PATH + "getCheckCardStatus", CheckCardStatus.class, l, "memberId", memberId, "cinemaId", cinemaId);
	}

	public static void getCodeExchange(String memberId, String voucherCode, HttpHelper.ResultListener<CodeExchange> l) {
		HttpHelper.post(PATH + "getCodeExchange", CodeExchange.class, l, "memberId", memberId, "voucherCode", voucherCode);
	}

	/**
	 * contactWay and messages are forwarded as given; nothing here validates them.
	 */
	public static void getFeedback(String messages, String type, String memberID, String contactWay, String memberRelationId, HttpHelper.ResultListener<Feedback> l) {
		HttpHelper.post(PATH + "getFeedback", Feedback.class, l,
				"messages", messages, "type", type, "memberID", memberID, "contactWay", contactWay,
				"memberRelationId", memberRelationId);
	}

	/**
	 * The new password goes as nPassword together with valiCode and outTime; the only user field
	 * sent is mobile, with no member id.
	 */
	public static void getFindPassword(String mobile, String valiCode, String outTime, String nPassword, String cinemaId, String mgroupId, HttpHelper.ResultListener<FindPassword> l) {
		HttpHelper.post(PATH + "getFindPassword", FindPassword.class, l,
				"mobile", mobile, "valiCode", valiCode, "outTime", outTime, "nPassword", nPassword,
				"cinemaId", cinemaId, "mgroupId", mgroupId);
	}

	public static void getMemberCardById(String memberId, String cinemaId, String gradeId, String mgroupId, HttpHelper.ResultListener<MemberCardById> l) {
		HttpHelper.post(PATH + "getMemberCardById", MemberCardById.class, l,
				"memberId", memberId, "cinemaId", cinemaId, "gradeId", gradeId, "mgroupId", mgroupId);
	}

	/**
	 * The parsed MemberLogin is passed to onSuccess whatever it contains, because HttpHelper
	 * treats only transport errors, a non-200 status, parse errors or an empty reply as failures.
	 */
	public static void getMemberLogin(String mobile, String password, String cinemaId, String mgroupId, HttpHelper.ResultListener<MemberLogin> l) {
		HttpHelper.post(PATH + "getMemberLogin", MemberLogin.class, l,
				"mobile", mobile, "password", password, "cinemaId", cinemaId, "mgroupId", mgroupId);
	}

	/**
	 * pageNo and pageSize travel as strings, so the caller formats them, e.g. "1" and "20".
	 */
	public static void getMemberOrderById(String memberId, String payStatus, String status, String pageNo, String pageSize, String cinemaId, HttpHelper.ResultListener<MemberOrderById> l) {
		HttpHelper.post(PATH + "getMemberOrderById", MemberOrderById.class, l,
				"memberId", memberId, "payStatus", payStatus, "status", status, "pageNo", pageNo,
				"pageSize", pageSize, "cinemaId", cinemaId);
	}

	/**
	 * Old and new passwords go as oPassword and nPassword.
	 */
	public static void getModifyPassword(String memberId, String oPassword, String nPassword, String memberRelationId, HttpHelper.ResultListener<ModifyPassword> l) {
		HttpHelper.post(PATH + "getModifyPassword", ModifyPassword.class, l,
				"memberId", memberId, "oPassword", oPassword, "nPassword", nPassword, "memberRelationId", memberRelationId);
	}

	/**
	 * The open-login fields are passed through unchanged.
	 */
	public static void getOpenLogin(String accessToken, String uid, String screenName, String source, String authTime, String platform, HttpHelper.ResultListener<OpenLogin> l) {
		HttpHelper.post(PATH + "getOpenLogin", OpenLogin.class, l,
				"accessToken", accessToken, "uid", uid, "screenName", screenName, "source", source,
				"authTime", authTime, "platform", platform);
	}

	/**
	 * The largest form here, with eleven fields; seatIds and selectedSeats are separate strings,
	 * both forwarded as given. UserControl posts a Payment request to "/UserControl/payment" with
	 * a different field set.
	 */
	public static void getPayment(String planId, String cinemaID, String receiveSMSMobile, String seatIds, String selectedSeats, String memberID, String groupId, String isGrade, String mgroupId, String mrId, String off, HttpHelper.ResultListener<Payment> l) {
		HttpHelper.post(PATH + "getPayment", Payment.class, l,
				"planId", planId, "cinemaID", cinemaID, "receiveSMSMobile", receiveSMSMobile, "seatIds", seatIds,
				"selectedSeats", selectedSeats, "memberID", memberID, "groupId", groupId, "isGrade", isGrade,
				"mgroupId", mgroupId, "mrId", mrId, "off", off);
	}

	/**
	 * playTime is sent alongside memberId and cinemaId.
	 */
	public static void getRedPackages(String memberId, String cinemaId, String playTime, HttpHelper.ResultListener<RedPackages> l) {
		HttpHelper.post(PATH + "getRedPackages", RedPackages.class, l,
				"memberId", memberId, "cinemaId", cinemaId, "playTime", playTime);
	}

	/**
	 * Registration sends nickName and password together with valiCode and outTime.
	 */
	public static void getRegister(String mobile, String valiCode, String outTime, String nickName, String password, String cinemaId, String mgroupId, HttpHelper.ResultListener<Register> l) {
		HttpHelper.post(PATH + "getRegister", Register.class, l,
				"mobile", mobile, "valiCode", valiCode, "outTime", outTime, "nickName", nickName,
				"password", password, "cinemaId", cinemaId, "mgroupId", mgroupId);
	}

	public static void getRegisterSendCode(String mobile, String type, String cinemaId, HttpHelper.ResultListener<RegisterSendCode> l) {
		HttpHelper.post(PATH + "getRegisterSendCode", RegisterSendCode.class, l,
				"mobile", mobile, "type", type, "cinemaId", cinemaId);
	}

	/**
	 * Both phone and memberId are sent.
	 */
	public static void getUnPayOrderByMemberId(String memberId, String phone, String cinemaId, HttpHelper.ResultListener<UnPayOrderByMemberId> l) {
		HttpHelper.post(PATH + "getUnPayOrderByMemberId", UnPayOrderByMemberId.class, l,
				"memberId", memberId, "phone", phone, "cinemaId", cinemaId);
	}

	/**
	 * The useStatus filter is combined with the string paging fields.
	 */
	public static void getUnUseRedPackages(String memberId, String useStatus, String cinemaId, String pageNo, String pageSize, HttpHelper.ResultListener<UnUseRedPackages> l) {
		HttpHelper.post(PATH + "getUnUseRedPackages", UnUseRedPackages.class, l,
				"memberId", memberId, "useStatus", useStatus, "cinemaId", cinemaId, "pageNo", pageNo,
				"pageSize", pageSize);
	}

	/**
	 * Sends the same fields as getAlipayLog minus memberRelationId, and the answer is parsed into
	 * UnionPayLog.
	 */
	public static void getUnionPayLog(String memberId, String orderId, String phone, String packageCode, String hipiaoUsername, String hipiaoPassword, String couponId, String vcBalancePassword, HttpHelper.ResultListener<UnionPayLog> l) {
		HttpHelper.post(PATH + "getUnionPayLog", UnionPayLog.class, l,
				"memberId", memberId, "orderId", orderId, "phone", phone, "packageCode", packageCode,
				"hipiaoUsername", hipiaoUsername, "hipiaoPassword", hipiaoPassword, "couponId", couponId, "vcBalancePassword", vcBalancePassword);
	}

	/**
	 * The new number goes as nMobile and the old one as oldMobile; updateCode is sent next to
	 * valiCode.
	 */
	public static void getUpdateMobile(String nMobile, String valiCode, String outTime, String memberID, String oldMobile, String updateCode, HttpHelper.ResultListener<UpdateMobile> l) {
		HttpHelper.post(PATH + "getUpdateMobile", UpdateMobile.class, l,
				"nMobile", nMobile, "valiCode", valiCode, "outTime", outTime, "memberID", memberID,
				"oldMobile", oldMobile, "updateCode", updateCode);
	}

	/**
	 * The number goes under the key oMobile.
	 */
	public static void getUpdateMobileOne(String oMobile, String valiCode, String outTime, HttpHelper.ResultListener<UpdateMobileOne> l) {
		HttpHelper.post(PATH + "getUpdateMobileOne", UpdateMobileOne.class, l,
				"oMobile", oMobile, "valiCode", valiCode, "outTime", outTime);
	}

	/**
	 * birthday and gender are strings and go unchanged.
	 */
	public static void getUpdateNickName(String memberID, String nickName, String birthday, String gender, String memberRelationId, HttpHelper.ResultListener<UpdateNickName> l) {
		HttpHelper.post(PATH + "getUpdateNickName", UpdateNickName.class, l,
				"memberID", memberID, "nickName", nickName, "birthday", birthday, "gender", gender,
				"memberRelationId", memberRelationId);
	}

	/**
	 * The only method here taking a File: HttpHelper reads it fully and sends its Base64 text as
	 * the "file" field, so the body grows by about a third plus URL-encoding; a null file omits
	 * the field.
	 */
	public static void getUpdateUserIcon(String memberID, File file, HttpHelper.ResultListener<UpdateUserIcon> l) {
		HttpHelper.post(PATH + "getUpdateUserIcon", UpdateUserIcon.class, l, "memberID", memberID, "file", file);
	}
}
