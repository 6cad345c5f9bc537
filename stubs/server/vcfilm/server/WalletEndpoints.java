// Server stand-in (stubs/server): endpoints of wallet, member cards and recharges (issue Wallet): the member
// grades of a cinema, the member's online cards (claim, balance), the physical cinema card (bind, unbind, balance,
// recharge minimum), recharges through Alipay (the balance rises when Alipay's notification reports the payment),
// the pay password, transaction records, the Hipiao account (verify, bind, unbind) and the member's prizes page.
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static vcfilm.server.Store.array;
import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.money;
import static vcfilm.server.Store.now;
import static vcfilm.server.Store.num;
import static vcfilm.server.Store.obj;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.page;
import static vcfilm.server.Store.str;
import static vcfilm.server.Store.view;

/** Endpoints of wallet, member cards and recharges (issue Wallet). */
class WalletEndpoints {

	/** The largest single recharge of the online card (VC balance), and of a physical cinema card. */
	static final BigDecimal ONLINE_RECHARGE_MAX = new BigDecimal("500");
	static final BigDecimal CARD_RECHARGE_MAX = new BigDecimal("2000");
	/** Alipay notification paths (the app's AlipayUtilForRecharge, AliPayUtilForCinemaCardRecharge and the T+0 paths). */
	static final String NOTIFY_ONLINE = "rechargealipayappnotify";
	static final String NOTIFY_CARD = "cinemacardrechargealipayappnotify";
	static final String NOTIFY_ONLINE_TZERO = "cinemamemberrechargeapppaynotify3@0!1_";
	static final String NOTIFY_CARD_TZERO = "cinemamemberrechargeapppaynotify3@1!1_";

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("CinemaController/getGradeInfoByCinemaId", form -> gradeInfo(st, form.get("cinemaID"), form.get("mgroupId")));
		s.on("UserController/getMemberCardById", form -> memberCard(st, form));
		s.on("UserController/getApplyCardAsny", form -> applyCard(st, form.get("memberId"), form.get("cinemaId")));
		s.on("CinemaController/toRecharge", form -> toRecharge(st, form));
		s.on("VCPaymentController/getAliPayLog4RECHARGE", form -> aliPayLog4Recharge(st, form));
		s.on("VCPaymentController/getQueryMoneyRecord", form -> moneyRecords(st, form));
		s.on("VCPaymentControl/outlineCard", form -> outlineCard(st, form.get("memberID"), form.get("cinemaID")));
		s.on("CinemaController/getCinemaOfflineCard", form -> cinemaOfflineCard(st, form.get("cinemaID")));
		s.on("VCPaymentController/getCardRecharge", form -> cardRecharge(st, form));
		s.on("VCPaymentController/getOutlineCardRegister", form -> bindCinemaCard(st, form));
		s.on("VCPaymentController/getUnOutlineCard", form -> unbindCinemaCard(st, form.get("memberID"), form.get("cinemaID")));
		s.on("VCPaymentController/getpayPassword", form -> setPayPassword(st, form));
		s.on("VCPaymentController/getUpdatePayPassword", form -> updatePayPassword(st, form));
		s.on("HiPiaoMemberController/getBindHipiaoMember", form -> bindHipiao(st, form));
		s.on("HiPiaoMemberController/getUnBindHipiaoMember", form -> unbindHipiao(st, form.get("partnerId")));
		s.on("page/prizes", form -> prizesPage(st, form));
		s.on(NOTIFY_ONLINE, form -> rechargePaid(st, form, "online"));
		s.on(NOTIFY_CARD, form -> rechargePaid(st, form, "card"));
		for (JsonObject cinema : st.where("cinemas", null, null)) {
			s.on(NOTIFY_ONLINE_TZERO + str(cinema, "id"), form -> rechargePaid(st, form, "online"));
			s.on(NOTIFY_CARD_TZERO + str(cinema, "id"), form -> rechargePaid(st, form, "card"));
		}
	}

	// ---------------------------------------------------------------- grades and online cards

	/** GradeInfoByCinemaId: the grades of the cinema's member group (the given mgroupId, or the cinema's own). */
	static JsonObject gradeInfo(Store st, String cinemaId, String mgroupId) {
		JsonObject cinema = StartEndpoints.cinema(st, cinemaId);
		if (cinema == null) {
			return fail("影院不存在");
		}
		if (!"1".equals(str(cinema, "isGrade"))) {
			return fail("该影院未开通线上会员");
		}
		String group = !empty(mgroupId) ? mgroupId : str(cinema, "memberGroupId");
		return ok("grade", array(st.where("grades", "_groupId", group)));
	}

	/**
	 * MemberCardById: the member's online card valid at the cinema (or of the member group); without a cinema
	 * and group, the member's first card.
	 */
	static JsonObject memberCard(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject card = card(st, memberId, null, form.get("cinemaId"), form.get("mgroupId"));
		if (card == null) {
			return fail("您还没有会员卡");
		}
		return ok("card", view(card));
	}

	/**
	 * ApplyCardAsny: the member claims the cinema's online member card (a group card when the cinema is a
	 * group one), at the group's first grade, with a zero balance.
	 */
	static JsonObject applyCard(Store st, String memberId, String cinemaId) {
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject cinema = StartEndpoints.cinema(st, cinemaId);
		JsonObject offer = st.find("cinemaMemberCards", "cinemaId", cinemaId);
		if (cinema == null || offer == null || !"1".equals(str(offer, "gainCardStatus"))) {
			return fail("该影院暂未开通线上会员卡");
		}
		if (StartEndpoints.onlineCard(st, memberId, cinemaId, null) != null) {
			return fail("您已领取过该影院的会员卡");
		}
		String group = "1".equals(str(cinema, "isGrade")) ? str(cinema, "memberGroupId") : "";
		JsonObject grade = null;
		for (JsonObject g : st.where("grades", "_groupId", group)) {
			if ("0".equals(str(g, "preGrade"))) {
				grade = g;
			}
		}
		String cardId = "VC" + cinemaId + String.format("%06d", st.list("memberCards").size() + 1);
		while (st.find("memberCards", "cardId", cardId) != null) {
			cardId = cardId + "1";
		}
		int months = grade == null ? 0 : Store.integer(grade, "validity");
		st.add("memberCards", obj("cardId", cardId, "cname", str(cinema, "cname"),
				"backgroundImg", str(offer, "backgroundImg"), "logoImg", str(offer, "logoImg"),
				"balance", money(BigDecimal.ZERO), "gainCardStatus", "1",
				"gradeId", grade != null ? str(grade, "id") : "", "gradeName", grade != null ? str(grade, "gradeName") : "",
				"mrId", st.freshId("memberCards", "mrId"), "offlineContent", str(offer, "offLineContent"),
				"validity", months == 0 ? "0" : LocalDate.now().plusMonths(months).toString(),
				"onlineRule", rules(grade, "2"), "relegationRule", rules(grade, "4"),
				"_memberId", memberId, "_cinemaId", cinemaId, "_groupId", group));
		return ok("meg", "领取成功");
	}

	/** A grade's rules of a type as the card shows them: [{ruleName, dictionaryValue}]. */
	private static JsonArray rules(JsonObject grade, String ruleType) {
		JsonArray rules = new JsonArray();
		if (grade != null && grade.has("gradeRule")) {
			for (JsonElement e : grade.getAsJsonArray("gradeRule")) {
				JsonObject rule = e.getAsJsonObject();
				if (ruleType.equals(str(rule, "ruleType"))) {
					rules.add(obj("ruleName", str(rule, "ruleName"), "dictionaryValue", str(rule, "dictionaryValue")));
				}
			}
		}
		return rules;
	}

	// ---------------------------------------------------------------- recharges of the online card (VC balance)

	/** ToRecharge: the recharge discount and minimum of the grade of the member's card, with its balance. */
	static JsonObject toRecharge(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		JsonObject member = member(st, memberId);
		if (member == null) {
			return fail("请先登录");
		}
		JsonObject card = card(st, memberId, form.get("mrId"), form.get("cinemaId"), form.get("mgroupId"));
		if (card == null) {
			return fail("您还没有该影院的会员卡");
		}
		JsonObject grade = grade(st, card);
		return ok("recharge", obj("mobile", str(member, "mobile"), "cinemaId", form.get("cinemaId"),
				"memberRelationId", str(card, "mrId"),
				"rechargediscount", grade != null ? str(grade, "_rechargeDiscount") : "",
				"balance", str(card, "balance"),
				"minRechargeMoney", grade != null ? str(grade, "_minRechargeMoney") : "",
				"gradeName", str(card, "gradeName")));
	}

	/**
	 * AliPayLog4RECHARGE: records a recharge of the member's card waiting for its Alipay payment. The amount
	 * must be above zero, at least the grade's minimum and at most the single maximum; the amount to pay is
	 * the amount at the grade's recharge discount (tenths, e.g. 9.5). The balance rises when Alipay reports it paid.
	 */
	static JsonObject aliPayLog4Recharge(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject card = card(st, memberId, form.get("memberRelationId"), form.get("cinemaId"), form.get("mgroupId"));
		if (card == null) {
			return fail("您还没有该影院的会员卡");
		}
		BigDecimal amount = amount(form.get("money"));
		if (amount == null) {
			return fail("请输入正确的充值金额");
		}
		if (amount.compareTo(ONLINE_RECHARGE_MAX) > 0) {
			return fail("单笔充值金额不能超过" + ONLINE_RECHARGE_MAX + "元");
		}
		JsonObject grade = grade(st, card);
		BigDecimal min = grade != null ? num(grade, "_minRechargeMoney") : BigDecimal.ZERO;
		if (amount.compareTo(min) < 0) {
			return fail("最低充值金额" + min.stripTrailingZeros().toPlainString() + "元");
		}
		BigDecimal discount = grade != null ? num(grade, "_rechargeDiscount") : BigDecimal.ZERO;
		BigDecimal needpay = discount.signum() > 0
				? amount.multiply(discount).multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_UP) : amount;
		JsonObject recharge = addRecharge(st, "online", memberId, form.get("cinemaId"), amount, needpay);
		st.set(recharge, "_mrId", str(card, "mrId"));
		JsonObject cinema = StartEndpoints.cinema(st, form.get("cinemaId"));
		return ok("paymentNo", str(recharge, "paymentNo"), "orderNeedpay", money(needpay), "rechargeMoney", money(amount),
				"payTzero", cinema != null ? str(cinema, "_payTzero") : "", "payConfig", cinema != null ? str(cinema, "_payConfig") : "");
	}

	/** A recharge waiting for its payment, in the "recharges" list. */
	private static JsonObject addRecharge(Store st, String kind, String memberId, String cinemaId, BigDecimal amount, BigDecimal needpay) {
		String paymentNo = "CZ" + Store.date(0).replace("-", "") + String.format("%04d", st.list("recharges").size() + 1);
		return st.add("recharges", obj("paymentNo", paymentNo, "rechargeMoney", money(amount), "orderNeedpay", money(needpay),
				"createTime", now(), "_kind", kind, "_memberId", memberId, "_cinemaId", cinemaId, "_paid", false));
	}

	/**
	 * Alipay's notification of a recharge's payment (form out_trade_no, total_fee, trade_status): once the
	 * payment of the whole amount is reported, the card's balance rises by the recharged amount (once), and an
	 * online-card recharge gets its transaction record. Answers Alipay "success", or "fail" for an unknown order.
	 */
	static String rechargePaid(Store st, Map<String, String> form, String kind) {
		JsonObject recharge = st.find("recharges", "paymentNo", form.get("out_trade_no"));
		if (recharge == null || !kind.equals(str(recharge, "_kind"))) {
			return "fail";
		}
		String status = form.get("trade_status");
		if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
			return "success";
		}
		BigDecimal paid = amount(form.get("total_fee"));
		if (paid == null || paid.compareTo(num(recharge, "orderNeedpay")) != 0) {
			return "fail";
		}
		if ("true".equals(str(recharge, "_paid"))) {
			return "success";
		}
		BigDecimal amount = num(recharge, "rechargeMoney");
		if ("online".equals(kind)) {
			JsonObject card = st.find("memberCards", "mrId", str(recharge, "_mrId"));
			if (card == null) {
				return "fail";
			}
			st.set(card, "balance", money(num(card, "balance").add(amount)));
			st.add("moneyRecords", obj("filmName", "", "rechargeMoney", money(amount), "payMoney", str(recharge, "orderNeedpay"),
					"status", "充值成功", "createTime", now(), "_memberId", str(recharge, "_memberId"), "_mrId", str(card, "mrId")));
		} else {
			JsonObject card = st.find("offlineCards", "cardNumber", str(recharge, "_cardNumber"));
			if (card == null) {
				return "fail";
			}
			st.set(card, "balance", money(num(card, "balance").add(amount)));
		}
		st.set(recharge, "_paid", true);
		st.set(recharge, "_tradeNo", form.get("trade_no"));
		return "success";
	}

	/** QueryMoneyRecord: the transaction records of the member's card, newest first, one page. */
	static JsonObject moneyRecords(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject card = card(st, memberId, form.get("memberRelationId"), form.get("cinemaId"), form.get("mgroupId"));
		List<JsonObject> records = card == null ? new ArrayList<JsonObject>()
				: st.filter("moneyRecords", r -> str(card, "mrId").equals(str(r, "_mrId")));
		records.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
		return ok("records", array(page(records, form.get("pageNo"), form.get("pageSize"))));
	}

	// ---------------------------------------------------------------- the physical cinema card

	/** OutlineCard: the member's physical card at the cinema {cardNumber, cardName, balance}. */
	static JsonObject outlineCard(Store st, String memberId, String cinemaId) {
		JsonObject card = StartEndpoints.offlineCard(st, memberId, cinemaId);
		if (card == null) {
			return fail("您还没有绑定该影院的会员卡");
		}
		return ok("cxMember", view(card));
	}

	/** CinemaOfflineCard: the cinema's card levels and their minimum recharge {levelCode, minMoney}. */
	static JsonObject cinemaOfflineCard(Store st, String cinemaId) {
		if (StartEndpoints.cinema(st, cinemaId) == null) {
			return fail("影院不存在");
		}
		return ok("cards", array(st.where("offlineCardLevels", "_cinemaId", cinemaId)));
	}

	/**
	 * CardCharge: records a recharge of the member's bound card waiting for its Alipay payment; the cinema
	 * must take card recharges, the amount be at least the minimum of the card's level and at most the maximum.
	 */
	static JsonObject cardRecharge(Store st, Map<String, String> form) {
		String memberId = form.get("memberID");
		String cinemaId = form.get("cinemaID");
		JsonObject cinema = StartEndpoints.cinema(st, cinemaId);
		if (cinema == null || !"1".equals(str(cinema, "offlineRecharge"))) {
			return fail("该影院未开通会员卡线上充值");
		}
		JsonObject card = StartEndpoints.offlineCard(st, memberId, cinemaId);
		if (card == null || !str(card, "cardNumber").equals(form.get("cardNum"))) {
			return fail("您还没有绑定该会员卡");
		}
		BigDecimal amount = amount(form.get("money"));
		if (amount == null) {
			return fail("请输入要充值的金额");
		}
		BigDecimal min = BigDecimal.ZERO;
		for (JsonObject level : st.where("offlineCardLevels", "_cinemaId", cinemaId)) {
			if (str(level, "levelCode").equals(str(card, "_levelCode"))) {
				min = num(level, "minMoney");
			}
		}
		if (amount.compareTo(min) < 0) {
			return fail(str(card, "cardName") + "会员最低充值" + min.stripTrailingZeros().toPlainString() + "元");
		}
		if (amount.compareTo(CARD_RECHARGE_MAX) > 0) {
			return fail("单笔金额不能超过" + CARD_RECHARGE_MAX);
		}
		JsonObject recharge = addRecharge(st, "card", memberId, cinemaId, amount, amount);
		st.set(recharge, "_cardNumber", str(card, "cardNumber"));
		return ok("paymentNo", str(recharge, "paymentNo"), "orderNeedpay", money(amount), "notifyUrl", "/" + NOTIFY_CARD,
				"payTzero", str(cinema, "_payTzero"), "payConfig", str(cinema, "_payConfig"));
	}

	/**
	 * OutlineCardRegister: binds the cinema's physical card of the number and password to the member (one card
	 * a cinema, and a card bound to another member can't be bound).
	 */
	static JsonObject bindCinemaCard(Store st, Map<String, String> form) {
		String memberId = form.get("memberID");
		String cinemaId = form.get("cinemaID");
		String number = form.get("numcard");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject cinema = StartEndpoints.cinema(st, cinemaId);
		if (cinema == null || !"2".equals(str(cinema, "offlineMember"))) {
			return fail("该影院暂未开通会员卡绑定");
		}
		if (empty(number) || empty(form.get("password"))) {
			return fail("请输入会员卡号和密码");
		}
		if (StartEndpoints.offlineCard(st, memberId, cinemaId) != null) {
			return fail("您已绑定该影院的会员卡");
		}
		JsonObject card = null;
		for (JsonObject c : st.where("offlineCards", "_cinemaId", cinemaId)) {
			if (number.trim().equals(str(c, "cardNumber"))) {
				card = c;
			}
		}
		if (card == null || !str(card, "_password").equals(form.get("password").trim())) {
			return fail("会员卡号或密码错误");
		}
		if (!empty(str(card, "_memberId"))) {
			return fail("该会员卡已被其他会员绑定");
		}
		st.set(card, "_memberId", memberId);
		return ok("meg", "绑定成功", "cardName", str(card, "cardName"), "cardLevel", str(card, "_levelCode"));
	}

	/** UnOutlineCard: unbinds the member's physical card at the cinema. */
	static JsonObject unbindCinemaCard(Store st, String memberId, String cinemaId) {
		JsonObject card = StartEndpoints.offlineCard(st, memberId, cinemaId);
		if (card == null) {
			return fail("您还没有绑定该影院的会员卡");
		}
		st.set(card, "_memberId", "");
		return ok("meg", "解绑成功");
	}

	// ---------------------------------------------------------------- the pay password

	/**
	 * SetPayPassword: sets the member's pay password (the MD5 the app sends) with the sms code sent to the
	 * member's mobile (or, for a member without one, to the given mobile, which then becomes the member's).
	 */
	static JsonObject setPayPassword(Store st, Map<String, String> form) {
		JsonObject member = member(st, form.get("memberId"));
		if (member == null) {
			return fail("请先登录");
		}
		if (empty(form.get("payPassword"))) {
			return fail("支付密码不能为空");
		}
		String mobile = !empty(str(member, "mobile")) ? str(member, "mobile") : form.get("mobile");
		if (empty(mobile)) {
			return fail("请输入手机号");
		}
		if (!useCode(st, mobile, form.get("valiCode"))) {
			return fail("验证码错误或已过期");
		}
		st.set(member, "_payPassword", form.get("payPassword").trim().toLowerCase());
		if (empty(str(member, "mobile"))) {
			st.set(member, "mobile", mobile);
		}
		return ok("meg", "支付密码设置成功");
	}

	/** UpdatePayPassword: changes the pay password when the old one (MD5) matches. */
	static JsonObject updatePayPassword(Store st, Map<String, String> form) {
		JsonObject member = member(st, form.get("memberId"));
		if (member == null) {
			return fail("请先登录");
		}
		if (empty(str(member, "_payPassword"))) {
			return fail("您还没有设置支付密码");
		}
		if (empty(form.get("password")) || !str(member, "_payPassword").equalsIgnoreCase(form.get("password").trim())) {
			return fail("原支付密码错误");
		}
		if (empty(form.get("newPassword"))) {
			return fail("新支付密码不能为空");
		}
		st.set(member, "_payPassword", form.get("newPassword").trim().toLowerCase());
		return ok("meg", "支付密码修改成功");
	}

	// ---------------------------------------------------------------- sms codes

	/** True if the code is the latest unlapsed one sent to the mobile (AccountEndpoints.sendCode); the code is then used up. */
	static boolean useCode(Store st, String mobile, String code) {
		if (empty(mobile) || empty(code)) {
			return false;
		}
		List<JsonObject> sent = st.where("smsCodes", "_mobile", mobile.trim());
		if (sent.isEmpty()) {
			return false;
		}
		JsonObject latest = sent.get(sent.size() - 1);
		if (!code.trim().equals(str(latest, "_code"))
				|| Long.parseLong(str(latest, "_outTime")) + AccountEndpoints.CODE_VALID_MILLIS < System.currentTimeMillis()) {
			return false;
		}
		st.remove("smsCodes", latest);
		return true;
	}

	// ---------------------------------------------------------------- the Hipiao account

	/**
	 * BindHipiaoMember: binds the verified Hipiao account to the member, with the code sent to the account's
	 * mobile; a member has one Hipiao account.
	 */
	static JsonObject bindHipiao(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject account = empty(form.get("userName")) ? null : st.find("hipiaoAccounts", "user", form.get("userName").trim());
		if (account == null) {
			return fail("嗨票账户不存在");
		}
		if (!empty(str(account, "_memberId"))) {
			return fail("该嗨票账户已绑定会员");
		}
		if (st.find("hipiaoAccounts", "_memberId", memberId) != null) {
			return fail("您已绑定嗨票账户");
		}
		if (!str(account, "mobile").equals(form.get("mobile")) || !str(account, "_userType").equals(form.get("hpMemberType"))) {
			return fail("嗨票账户信息不符，请重新验证");
		}
		if (!useCode(st, str(account, "mobile"), form.get("valiCode"))) {
			return fail("验证码错误或已过期");
		}
		st.set(account, "_memberId", memberId);
		return ok("meg", "绑定成功");
	}

	/** UnBindHipiaoMember: unbinds the Hipiao account of the partner id. */
	static JsonObject unbindHipiao(Store st, String partnerId) {
		JsonObject account = st.find("hipiaoAccounts", "partnerId", partnerId);
		if (account == null || empty(str(account, "_memberId"))) {
			return fail("该嗨票账户未绑定");
		}
		st.set(account, "_memberId", "");
		return ok("meg", "解绑成功");
	}

	// ---------------------------------------------------------------- the prizes page

	/**
	 * The member's prizes page (GET /page/prizes?memberId=, shown by MyPrizeActivity's WebView): one entry a
	 * prize not deleted, newest first, with its name, code, password and the time it was won.
	 */
	static String prizesPage(Store st, Map<String, String> query) {
		String memberId = query.get("memberId");
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的奖品</title></head><body>");
		if (member(st, memberId) == null) {
			return html.append("<p>请先登录</p></body></html>").toString();
		}
		List<JsonObject> prizes = st.filter("prizes", p -> memberId.equals(str(p, "memberId")) && !"1".equals(str(p, "delFlag")));
		prizes.sort(Comparator.comparing((JsonObject p) -> str(p, "gainTime")).reversed());
		if (prizes.isEmpty()) {
			html.append("<p>您还没有奖品</p>");
		} else {
			html.append("<ul>");
			for (JsonObject prize : prizes) {
				JsonObject info = prize.has("prizeInfo") ? prize.getAsJsonObject("prizeInfo") : new JsonObject();
				html.append("<li><h3>").append(escape(str(info, "name"))).append("</h3>")
						.append("<p>兑换码：").append(escape(str(prize, "prizeCode"))).append("</p>")
						.append("<p>密码：").append(escape(str(prize, "prizePass"))).append("</p>")
						.append("<p>获得时间：").append(escape(str(prize, "gainTime"))).append("</p></li>");
			}
			html.append("</ul>");
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject member(Store st, String memberId) {
		return empty(memberId) ? null : st.find("members", "id", memberId.trim());
	}

	/**
	 * The member's online card: the one of the member relation id when given, else the one valid at the
	 * cinema or group, else (neither given) the member's first card.
	 */
	static JsonObject card(Store st, String memberId, String mrId, String cinemaId, String mgroupId) {
		if (!empty(mrId)) {
			JsonObject card = st.find("memberCards", "mrId", mrId);
			return card != null && memberId.equals(str(card, "_memberId")) ? card : null;
		}
		if (empty(cinemaId) && empty(mgroupId)) {
			List<JsonObject> cards = st.where("memberCards", "_memberId", memberId);
			return cards.isEmpty() ? null : cards.get(0);
		}
		return StartEndpoints.onlineCard(st, memberId, cinemaId, mgroupId);
	}

	/** The grade of an online card (its member group's grade of the card's gradeId), or null. */
	private static JsonObject grade(Store st, JsonObject card) {
		for (JsonObject g : st.where("grades", "id", str(card, "gradeId"))) {
			if (str(g, "_groupId").equals(str(card, "_groupId"))) {
				return g;
			}
		}
		return null;
	}

	/** A positive amount of money, or null when it is empty, unreadable or not above zero. */
	private static BigDecimal amount(String s) {
		try {
			BigDecimal amount = new BigDecimal(s.trim());
			return amount.signum() > 0 ? amount : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
