/*
 * Binds, checks, unbinds and verifies HipiaoMember accounts by posting form fields through
 * HttpHelper.post, with results delivered asynchronously to the listener on the main thread.
 */
package ixravia.cn.vcfilm.base.businesscontrol;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

/**
 * 嗨票会员相关接口: 每个方法POST到 /HiPiaoMemberController/{方法名}, 字段名与参数名相同.
 */
public class HiPiaoMemberController {

	private static final String PATH = "/HiPiaoMemberController/";

	/**
	 * outTime and valiCode are sent as plain strings; nothing here checks or formats either of
	 * them.
	 */
	public static void getBindHipiaoMember(String userName, String memberId, String hpMemberType, String mobile, String valiCode, String outTime, HttpHelper.ResultListener<BindHipiaoMember> l) {
		HttpHelper.post(PATH + "getBindHipiaoMember", BindHipiaoMember.class, l,
				"userName", userName, "memberId", memberId, "hpMemberType", hpMemberType, "mobile", mobile,
				"valiCode", valiCode, "outTime", outTime);
	}

	public static void getIsBindHipiaoMember(String memberId, String memberRelationId, HttpHelper.ResultListener<IsBindHipiaoMember> l) {
		HttpHelper.post(PATH + "getIsBindHipiaoMember", IsBindHipiaoMember.class, l,
				"memberId", memberId, "memberRelationId", memberRelationId);
	}

	/**
	 * Unbinding is keyed only by partnerId; no memberId is sent.
	 */
	public static void getUnBindHipiaoMember(String partnerId, HttpHelper.ResultListener<UnBindHipiaoMember> l) {
		HttpHelper.post(PATH + "getUnBindHipiaoMember", UnBindHipiaoMember.class, l, "partnerId", partnerId);
	}

	/**
	 * The password goes into the form body as given, URL-encoded by HttpHelper but not otherwise
	 * transformed.
	 */
	public static void getVerifyHipiaoMember(String userName, String password, HttpHelper.ResultListener<VerifyHipiaoMember> l) {
		HttpHelper.post(PATH + "getVerifyHipiaoMember", VerifyHipiaoMember.class, l,
				"userName", userName, "password", password);
	}
}
