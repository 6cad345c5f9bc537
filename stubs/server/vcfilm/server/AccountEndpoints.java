// Server stand-in (stubs/server, test source root): the endpoints of the member's account (issue Account):
// verification codes, register, find and change the login password, bind and change the mobile, nickname,
// avatar and feedback. Login by mobile and by QQ / Sina Weibo are in StartEndpoints.
package vcfilm.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.md5;
import static vcfilm.server.Store.now;
import static vcfilm.server.Store.obj;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.str;

/**
 * The account endpoints. A verification code is "sent" by keeping it in the store's list "smsCodes"
 * ({_mobile, _type, _code, _outTime}, one for each mobile and type; no SMS goes out); the calls that carry
 * a code check it with {@link #checkCode}, which the other endpoint classes may use as well.
 * Login passwords are kept as the lower-case MD5 hex of what the user typed.
 */
class AccountEndpoints {

	/** Code types of getRegisterSendCode: register a new mobile. */
	static final String CODE_REGISTER = "98";
	/** Code types of getRegisterSendCode: the member's own mobile (find password, change mobile step one). */
	static final String CODE_OWN_MOBILE = "1";
	/**
	 * Code types of getRegisterSendCode: a mobile not yet bound to a member (bind mobile, change mobile step two);
	 * also "3" (pay password, the member's own mobile), "4" (pay password, a new mobile), "5" (a Hipiao account's mobile).
	 */
	static final String CODE_NEW_MOBILE = "2";
	/** How long a code is valid, in milliseconds. */
	static final long CODE_VALID_MILLIS = 10 * 60 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("UserController/getRegisterSendCode", form -> sendCode(st, form.get("mobile"), form.get("type")));
		s.on("UserController/getRegister", form -> register(st, form));
		s.on("UserController/getFindPassword", form -> findPassword(st, form));
		s.on("UserController/getModifyPassword", form -> modifyPassword(st, form));
		s.on("UserController/getBindMobile", form -> bindMobile(st, form));
		s.on("UserController/getUpdateMobileOne", form -> updateMobileOne(st, form));
		s.on("UserController/getUpdateMobile", form -> updateMobile(st, form));
		s.on("UserController/getUpdateNickName", form -> updateNickName(st, form));
		s.on("UserController/getUpdateUserIcon", form -> updateUserIcon(st, form));
		s.on("UserController/getFeedback", form -> feedback(st, form));
	}

	// ---------------------------------------------------------------- verification codes

	/**
	 * RegisterSendCode: checks the mobile against the type (a register needs a mobile that no member has;
	 * a member that has the mobile but no login password gets password "false", to be guided to set one;
	 * the member's own mobile must be a member's; a new mobile must be nobody's), then keeps a fresh
	 * six-digit code for the mobile and type, and answers its outTime (the key of the code).
	 */
	static JsonObject sendCode(Store st, String mobile, String type) {
		if (empty(mobile) || mobile.trim().length() != 11) {
			return fail("请输入11位手机号码");
		}
		mobile = mobile.trim();
		JsonObject member = st.find("members", "mobile", mobile);
		if (CODE_REGISTER.equals(type) && member != null) {
			if (empty(str(member, "password"))) {
				JsonObject answer = fail("该手机号已是影院会员，请先设置登录密码");
				answer.addProperty("password", "false");
				return answer;
			}
			return fail("该手机号已注册，请直接登录");
		}
		if (CODE_OWN_MOBILE.equals(type) && member == null) {
			return fail("该手机号尚未注册");
		}
		if ((CODE_NEW_MOBILE.equals(type) || "4".equals(type)) && member != null) {
			return fail("该手机号已被其他账户绑定");
		}
		if ("3".equals(type) && member == null) {
			return fail("该手机号尚未注册");
		}
		if ("5".equals(type) && st.find("hipiaoAccounts", "mobile", mobile) == null) {
			return fail("该手机号不是嗨票账户的手机号");
		}
		for (JsonObject old : st.where("smsCodes", "_mobile", mobile)) {
			if (String.valueOf(type).equals(str(old, "_type"))) {
				st.remove("smsCodes", old);
			}
		}
		long outTime = System.currentTimeMillis();
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		st.add("smsCodes", obj("_mobile", mobile, "_type", String.valueOf(type), "_code", code, "_outTime", String.valueOf(outTime)));
		return ok("meg", "验证码已发送", "outTime", outTime);
	}

	/**
	 * Checks a code that the app sends back with the outTime it was given: it must be the last code kept for
	 * the mobile (of the type, when one is given), not older than {@link #CODE_VALID_MILLIS}, and typed right.
	 * A right code is used up. Returns null when the code holds, otherwise the failure to answer.
	 */
	static JsonObject checkCode(Store st, String mobile, String type, String valiCode, String outTime) {
		if (empty(valiCode)) {
			return fail("请输入验证码");
		}
		JsonObject kept = null;
		for (JsonObject c : st.where("smsCodes", "_mobile", mobile == null ? "" : mobile.trim())) {
			if (type == null || type.equals(str(c, "_type"))) {
				kept = c;
			}
		}
		if (kept == null || !str(kept, "_outTime").equals(outTime == null ? "" : outTime.trim())) {
			return fail("验证码已失效，请重新获取");
		}
		if (System.currentTimeMillis() - Long.parseLong(str(kept, "_outTime")) > CODE_VALID_MILLIS) {
			st.remove("smsCodes", kept);
			return fail("验证码已过期，请重新获取");
		}
		if (!str(kept, "_code").equals(valiCode.trim())) {
			return fail("验证码错误");
		}
		st.remove("smsCodes", kept);
		return null;
	}

	// ---------------------------------------------------------------- register and passwords

	/** Register: a new member with the mobile, nickname and the MD5 password that the app sends, after the register code. */
	static JsonObject register(Store st, Map<String, String> form) {
		String mobile = form.get("mobile");
		String nickName = form.get("nickName");
		String password = form.get("password");
		if (empty(mobile) || empty(nickName) || empty(password)) {
			return fail("请填写手机号、昵称和密码");
		}
		mobile = mobile.trim();
		if (st.find("members", "mobile", mobile) != null) {
			return fail("该手机号已注册，请直接登录");
		}
		JsonObject wrong = checkCode(st, mobile, CODE_REGISTER, form.get("valiCode"), form.get("outTime"));
		if (wrong != null) {
			return wrong;
		}
		st.add("members", obj("id", st.freshId("members", "id"), "mobile", mobile, "password", password.trim().toLowerCase(),
				"nickName", nickName.trim(), "gender", "", "birthday", "", "integral", "0", "openAppId", "",
				"_payPassword", "", "_createTime", now()));
		return ok("meg", "注册成功");
	}

	/** FindPassword: sets the login password (the MD5 that the app sends) of the mobile's member, after the code to that mobile. */
	static JsonObject findPassword(Store st, Map<String, String> form) {
		String mobile = form.get("mobile");
		String nPassword = form.get("nPassword");
		if (empty(mobile) || empty(nPassword)) {
			return fail("请填写手机号和新密码");
		}
		JsonObject member = st.find("members", "mobile", mobile.trim());
		if (member == null) {
			return fail("该手机号尚未注册");
		}
		JsonObject wrong = checkCode(st, mobile, CODE_OWN_MOBILE, form.get("valiCode"), form.get("outTime"));
		if (wrong != null) {
			return wrong;
		}
		st.set(member, "password", nPassword.trim().toLowerCase());
		return ok("meg", "密码设置成功");
	}

	/** ModifyPassword: the passwords come as typed; the old one must match, the new one needs 6 characters. */
	static JsonObject modifyPassword(Store st, Map<String, String> form) {
		JsonObject member = st.find("members", "id", form.get("memberId"));
		String oPassword = form.get("oPassword");
		String nPassword = form.get("nPassword");
		if (member == null) {
			return fail("会员不存在");
		}
		if (empty(oPassword) || !md5(oPassword).equalsIgnoreCase(str(member, "password"))) {
			return fail("原密码不正确");
		}
		if (empty(nPassword) || nPassword.length() < 6) {
			return fail("新密码不能少于6位");
		}
		st.set(member, "password", md5(nPassword));
		return ok("meg", "密码修改成功");
	}

	// ---------------------------------------------------------------- mobile

	/**
	 * BindMobile: a member without a mobile (signed in with QQ / Sina Weibo) binds a mobile that nobody has,
	 * after the code to it, and sets the login password (as typed). Success is status "1".
	 */
	static JsonObject bindMobile(Store st, Map<String, String> form) {
		JsonObject member = st.find("members", "id", form.get("memberID"));
		String mobile = form.get("mobile");
		String password = form.get("password");
		if (member == null) {
			return fail("会员不存在");
		}
		if (!empty(str(member, "mobile"))) {
			return fail("您已绑定手机号");
		}
		if (empty(mobile) || empty(password)) {
			return fail("请填写手机号和密码");
		}
		mobile = mobile.trim();
		if (st.find("members", "mobile", mobile) != null) {
			return fail("该手机号已被其他账户绑定");
		}
		JsonObject wrong = checkCode(st, mobile, CODE_NEW_MOBILE, form.get("valiCode"), form.get("outTime"));
		if (wrong != null) {
			return wrong;
		}
		st.set(member, "mobile", mobile);
		st.set(member, "password", md5(password));
		return obj("status", "1", "meg", "绑定成功");
	}

	/**
	 * UpdateMobileOne: the first step of a change of mobile checks the code sent to the member's present
	 * mobile and answers an updatecode, which the second step must bring back.
	 */
	static JsonObject updateMobileOne(Store st, Map<String, String> form) {
		String oMobile = form.get("oMobile");
		JsonObject member = empty(oMobile) ? null : st.find("members", "mobile", oMobile.trim());
		if (member == null) {
			return fail("该手机号尚未注册");
		}
		JsonObject wrong = checkCode(st, oMobile, CODE_OWN_MOBILE, form.get("valiCode"), form.get("outTime"));
		if (wrong != null) {
			return wrong;
		}
		String updateCode = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
		st.set(member, "_updateCode", updateCode);
		return ok("updatecode", updateCode);
	}

	/**
	 * UpdateMobile: the second step moves the member from the old mobile to a new one that nobody has, with
	 * the updatecode of the first step and the code sent to the new mobile. Success is status "1".
	 */
	static JsonObject updateMobile(Store st, Map<String, String> form) {
		JsonObject member = st.find("members", "id", form.get("memberID"));
		String nMobile = form.get("nMobile");
		if (member == null || !str(member, "mobile").equals(form.get("oldMobile"))) {
			return fail("会员不存在");
		}
		if (empty(str(member, "_updateCode")) || !str(member, "_updateCode").equals(form.get("updateCode"))) {
			return fail("请先验证原手机号");
		}
		if (empty(nMobile) || nMobile.trim().length() != 11) {
			return fail("请输入11位手机号码");
		}
		nMobile = nMobile.trim();
		if (st.find("members", "mobile", nMobile) != null) {
			return fail("该手机号已被其他账户绑定");
		}
		JsonObject wrong = checkCode(st, nMobile, CODE_NEW_MOBILE, form.get("valiCode"), form.get("outTime"));
		if (wrong != null) {
			return wrong;
		}
		st.set(member, "mobile", nMobile);
		st.set(member, "_updateCode", null);
		return obj("status", "1", "meg", "手机号修改成功");
	}

	// ---------------------------------------------------------------- profile and feedback

	/** UpdateNickName: the member's nickname, and birthday and gender when they are sent. */
	static JsonObject updateNickName(Store st, Map<String, String> form) {
		JsonObject member = st.find("members", "id", form.get("memberID"));
		String nickName = form.get("nickName");
		if (member == null) {
			return fail("会员不存在");
		}
		if (empty(nickName)) {
			return fail("昵称不能为空");
		}
		st.set(member, "nickName", nickName.trim());
		if (!empty(form.get("birthday"))) {
			st.set(member, "birthday", form.get("birthday"));
		}
		if (!empty(form.get("gender"))) {
			st.set(member, "gender", form.get("gender"));
		}
		return ok("meg", "修改成功");
	}

	/** UpdateUserIcon: keeps the image (Base64 of its bytes) as the member's avatar and answers its path, in {map}. */
	static JsonObject updateUserIcon(Store st, Map<String, String> form) {
		JsonObject member = st.find("members", "id", form.get("memberID"));
		String file = form.get("file");
		JsonObject map;
		byte[] image = null;
		try {
			image = empty(file) ? null : Base64.getDecoder().decode(file.trim());
		} catch (IllegalArgumentException e) {
			image = null;
		}
		if (member == null) {
			map = fail("会员不存在");
		} else if (image == null || image.length == 0) {
			map = fail("头像图片无效");
		} else {
			String path = "/upload/usericon/" + str(member, "id") + "_" + System.currentTimeMillis() + ".jpg";
			st.set(member, "_icon", file.trim());
			st.set(member, "_iconPath", path);
			map = ok("meg", "头像修改成功", "path", path);
		}
		return obj("map", map);
	}

	/** Feedback: keeps the suggestion, with the member (when logged in) and the contact, in the list "feedbacks" (fields left out when not sent). */
	static JsonObject feedback(Store st, Map<String, String> form) {
		String messages = form.get("messages");
		if (empty(messages)) {
			return fail("请输入意见或建议");
		}
		st.add("feedbacks", obj("_id", st.freshId("feedbacks", "_id"), "_messages", messages.trim(),
				"_type", form.get("type"), "_memberId", form.get("memberID"), "_contactWay", form.get("contactWay"),
				"_createTime", now()));
		return ok("meg", "提交成功");
	}
}
