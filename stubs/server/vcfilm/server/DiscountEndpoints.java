// Server stand-in (stubs/server): endpoints of vouchers and coupons (issue Discounts): the member's red
// packages (vouchers) and redeem codes, coupon cards (list, bind, one by id with the films and cinemas it
// applies to), the cinemas of a red package, and coupon orders bought from the activity page (create,
// info, Alipay or UnionPay payment record, cancel, pay callback).
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static vcfilm.server.Store.array;
import static vcfilm.server.Store.copy;
import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.integer;
import static vcfilm.server.Store.money;
import static vcfilm.server.Store.now;
import static vcfilm.server.Store.num;
import static vcfilm.server.Store.obj;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.page;
import static vcfilm.server.Store.passed;
import static vcfilm.server.Store.str;
import static vcfilm.server.Store.view;

/**
 * Endpoints of vouchers and coupons (issue Discounts).
 * <ul>
 * <li>Red packages ("redPackages"): the member's vouchers, in the shape of redpackages.Reds; useState "0" unused,
 * "1" used; "_cinemaIds" lists the cinemas of a voucher limited to cinemas (cinemaLimit "1").</li>
 * <li>Redeem codes ("redeemCodes"): each gives one red package once ("_usedBy" the member who redeemed it);
 * the answer's status is the code of cinema.cn.vcfilm.data.VoucherCodeType: "0" no such code, "1" redeemed,
 * "2" already redeemed, "3" expired.</li>
 * <li>Coupon cards ("couponCards"): "_memberId" the member it is bound to ("" free), "_password" as typed,
 * "_useState" "0" unused, "_filmIds" / "_cinemaIds" the films and cinemas of a partial scope ("2").</li>
 * <li>Coupon batches ("couponBatches"): the batches that a cinema's activity page ("_cinemaId") sells, at salePri
 * each, while their use period lasts; each bought coupon is a card of the batch.</li>
 * <li>Coupon orders ("couponOrders"): count and tradePrice (queryorderinfo.CouponOrder), "_id", "_memberId",
 * "_batchId", "_status" ("0" unpaid, "1" paid, "2" cancelled, "3" timed out), "_createTime", "_paymentNo" and
 * "_payWay" of the payment record, "_payTime", "_cardIds" of the coupons issued.</li>
 * </ul>
 * An order is paid only when Alipay's notification of its payment record (getAliPayLog) reaches
 * couponalipayappnotify, or UnionPay's (getUnionPay) the back address unionpaynotify; getPayCallback then
 * answers it paid.
 */
class DiscountEndpoints {

	/** The path where the activity page creates a coupon order (form: memberId, batchId, count); answers {status, meg, orderId}. */
	static final String CREATE_COUPON_ORDER = "page/activity/couponOrder";

	/** Most coupons that one order may buy. */
	private static final int MAX_COUPONS_PER_ORDER = 5;

	/** Time to pay a coupon order when the selling cinema sets none (seconds). */
	private static final int DEFAULT_PAY_SECONDS = 900;

	/** The notify_url path of coupon orders paid with Alipay (AlipayUtilForCoupon), where Alipay posts the payment. */
	static final String ALIPAY_NOTIFY = "couponalipayappnotify";

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("UserController/getUnUseRedPackages", form -> unUseRedPackages(st, form));
		s.on("UserController/getCodeExchange", form -> codeExchange(st, form.get("memberId"), form.get("voucherCode")));
		s.on("CinemaController/getRedPackageCinemas", form -> redPackageCinemas(st, form.get("memberID"), form.get("redpackageId")));
		s.on("VCPaymentController/getCouponCards", form -> couponCards(st, form.get("memberId")));
		s.on("VCPaymentController/getBindCouponCard",
				form -> bindCouponCard(st, form.get("memberId"), form.get("couponId"), form.get("couponPassword")));
		s.on("VCPaymentController/getCouponCardById", form -> couponCardById(st, form.get("couponId")));
		s.on(CREATE_COUPON_ORDER, form -> createCouponOrder(st, form.get("memberId"), form.get("batchId"), form.get("count")));
		s.on("VCPaymentController/getQueryOrderInfo", form -> queryOrderInfo(st, form.get("memberId"), form.get("orderId")));
		s.on("VCPaymentController/getAliPayLog", form -> paymentRecord(st, form.get("memberId"), form.get("orderId"), "alipay"));
		s.on("VCPaymentController/getUnionPay", form -> paymentRecord(st, form.get("memberId"), form.get("orderId"), "unionpay"));
		s.on("VCPaymentController/getCancelOrderById", form -> cancelCouponOrder(st, form.get("memberId"), form.get("orderId")));
		s.on("VCPaymentController/getPayCallback", form -> payCallback(st, form.get("memberId"), form.get("orderId")));
		s.on(ALIPAY_NOTIFY, form -> alipayNotify(st, form));
	}

	// ---------------------------------------------------------------- red packages

	/**
	 * UnUseRedPackages: the member's red packages of a use state (default "0"; unused ones only while usable),
	 * at the cinema (those limited to other cinemas left out), the latest fetched first, one page.
	 */
	static JsonObject unUseRedPackages(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		String useStatus = empty(form.get("useStatus")) ? "0" : form.get("useStatus");
		String cinemaId = form.get("cinemaId");
		List<JsonObject> reds = st.filter("redPackages", r -> memberId.equals(str(r, "userId"))
				&& useStatus.equals(str(r, "useState"))
				&& (!"0".equals(useStatus) || !passed(str(r.getAsJsonObject("redpackage"), "useEndTime")))
				&& (empty(cinemaId) || appliesAt(r, cinemaId)));
		reds.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "fetchTime"))).reversed());
		return ok("reds", array(page(reds, form.get("pageNo"), form.get("pageSize"))));
	}

	/**
	 * CodeExchange: redeems a code for the member, once; the red package it gives is the member's from now on.
	 * Status: "0" no such code, "1" redeemed (with userRedpackage), "2" already redeemed, "3" expired.
	 */
	static JsonObject codeExchange(Store st, String memberId, String voucherCode) {
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject code = empty(voucherCode) ? null : st.find("redeemCodes", "code", voucherCode.trim());
		if (code == null) {
			return obj("status", "0", "meg", "兑换码不存在");
		}
		if (!empty(str(code, "_usedBy"))) {
			return obj("status", "2", "meg", "兑换码已被兑换");
		}
		JsonObject redpackage = code.getAsJsonObject("redpackage");
		if (passed(str(redpackage, "endTime")) || passed(str(redpackage, "useEndTime"))) {
			return obj("status", "3", "meg", "兑换码已过期");
		}
		JsonObject red = st.add("redPackages", obj("packageCode", freshCode(st, "redPackages", "packageCode", "RP", 6),
				"redpackageId", str(redpackage, "id"), "redpackageName", str(redpackage, "name"), "userId", memberId,
				"useState", "0", "fetchTime", now(), "orderRedpackage", "", "cinemaLimit", str(redpackage, "cinemaLimit"),
				"payer", str(redpackage, "payer"), "redpackage", copy(redpackage), "_cinemaIds", code.has("_cinemaIds") ? code.get("_cinemaIds").deepCopy() : new JsonArray()));
		st.set(code, "_usedBy", memberId);
		return obj("status", "1", "meg", "兑换成功", "userRedpackage", view(red));
	}

	/** RedPackageCinemas: the cinemas where the member's red package applies (every cinema when it has no cinema limit). */
	static JsonObject redPackageCinemas(Store st, String memberId, String redpackageId) {
		List<JsonObject> reds = st.filter("redPackages", r -> !empty(memberId) && memberId.equals(str(r, "userId"))
				&& str(r, "redpackageId").equals(redpackageId));
		if (reds.isEmpty()) {
			return fail("代金券不存在");
		}
		JsonArray cinemas = new JsonArray();
		for (JsonObject cinema : st.filter("cinemas", c -> appliesAt(reds.get(0), str(c, "id")))) {
			cinemas.add(cinemaOf(cinema));
		}
		return ok("cinemas", cinemas);
	}

	/** True if the red package applies at the cinema: no cinema limit, or the cinema is one of its cinemas. */
	private static boolean appliesAt(JsonObject red, String cinemaId) {
		return !"1".equals(str(red, "cinemaLimit")) || contains(red.getAsJsonArray("_cinemaIds"), cinemaId);
	}

	// ---------------------------------------------------------------- coupon cards

	/** CouponCards: the member's coupon cards that are unused and not expired, the latest bound first. */
	static JsonObject couponCards(Store st, String memberId) {
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		List<JsonObject> cards = st.filter("couponCards", c -> memberId.equals(str(c, "_memberId"))
				&& "0".equals(str(c, "_useState")) && !passed(str(c, "useEndTime")));
		cards.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "_bindTime"))).reversed());
		return ok("couponCard", array(cards));
	}

	/** BindCouponCard: binds a free, unused, unexpired coupon card to the member, given its id and password. */
	static JsonObject bindCouponCard(Store st, String memberId, String couponId, String couponPassword) {
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		if (empty(couponId) || empty(couponPassword)) {
			return fail("请输入兑换券号和密码");
		}
		JsonObject card = st.find("couponCards", "cardId", couponId.trim());
		if (card == null) {
			return fail("兑换券不存在");
		}
		if (!str(card, "_password").equals(couponPassword.trim())) {
			return fail("兑换券密码错误");
		}
		if (memberId.equals(str(card, "_memberId"))) {
			return fail("您已绑定该兑换券");
		}
		if (!empty(str(card, "_memberId"))) {
			return fail("该兑换券已被其他用户绑定");
		}
		if (!"0".equals(str(card, "_useState"))) {
			return fail("该兑换券已使用");
		}
		if (passed(str(card, "useEndTime"))) {
			return fail("该兑换券已过期");
		}
		st.set(card, "_memberId", memberId);
		st.set(card, "_bindTime", now());
		return ok("couponCard", view(card));
	}

	/**
	 * CouponCardById: the coupon card with the films (couponFilm; with a partial film scope) and cinemas
	 * (couponCinema; with a partial cinema scope) it applies to. A film's plan is its number of plans from today
	 * on at the coupon's cinemas.
	 */
	static JsonObject couponCardById(Store st, String couponId) {
		JsonObject card = st.find("couponCards", "cardId", couponId);
		if (card == null) {
			return fail("兑换券不存在");
		}
		boolean allCinemas = !"2".equals(str(card, "cinemaScope"));
		JsonArray cinemaIds = card.getAsJsonArray("_cinemaIds");
		JsonArray films = new JsonArray();
		if ("2".equals(str(card, "filmScope"))) {
			for (JsonElement id : card.getAsJsonArray("_filmIds")) {
				JsonObject film = st.find("films", "filmID", id.getAsString());
				if (film == null) {
					continue;
				}
				long plans = StartEndpoints.plansFrom(st, null, 0).stream()
						.filter(p -> id.getAsString().equals(str(p, "filmId"))
								&& (allCinemas || contains(cinemaIds, str(p, "cinemaId"))))
						.count();
				films.add(obj("fshowtime", str(film, "fshowtime"), "batchId", str(card, "batchId"), "filmId", str(film, "filmID"),
						"filmName", str(film, "chname"), "typeName", str(film, "pixtype"),
						"score", empty(str(film, "score")) ? "0.0" : str(film, "score"), "plan", String.valueOf(plans),
						"onlyDescribe", str(film, "onlyDescribe")));
			}
		}
		JsonArray cinemas = new JsonArray();
		if (!allCinemas) {
			for (JsonElement id : cinemaIds) {
				JsonObject cinema = StartEndpoints.cinema(st, id.getAsString());
				if (cinema != null) {
					cinemas.add(cinemaOf(cinema));
				}
			}
		}
		JsonObject couponCard = view(card);
		couponCard.add("couponFilm", films);
		couponCard.add("couponCinema", cinemas);
		return ok("couponCard", couponCard);
	}

	// ---------------------------------------------------------------- coupon orders

	/**
	 * Creates an unpaid coupon order of a batch on sale (what the activity page does when the member buys):
	 * count coupons (1 by default, at most MAX_COUPONS_PER_ORDER) at the batch's sale price.
	 */
	static JsonObject createCouponOrder(Store st, String memberId, String batchId, String count) {
		if (member(st, memberId) == null) {
			return fail("请先登录");
		}
		JsonObject batch = st.find("couponBatches", "batchId", batchId);
		if (batch == null || passed(str(batch, "useEndTime"))) {
			return fail("该兑换券已停止销售");
		}
		int n;
		try {
			n = empty(count) ? 1 : Integer.parseInt(count.trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n < 1 || n > MAX_COUPONS_PER_ORDER) {
			return fail("每单可购买1至" + MAX_COUPONS_PER_ORDER + "张");
		}
		JsonObject order = st.add("couponOrders", obj("count", String.valueOf(n),
				"tradePrice", money(num(batch, "salePri").multiply(BigDecimal.valueOf(n))),
				"_id", st.freshId("couponOrders", "_id"), "_memberId", memberId, "_batchId", batchId, "_status", "0",
				"_createTime", now(), "_paymentNo", "", "_payWay", ""));
		return ok("orderId", str(order, "_id"), "tradePrice", str(order, "tradePrice"));
	}

	/** QueryOrderInfo: an unpaid coupon order with its batch and the seconds left to pay (0 once timed out). */
	static JsonObject queryOrderInfo(Store st, String memberId, String orderId) {
		JsonObject order = couponOrder(st, memberId, orderId);
		if (order == null) {
			return fail("订单不存在");
		}
		String refused = refusal(st, order);
		if (refused != null && !"3".equals(str(order, "_status"))) {
			return fail(refused);
		}
		return ok("couponOrder", view(order), "couponBatch", view(st.find("couponBatches", "batchId", str(order, "_batchId"))),
				"waitPaySeconds", String.valueOf(Math.max(0, secondsLeft(st, order))));
	}

	/**
	 * AliPayLog / UnionPay: the payment record of an unpaid coupon order (its payment number, the amount to pay;
	 * UnionPay also a transaction number tn). A refused order answers nopay and orderNeedpay "-1".
	 */
	static JsonObject paymentRecord(Store st, String memberId, String orderId, String payWay) {
		JsonObject order = couponOrder(st, memberId, orderId);
		String refused = order == null ? "订单不存在" : refusal(st, order);
		if (refused != null) {
			JsonObject answer = fail(refused);
			answer.addProperty("nopay", "-1");
			answer.addProperty("orderNeedpay", "-1");
			return answer;
		}
		if (empty(str(order, "_paymentNo"))) {
			st.set(order, "_paymentNo", "CP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(order, "_id"));
		}
		st.set(order, "_payWay", payWay);
		String paymentNo = str(order, "_paymentNo");
		String needpay = str(order, "tradePrice");
		JsonObject answer = ok("paymentNo", paymentNo, "orderNeedpay", needpay, "nopay", needpay);
		if ("unionpay".equals(payWay)) {
			answer.addProperty("tn", "TN" + paymentNo);
		}
		return answer;
	}

	/** CancelOrderById: cancels an unpaid coupon order of the member. */
	static JsonObject cancelCouponOrder(Store st, String memberId, String orderId) {
		JsonObject order = couponOrder(st, memberId, orderId);
		if (order == null) {
			return fail("订单不存在");
		}
		String state = str(order, "_status");
		if ("1".equals(state)) {
			return fail("订单已支付，不能取消");
		}
		if ("2".equals(state)) {
			return fail("订单已取消");
		}
		st.set(order, "_status", "2");
		return ok("meg", "订单已取消");
	}

	/**
	 * PayCallback: the outcome of a coupon order after the app's payment: ok once the payment's notification has
	 * paid it (its coupons issued to the member), the reason otherwise.
	 */
	static JsonObject payCallback(Store st, String memberId, String orderId) {
		JsonObject order = couponOrder(st, memberId, orderId);
		if (order == null) {
			return fail("订单不存在");
		}
		if ("1".equals(str(order, "_status"))) {
			return ok("meg", "购买成功");
		}
		String refused = refusal(st, order);
		return fail(refused != null ? refused : "订单未支付");
	}

	/**
	 * Alipay's notification of a paid coupon order (form: out_trade_no the payment number, total_fee,
	 * trade_status): the order of that payment record is paid and its coupons issued. Answers "success" when
	 * the notification is taken, "fail" otherwise (wrong amount, or an order that can't be paid).
	 */
	static String alipayNotify(Store st, Map<String, String> form) {
		String paymentNo = form.get("out_trade_no");
		JsonObject order = empty(paymentNo) ? null : st.find("couponOrders", "_paymentNo", paymentNo);
		String status = form.get("trade_status");
		if (order == null || !("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
			return "fail";
		}
		if ("1".equals(str(order, "_status"))) {
			return "success";
		}
		BigDecimal fee;
		try {
			fee = new BigDecimal(form.get("total_fee").trim());
		} catch (RuntimeException e) {
			return "fail";
		}
		if (refusal(st, order) != null || fee.compareTo(num(order, "tradePrice")) != 0) {
			return "fail";
		}
		pay(st, order);
		return "success";
	}

	/**
	 * UnionPay's notice of a paid transaction (tn) that no ticket order has: the coupon order whose UnionPay
	 * payment record has that tn is paid and its coupons issued. Answers "success" when taken, "fail" otherwise.
	 */
	static String unionPayNotify(Store st, String tn) {
		for (JsonObject order : st.where("couponOrders", "_payWay", "unionpay")) {
			if (!empty(tn) && tn.equals("TN" + str(order, "_paymentNo"))) {
				if (!"1".equals(str(order, "_status"))) {
					if (refusal(st, order) != null) {
						return "fail";
					}
					pay(st, order);
				}
				return "success";
			}
		}
		return "fail";
	}

	/** Pays a coupon order: its coupons, cards of its batch, are issued to the member (bound, unused). */
	private static void pay(Store st, JsonObject order) {
		JsonObject batch = st.find("couponBatches", "batchId", str(order, "_batchId"));
		JsonArray cardIds = new JsonArray();
		for (int i = 0; i < integer(order, "count"); i++) {
			JsonObject card = obj("cardId", freshCode(st, "couponCards", "cardId", "CP", 10));
			for (String field : new String[] {"batchId", "batchName", "type", "filmScope", "filmCount", "cinemaScope",
					"cinemaCount", "useStartTime", "useEndTime", "payer", "playtimeLimit", "timeList", "_filmIds", "_cinemaIds"}) {
				if (batch.has(field)) {
					card.add(field, batch.get(field).deepCopy());
				}
			}
			card.addProperty("_password", String.format("%06d", RANDOM.nextInt(1000000)));
			card.addProperty("_memberId", str(order, "_memberId"));
			card.addProperty("_useState", "0");
			card.addProperty("_bindTime", now());
			card.addProperty("_orderId", str(order, "_id"));
			st.add("couponCards", card);
			cardIds.add(str(card, "cardId"));
		}
		st.set(order, "_status", "1");
		st.set(order, "_payTime", now());
		st.set(order, "_cardIds", cardIds);
	}

	/** The member's coupon order of an id, or null. */
	private static JsonObject couponOrder(Store st, String memberId, String orderId) {
		JsonObject order = st.find("couponOrders", "_id", orderId);
		return order != null && !empty(memberId) && memberId.equals(str(order, "_memberId")) ? order : null;
	}

	/**
	 * Why an order can't be paid (null if it can): paid, cancelled, or timed out; an unpaid order whose time to
	 * pay is over is marked timed out here.
	 */
	private static String refusal(Store st, JsonObject order) {
		String state = str(order, "_status");
		if ("0".equals(state) && secondsLeft(st, order) <= 0) {
			st.set(order, "_status", "3");
			state = "3";
		}
		switch (state) {
		case "1":
			return "订单已支付";
		case "2":
			return "订单已取消";
		case "3":
			return "订单已超时";
		default:
			return null;
		}
	}

	/** Seconds left to pay an order: the selling cinema's time to pay (_payTimeoutSeconds) from its creation on. */
	private static long secondsLeft(Store st, JsonObject order) {
		JsonObject batch = st.find("couponBatches", "batchId", str(order, "_batchId"));
		JsonObject cinema = batch == null ? null : StartEndpoints.cinema(st, str(batch, "_cinemaId"));
		int limit = cinema != null && integer(cinema, "_payTimeoutSeconds") > 0 ? integer(cinema, "_payTimeoutSeconds") : DEFAULT_PAY_SECONDS;
		try {
			Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(order, "_createTime"));
			return limit - (System.currentTimeMillis() - created.getTime()) / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject member(Store st, String memberId) {
		return empty(memberId) ? null : st.find("members", "id", memberId);
	}

	/** A cinema as the beans of applicable cinemas show it: {cinemaId, cinemaName, address, latitude, longitude}. */
	private static JsonObject cinemaOf(JsonObject cinema) {
		return obj("cinemaId", str(cinema, "id"), "cinemaName", str(cinema, "cname"), "address", str(cinema, "address"),
				"latitude", str(cinema, "latitude"), "longitude", str(cinema, "longitude"));
	}

	private static boolean contains(JsonArray ids, String id) {
		if (ids == null || id == null) {
			return false;
		}
		for (JsonElement e : ids) {
			if (id.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** A new code of a list: the prefix and one more than the largest number after the prefix, in the given digits. */
	private static String freshCode(Store st, String list, String field, String prefix, int digits) {
		long max = 0;
		for (JsonObject o : st.filter(list, o -> String.valueOf(str(o, field)).startsWith(prefix))) {
			try {
				max = Math.max(max, Long.parseLong(str(o, field).substring(prefix.length())));
			} catch (NumberFormatException ignored) {
				// not a number after the prefix: not counted
			}
		}
		return prefix + String.format("%0" + digits + "d", max + 1);
	}
}
