// Server stand-in (stubs/server): endpoints of seats, orders and payment (issue Seats): the plan's seat map and
// sold seats, seat prices and balances, locking seats into an unpaid order, cancelling it, the payment record with
// voucher, coupon and balances applied, the pay-password, Hipiao and cinema-card checks, card pay, Alipay's and
// UnionPay's payment notices, the pickup code, and the member's usable red packages and coupon cards.
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static vcfilm.server.Store.array;
import static vcfilm.server.Store.dayOffset;
import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.money;
import static vcfilm.server.Store.now;
import static vcfilm.server.Store.num;
import static vcfilm.server.Store.obj;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.passed;
import static vcfilm.server.Store.str;
import static vcfilm.server.Store.view;

/**
 * Endpoints of seats, orders and payment (issue Seats).
 * <p>
 * An order of the store's "orders" list holds the fields of the app's order beans
 * (unpayorderbymemberid.OrderModel and memberOrderById.OrderList; the VC balance paid is kept under
 * OrderList's key "cinemaBalancePay", {@link #orderModel} answers it as OrderModel's "balancePay"):
 * id = orderId, orderNo, memberId, phone (receives the pickup code), mrId (the online card), cinemaId, cname,
 * ctype, tel, tel_two, tel_code, filmId, filmName, typeName, planId, palyTime, hall, seatId (the cinemaSeatIds,
 * comma-separated), cinemaSeat ("5排3号  5排4号"), unitPrice, tradePrice (seats x unitPrice), discount (the
 * instant discount of the film's promotion), couponPay, redpackagePay, hipiaoPay, cinemaBalancePay, subsidy,
 * paid, status, orderStatus, paystatus, payMentStatus, lockStatus, drawStatus, buyStatus, payWay, ticketCode,
 * serialNum, lockCode, sendCount, createTime, createDate; and the server's own fields _seatIds (the hall's seat
 * ids), _payDeadline, _off ("2": booked for the physical card), _payment (the current payment record),
 * _paymentCount, _paidTime, _cancelTime.
 * <ul>
 * <li>status / orderStatus: "0" unpaid (seats locked until _payDeadline), "1" paid and not picked up,
 * "2" picked up, "3" cancelled, "4" pay time over. Seats of orders "0", "1", "2" are taken.</li>
 * <li>paystatus "0" / "1" and payMentStatus "1" / "2": unpaid / paid; lockStatus "1" locked, "2" released,
 * "3" ticket issued; drawStatus "0" no ticket yet, "1" not picked up, "2" picked up; buyStatus "1" ticket issued.</li>
 * <li>payWay: "1" vouchers, coupons and balances only, "2" Alipay, "3" UnionPay, "4" physical cinema card.</li>
 * </ul>
 * The payment record (_payment) is made by getAlipayLog / getUnionPayLog: paymentNo, way, packageCode,
 * couponIds, mrId, hipiaoUser, tn and need (what the third party still has to pay). The balances and the
 * voucher and coupons are taken when the order is paid: at once when nothing is left to pay, else when the
 * third party's notice of the record's payment comes: Alipay's at the app's notify_url paths (alipayappnotify,
 * and wechatalipayappnotify1_ + cinemaId of T+0 cinemas), UnionPay's at the back address unionpaynotify.
 * The app's result call (getAlipaycallback) only reads the order.
 */
class SeatEndpoints {

	static final String UNPAID = "0";
	static final String PAID = "1";
	static final String PICKED_UP = "2";
	static final String CANCELLED = "3";
	static final String TIMED_OUT = "4";

	/** Alipay's notify_url paths of ticket payments (the app's AliPayUtil, and ThirdPartyActivity's T+0 path + cinemaId). */
	static final String ALIPAY_NOTIFY = "alipayappnotify";
	static final String ALIPAY_NOTIFY_TZERO = "wechatalipayappnotify1_";
	/** The merchant's back address where UnionPay notifies a paid transaction (tn). */
	static final String UNIONPAY_NOTIFY = "unionpaynotify";

	/** At most this many seats an order. */
	static final int MAX_SEATS = 4;

	private static final Random RANDOM = new Random();

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("FilmController/getAllSeatFromVC", form -> allSeats(st, form.get("planId")));
		s.on("FilmController/getAllSeat", form -> soldSeats(st, form.get("planId")));
		s.on("FilmController/getFilmSeatPrice", form -> filmSeatPrice(st, form));
		s.on("UserController/getUnPayOrderByMemberId",
				form -> unPayOrder(st, form.get("memberId"), form.get("phone"), form.get("cinemaId")));
		s.on("UserController/getPayment", form -> lockSeats(st, form));
		s.on("UserController/getCancelOrderById", form -> cancelOrder(st, form.get("orderNo"), form.get("memberId")));
		s.on("HiPiaoMemberController/getIsBindHipiaoMember",
				form -> isBindHipiao(st, form.get("memberId"), form.get("memberRelationId")));
		s.on("HiPiaoMemberController/getVerifyHipiaoMember", form -> verifyHipiao(st, form.get("userName"), form.get("password")));
		s.on("VCPaymentController/getCheckBalancePassword", form -> checkBalancePassword(st, form.get("memberId"), form.get("password")));
		s.on("UserController/getAlipayLog", form -> payLog(st, form, "2"));
		s.on("UserController/getUnionPayLog", form -> payLog(st, form, "3"));
		s.on("UserController/getAlipaycallback", form -> payCallback(st, form.get("memberId"), form.get("orderId")));
		s.on(ALIPAY_NOTIFY, form -> alipayNotify(st, form));
		for (JsonObject cinema : st.where("cinemas", null, null)) {
			s.on(ALIPAY_NOTIFY_TZERO + str(cinema, "id"), form -> alipayNotify(st, form));
		}
		s.on(UNIONPAY_NOTIFY, form -> unionPayNotify(st, form.get("tn")));
		s.on("VCPaymentController/getVerifyOutLineMemberPwd",
				form -> verifyCardPassword(st, form.get("cinemaID"), form.get("memberID"), form.get("numcard"), form.get("password")));
		s.on("VCPaymentController/getCardpay", form -> cardPay(st, form));
		s.on("UserController/getRedPackages", form -> redPackages(st, form.get("memberId"), form.get("cinemaId"), form.get("playTime")));
		s.on("VCPaymentController/getEffectiveCard",
				form -> effectiveCards(st, form.get("memberId"), form.get("filmId"), form.get("cinemaId"), form.get("playTime")));
	}

	// ---------------------------------------------------------------- seats

	/** AllSeatFromVC: the seats of the plan's hall. */
	static JsonObject allSeats(Store st, String planId) {
		JsonObject plan = st.find("plans", "planId", planId);
		if (plan == null) {
			return fail("场次不存在");
		}
		return ok("data", array(hallSeats(st, plan)));
	}

	/** AllSeat: the plan's sold seats and the seats of its live orders, with their map coordinates. */
	static JsonObject soldSeats(Store st, String planId) {
		JsonObject plan = st.find("plans", "planId", planId);
		if (plan == null) {
			return fail("场次不存在");
		}
		expire(st);
		Set<String> sold = soldSeatIds(st, plan);
		Set<String> locked = lockedSeatIds(st, plan);
		JsonArray data = new JsonArray();
		for (JsonObject seat : hallSeats(st, plan)) {
			String id = str(seat, "id");
			if (sold.contains(id) || locked.contains(id)) {
				data.add(obj("seatID", id, "cinemaSeatID", str(seat, "cinemaSeatId"), "code", str(seat, "cinemaSeatId"),
						"rowNum", str(seat, "linenum"), "columnNum", str(seat, "colnum"), "groupCode", str(seat, "cinemaGroupId"),
						"layerNo", "1", "status", sold.contains(id) ? "1" : "2",
						"xCoord", str(seat, "xpoint"), "yCoord", str(seat, "ypoint")));
			}
		}
		return ok("data", data);
	}

	/** The seats of the plan's hall (the live objects). */
	static List<JsonObject> hallSeats(Store st, JsonObject plan) {
		List<JsonObject> seats = new ArrayList<JsonObject>();
		JsonObject hall = st.find("halls", "id", str(plan, "_hallId"));
		if (hall != null && hall.has("seats")) {
			for (JsonElement e : hall.getAsJsonArray("seats")) {
				seats.add(e.getAsJsonObject());
			}
		}
		return seats;
	}

	/** The seat ids sold at the box office (_soldSeatIds) and by paid orders. */
	static Set<String> soldSeatIds(Store st, JsonObject plan) {
		Set<String> ids = new HashSet<String>();
		JsonArray sold = plan.getAsJsonArray("_soldSeatIds");
		if (sold != null) {
			for (JsonElement e : sold) {
				ids.add(e.getAsString());
			}
		}
		for (JsonObject order : st.where("orders", "planId", str(plan, "planId"))) {
			if (PAID.equals(str(order, "status")) || PICKED_UP.equals(str(order, "status"))) {
				ids.addAll(seatIds(order));
			}
		}
		return ids;
	}

	/** The seat ids locked by unpaid orders whose pay time is not over. */
	static Set<String> lockedSeatIds(Store st, JsonObject plan) {
		Set<String> ids = new HashSet<String>();
		for (JsonObject order : st.where("orders", "planId", str(plan, "planId"))) {
			if (UNPAID.equals(str(order, "status"))) {
				ids.addAll(seatIds(order));
			}
		}
		return ids;
	}

	private static List<String> seatIds(JsonObject order) {
		List<String> ids = new ArrayList<String>();
		JsonArray a = order.getAsJsonArray("_seatIds");
		if (a != null) {
			for (JsonElement e : a) {
				ids.add(e.getAsString());
			}
		}
		return ids;
	}

	// ---------------------------------------------------------------- prices and balances

	/**
	 * FilmSeatPrice (BookingSeat): the member's price of a seat of the plan (promotionPrice, after the film's
	 * promotion), the online card's balance, grade and mrId, the cinema's pay ways, and whether a pay password is set.
	 * currentMemberName / defaultMemberName: the card's grade and the group's entry grade, without "会员" (the
	 * screen writes "...享受" + name + "会员的优惠").
	 */
	static JsonObject filmSeatPrice(Store st, Map<String, String> form) {
		JsonObject plan = st.find("plans", "planId", form.get("planId"));
		if (plan == null) {
			return fail("场次不存在");
		}
		JsonObject cinema = StartEndpoints.cinema(st, str(plan, "cinemaId"));
		JsonObject member = st.find("members", "id", form.get("memberId"));
		JsonObject card = memberCard(st, member, str(plan, "cinemaId"), form.get("memberRelationId"));
		BigDecimal unit = unitPrice(plan, member, card, cinema);
		BigDecimal promoted = promotedPrice(st, plan, unit);
		int maxX = 0;
		int maxY = 0;
		for (JsonObject seat : hallSeats(st, plan)) {
			maxX = Math.max(maxX, Store.integer(seat, "xpoint") + 1);
			maxY = Math.max(maxY, Store.integer(seat, "ypoint"));
		}
		return ok("planFilmInfoModel", view(plan), "maxX", String.valueOf(maxX), "maxY", String.valueOf(maxY),
				"dayOfWeek", dayOfWeek(str(plan, "playtime")), "dayName", dayName(str(plan, "playtime")),
				"balance", card != null ? money(num(card, "balance")) : "0.00",
				"currentMemberName", card != null ? memberName(str(card, "gradeName")) : "",
				"defaultMemberName", memberName(defaultGradeName(st, cinema)),
				"isPromotion", promoted.compareTo(unit) < 0 ? "1" : "0", "promotionPrice", money(promoted),
				"payWayOpen", str(cinema, "_payWayOpen"), "payWayMixing", str(cinema, "_payWayMixing"),
				"mrId", card != null ? str(card, "mrId") : "",
				"balancePassword", member != null && !empty(str(member, "_payPassword")) ? "1" : "");
	}

	/**
	 * The price of a seat before the promotion: the online card's price (vcSPrice) for a member with a card
	 * valid at the cinema (where the cinema takes the card's price only with a balance, _payWayOpen "0", the
	 * balance must be above 0), the member price (sprice) for other members, the plan's price for guests.
	 */
	static BigDecimal unitPrice(JsonObject plan, JsonObject member, JsonObject card, JsonObject cinema) {
		if (card != null && (!"0".equals(str(cinema, "_payWayOpen")) || num(card, "balance").signum() > 0)) {
			return num(plan, "vcSPrice");
		}
		return member != null ? num(plan, "sprice") : num(plan, "price");
	}

	/** The price after the cinema's promotion of the film: "2" takes the value off, "3" lowers the price to the value. */
	static BigDecimal promotedPrice(Store st, JsonObject plan, BigDecimal unit) {
		JsonObject promotion = StartEndpoints.promotion(st, str(plan, "cinemaId"), str(plan, "filmId"));
		if (promotion == null) {
			return unit;
		}
		BigDecimal value = num(promotion, "promotionValue");
		if ("2".equals(str(promotion, "promotionType"))) {
			return unit.subtract(value).max(BigDecimal.ZERO);
		}
		if ("3".equals(str(promotion, "promotionType"))) {
			return unit.min(value);
		}
		return unit;
	}

	/** The member's online card: the one of mrId when it is the member's, else the card valid at the cinema. */
	static JsonObject memberCard(Store st, JsonObject member, String cinemaId, String mrId) {
		if (member == null) {
			return null;
		}
		JsonObject card = st.find("memberCards", "mrId", mrId);
		if (card != null && str(member, "id").equals(str(card, "_memberId"))) {
			return card;
		}
		return StartEndpoints.onlineCard(st, str(member, "id"), cinemaId, null);
	}

	/** The name of the entry grade (preGrade "0") of the cinema's member group. */
	private static String defaultGradeName(Store st, JsonObject cinema) {
		for (JsonObject grade : st.where("grades", "_groupId", str(cinema, "memberGroupId"))) {
			if ("0".equals(str(grade, "preGrade"))) {
				return str(grade, "gradeName");
			}
		}
		return "";
	}

	/** A grade's name as the seat screen puts it before "会员" ("金卡会员" -> "金卡"). */
	private static String memberName(String gradeName) {
		return gradeName != null && gradeName.endsWith("会员") ? gradeName.substring(0, gradeName.length() - 2) : gradeName;
	}

	private static String dayName(String playtime) {
		Integer offset = dayOffset(playtime);
		if (offset == null) {
			return "";
		}
		return offset == 0 ? "今天" : offset == 1 ? "明天" : offset == 2 ? "后天" : playtime.substring(5, 10);
	}

	private static String dayOfWeek(String playtime) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(playtime.substring(0, 10)));
			return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
		} catch (Exception e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- orders

	/**
	 * Payment (getPayment): locks the seats (cinemaSeatIds) of the plan into an unpaid order. Refused: a plan
	 * that is over or stopped, no seat or more than 4, a seat not in the hall or taken by another order, a part
	 * of a couple group (cinemas of ctype "14" / "17"), or a member who still has an unpaid order at the cinema.
	 */
	static JsonObject lockSeats(Store st, Map<String, String> form) {
		expire(st);
		JsonObject plan = st.find("plans", "planId", form.get("planId"));
		if (plan == null || (!empty(form.get("cinemaID")) && !form.get("cinemaID").equals(str(plan, "cinemaId")))) {
			return fail("场次不存在");
		}
		if ("1".equals(str(plan, "isSale")) || passed(str(plan, "playtime"))) {
			return fail("该场次已停止售票");
		}
		JsonObject cinema = StartEndpoints.cinema(st, str(plan, "cinemaId"));
		JsonObject member = null;
		if (!empty(form.get("memberID"))) {
			member = st.find("members", "id", form.get("memberID"));
			if (member == null) {
				return fail("会员不存在");
			}
			if (unpaidOrder(st, str(member, "id"), null, str(plan, "cinemaId")) != null) {
				return fail("您有未支付的订单，请先支付或取消");
			}
		}
		Set<String> wanted = new LinkedHashSet<String>();
		for (String id : (form.get("seatIds") == null ? "" : form.get("seatIds")).split(",")) {
			if (!id.trim().isEmpty()) {
				wanted.add(id.trim());
			}
		}
		if (wanted.isEmpty()) {
			return fail("请先选择座位");
		}
		if (wanted.size() > MAX_SEATS) {
			return fail("每次最多只能选择" + MAX_SEATS + "个座位");
		}
		List<JsonObject> hall = hallSeats(st, plan);
		List<JsonObject> seats = new ArrayList<JsonObject>();
		for (String id : wanted) {
			JsonObject seat = null;
			for (JsonObject s : hall) {
				if (id.equals(str(s, "cinemaSeatId"))) {
					seat = s;
				}
			}
			if (seat == null) {
				return fail("座位不存在");
			}
			seats.add(seat);
		}
		Set<String> taken = soldSeatIds(st, plan);
		taken.addAll(lockedSeatIds(st, plan));
		for (JsonObject seat : seats) {
			if (taken.contains(str(seat, "id"))) {
				return fail("座位" + seatName(seat) + "已被占用，请重新选择");
			}
		}
		String ctype = str(cinema, "ctype");
		if ("14".equals(ctype) || "17".equals(ctype)) {
			for (JsonObject seat : seats) {
				if (!seats.containsAll(coupleGroup(hall, seat))) {
					return fail("情侣座须成组购买");
				}
			}
		}

		JsonObject card = memberCard(st, member, str(plan, "cinemaId"), form.get("mrId"));
		BigDecimal unit = unitPrice(plan, member, card, cinema);
		BigDecimal promoted = promotedPrice(st, plan, unit);
		BigDecimal count = new BigDecimal(seats.size());
		JsonArray seatIds = new JsonArray();
		List<String> cinemaSeatIds = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (JsonObject seat : seats) {
			seatIds.add(str(seat, "id"));
			cinemaSeatIds.add(str(seat, "cinemaSeatId"));
			names.add(seatName(seat));
		}
		JsonObject film = st.find("films", "filmID", str(plan, "filmId"));
		String orderId = st.freshId("orders", "orderId");
		String created = now();
		String orderNo = "VC" + created.replaceAll("[^0-9]", "") + pad(orderId, 4);
		String phone = !empty(form.get("receiveSMSMobile")) ? form.get("receiveSMSMobile").trim()
				: member != null ? str(member, "mobile") : "";
		int timeout = Store.integer(cinema, "_payTimeoutSeconds") > 0 ? Store.integer(cinema, "_payTimeoutSeconds") : 900;
		JsonObject order = obj("id", orderId, "orderId", orderId, "orderNo", orderNo,
				"memberId", member != null ? str(member, "id") : "", "phone", phone,
				"mrId", card != null ? str(card, "mrId") : "",
				"cinemaId", str(plan, "cinemaId"), "cname", str(cinema, "cname"), "ctype", ctype,
				"tel", str(cinema, "tel"), "tel_two", str(cinema, "telTwo"), "tel_code", "",
				"filmId", str(plan, "filmId"), "filmName", film != null ? str(film, "chname") : "",
				"typeName", str(plan, "typeName"), "planId", str(plan, "planId"), "palyTime", str(plan, "playtime"),
				"hall", str(plan, "hallName"), "seatId", String.join(",", cinemaSeatIds), "cinemaSeat", String.join("  ", names),
				"unitPrice", money(unit), "tradePrice", money(unit.multiply(count)),
				"discount", money(unit.subtract(promoted).multiply(count)),
				"couponPay", "0.00", "redpackagePay", "0.00", "hipiaoPay", "0.00", "cinemaBalancePay", "0.00",
				"subsidy", "0.00", "paid", "0.00",
				"status", UNPAID, "orderStatus", UNPAID, "paystatus", "0", "payMentStatus", "1", "lockStatus", "1",
				"drawStatus", "0", "buyStatus", "0", "payWay", "", "ticketCode", "", "serialNum", "",
				"lockCode", orderNo, "sendCount", "0", "createTime", created, "createDate", created.substring(0, 10),
				"_seatIds", seatIds, "_payDeadline", later(timeout), "_off", "2".equals(form.get("off")) ? "2" : "",
				"_paymentCount", "0");
		st.add("orders", order);

		JsonObject ticketOrder = obj("tradePrice", money(promoted.multiply(count)), "discount", str(order, "discount"));
		JsonObject unionOrder = obj("id", orderId, "ticketOrderId", orderId, "ticketOrderNo", orderNo,
				"ticketLockStatus", "1", "ticketPaid", "0", "cinemaId", str(order, "cinemaId"), "memberId", str(order, "memberId"),
				"phone", phone, "ticketCount", String.valueOf(seats.size()), "ticketTotalMoney", str(order, "tradePrice"),
				"ticketDiscount", str(order, "discount"), "payStatus", "0", "paymentStatus", "1", "platform", "2",
				"ticketOrder", ticketOrder);
		return ok("waitPayseconds", String.valueOf(timeout), "cinemaMrId", str(order, "mrId"), "unionOrder", unionOrder);
	}

	/** The couple group of a seat: the hall's seats with the same cinemaGroupId (none for a single seat). */
	private static List<JsonObject> coupleGroup(List<JsonObject> hall, JsonObject seat) {
		List<JsonObject> group = new ArrayList<JsonObject>();
		String groupId = str(seat, "cinemaGroupId");
		if (!empty(groupId)) {
			for (JsonObject s : hall) {
				if (groupId.equals(str(s, "cinemaGroupId"))) {
					group.add(s);
				}
			}
		}
		return group;
	}

	private static String seatName(JsonObject seat) {
		return str(seat, "linenum") + "排" + str(seat, "colnum") + "号";
	}

	/**
	 * UnPayOrderByMemberId: the member's (or, without a member, the phone's) unpaid order at the cinema.
	 * status "2" answers a done query (the screens test it); hasUnPayOrder "1" there is one, "2" there is none.
	 */
	static JsonObject unPayOrder(Store st, String memberId, String phone, String cinemaId) {
		expire(st);
		if (empty(memberId) && empty(phone)) {
			return fail("请先登录");
		}
		JsonObject order = unpaidOrder(st, memberId, phone, cinemaId);
		if (order == null) {
			return obj("status", "2", "meg", "没有未支付订单", "hasUnPayOrder", "2");
		}
		JsonObject promotion = StartEndpoints.promotion(st, str(order, "cinemaId"), str(order, "filmId"));
		return obj("status", "2", "meg", "有未支付订单", "hasUnPayOrder", "1",
				"waitPayseconds", String.valueOf(secondsLeft(order)),
				"promotion", promotion != null ? str(promotion, "promotion") : "",
				"promotionMutex", num(order, "discount").signum() > 0 ? "1" : "0",
				"isRedPay", num(order, "redpackagePay").signum() > 0 ? "1" : "0",
				"cardPay", "2".equals(str(order, "_off")) ? "true" : "false",
				"orderModel", orderModel(st, order));
	}

	/** The order as unpayorderbymemberid.OrderModel: balancePay, the cinema's payWayOpen and the card's userBalance. */
	static JsonObject orderModel(Store st, JsonObject order) {
		JsonObject m = view(order);
		m.addProperty("balancePay", str(order, "cinemaBalancePay"));
		m.addProperty("payWayOpen", str(StartEndpoints.cinema(st, str(order, "cinemaId")), "_payWayOpen"));
		JsonObject card = st.find("memberCards", "mrId", str(order, "mrId"));
		m.addProperty("userBalance", card != null ? money(num(card, "balance")) : "0.00");
		return m;
	}

	/** The live unpaid order of a member (or of a phone when no member is given), at a cinema when one is given. */
	static JsonObject unpaidOrder(Store st, String memberId, String phone, String cinemaId) {
		for (JsonObject order : st.where("orders", "status", UNPAID)) {
			boolean whose = !empty(memberId) ? memberId.equals(str(order, "memberId"))
					: !empty(phone) && empty(str(order, "memberId")) && phone.equals(str(order, "phone"));
			if (whose && (empty(cinemaId) || cinemaId.equals(str(order, "cinemaId")))) {
				return order;
			}
		}
		return null;
	}

	/** CancelOrderById: cancels the member's unpaid order (by its number); its seats are free again. */
	static JsonObject cancelOrder(Store st, String orderNo, String memberId) {
		expire(st);
		JsonObject order = st.find("orders", "orderNo", orderNo);
		if (order == null || (!empty(memberId) && !memberId.equals(str(order, "memberId")))) {
			return fail("订单不存在");
		}
		if (!UNPAID.equals(str(order, "status"))) {
			return fail(PAID.equals(str(order, "status")) || PICKED_UP.equals(str(order, "status")) ? "订单已支付，不能取消" : "订单已失效");
		}
		close(st, order, CANCELLED);
		st.set(order, "_cancelTime", now());
		return ok("meg", "订单已取消");
	}

	/** Ends the unpaid orders whose pay time is over: their seats are free again. */
	static void expire(Store st) {
		for (JsonObject order : st.where("orders", "status", UNPAID)) {
			if (passed(str(order, "_payDeadline"))) {
				close(st, order, TIMED_OUT);
			}
		}
	}

	private static void close(Store st, JsonObject order, String status) {
		st.set(order, "status", status);
		st.set(order, "orderStatus", status);
		st.set(order, "lockStatus", "2");
		st.set(order, "_payment", null);
	}

	private static long secondsLeft(JsonObject order) {
		try {
			Date deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(order, "_payDeadline"));
			return Math.max(0, (deadline.getTime() - System.currentTimeMillis()) / 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String later(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000L));
	}

	private static String pad(String n, int width) {
		StringBuilder b = new StringBuilder(n);
		while (b.length() < width) {
			b.insert(0, '0');
		}
		return b.toString();
	}

	// ---------------------------------------------------------------- Hipiao, pay password, cinema card

	/**
	 * IsBindHipiaoMember: the member's VC balance (the online card of memberRelationId) and pay-password flag;
	 * status "ok" with the Hipiao account tied to the member (nickname: the account's login name, which the
	 * payment screen sends back to getVerifyHipiaoMember; money: its balance), "error" without one.
	 */
	static JsonObject isBindHipiao(Store st, String memberId, String memberRelationId) {
		JsonObject member = st.find("members", "id", memberId);
		if (member == null) {
			return fail("会员不存在");
		}
		JsonObject card = WalletEndpoints.card(st, memberId, memberRelationId, null, null);
		JsonObject answer;
		JsonObject account = st.find("hipiaoAccounts", "_memberId", memberId);
		if (account != null) {
			answer = ok("mobile", str(account, "mobile"), "nickname", str(account, "user"),
					"money", money(num(account, "money")), "partnerId", str(account, "partnerId"));
		} else {
			answer = fail("未绑定哈票账户");
		}
		answer.addProperty("vcBalance", card != null ? money(num(card, "balance")) : "0.00");
		answer.addProperty("balancePassword", !empty(str(member, "_payPassword")));
		return answer;
	}

	/** VerifyHipiaoMember: checks a Hipiao account's password; status "0" when it does not pass. */
	static JsonObject verifyHipiao(Store st, String userName, String password) {
		JsonObject account = st.find("hipiaoAccounts", "user", userName == null ? null : userName.trim());
		if (account == null) {
			return fail("哈票账户不存在");
		}
		if (password == null || !password.equals(str(account, "_password"))) {
			return obj("status", "0", "meg", "哈票账户或密码错误");
		}
		return ok("isbanded", empty(str(account, "_memberId")) ? "0" : "1", "usertype", str(account, "_userType"), "resultcode", "0",
				"leftmoney", money(num(account, "money")), "mobiletel", str(account, "mobile"));
	}

	/** CheckBalancePassword: the member's pay password (MD5, as the app sends it). */
	static JsonObject checkBalancePassword(Store st, String memberId, String password) {
		JsonObject member = st.find("members", "id", memberId);
		if (member == null) {
			return fail("会员不存在");
		}
		if (empty(str(member, "_payPassword"))) {
			return fail("您还没有设置支付密码");
		}
		if (password == null || !str(member, "_payPassword").equalsIgnoreCase(password.trim())) {
			return fail("支付密码错误");
		}
		return ok();
	}

	/** VerifyOutLineMemberPwd: the password of the member's physical cinema card. */
	static JsonObject verifyCardPassword(Store st, String cinemaId, String memberId, String cardNumber, String password) {
		JsonObject card = physicalCard(st, cinemaId, memberId, cardNumber);
		if (card == null) {
			return fail("会员卡不存在");
		}
		if (password == null || !password.equals(str(card, "_password"))) {
			return fail("会员卡密码错误");
		}
		return ok("meg", "验证成功");
	}

	private static JsonObject physicalCard(Store st, String cinemaId, String memberId, String cardNumber) {
		JsonObject card = st.find("offlineCards", "cardNumber", cardNumber == null ? null : cardNumber.trim());
		if (card == null || (!empty(cinemaId) && !cinemaId.equals(str(card, "_cinemaId")))
				|| (!empty(memberId) && !memberId.equals(str(card, "_memberId")))) {
			return null;
		}
		return card;
	}

	// ---------------------------------------------------------------- paying

	/**
	 * AlipayLog / UnionPayLog: the payment record of an unpaid order, with the voucher (packageCode), coupons
	 * (couponId, comma-separated), VC balance (vcBalancePassword) and Hipiao balance applied. A call without
	 * any of them keeps the order's current record. orderNeedpay and nopay: what is left for the third party;
	 * 0 and 0: paid now. A refused record answers "-1" and "-1". way: "2" Alipay, "3" UnionPay (answers a tn).
	 */
	static JsonObject payLog(Store st, Map<String, String> form, String way) {
		expire(st);
		JsonObject order = st.find("orders", "orderId", form.get("orderId"));
		String memberId = form.get("memberId");
		if (order == null || (!empty(memberId) && !memberId.equals(str(order, "memberId")))) {
			return payFail("订单不存在");
		}
		if (!UNPAID.equals(str(order, "status"))) {
			return payFail(PAID.equals(str(order, "status")) || PICKED_UP.equals(str(order, "status")) ? "订单已支付" : "订单已失效，请重新选座");
		}
		boolean applies = !empty(form.get("packageCode")) || !empty(form.get("couponId"))
				|| !empty(form.get("vcBalancePassword")) || !empty(form.get("hipiaoUsername"));
		JsonObject pay = order.getAsJsonObject("_payment");
		if (pay == null || applies) {
			Object made = newPayment(st, order, form);
			if (made instanceof String) {
				return payFail((String) made);
			}
			pay = (JsonObject) made;
			st.set(order, "_payment", pay);
		}
		st.set(pay, "way", way);
		if ("3".equals(way) && empty(str(pay, "tn"))) {
			st.set(pay, "tn", str(pay, "paymentNo").replaceAll("[^0-9]", "") + pad(String.valueOf(RANDOM.nextInt(1000)), 3));
		}
		if (!empty(form.get("phone")) && form.get("phone").trim().length() == 11) {
			st.set(order, "phone", form.get("phone").trim());
		}
		String need = money(num(pay, "need"));
		if (num(pay, "need").signum() == 0) {
			String refused = settle(st, order, "1");
			if (refused != null) {
				return payFail(refused);
			}
		}
		JsonObject cinema = StartEndpoints.cinema(st, str(order, "cinemaId"));
		JsonObject answer = ok("paymentNo", str(pay, "paymentNo"), "nopay", need, "orderNeedpay", need,
				"payTzero", str(cinema, "_payTzero"), "payConfig", str(cinema, "_payConfig"));
		if ("3".equals(way)) {
			answer.addProperty("tn", str(pay, "tn"));
		}
		return answer;
	}

	private static JsonObject payFail(String meg) {
		JsonObject o = fail(meg);
		o.addProperty("nopay", "-1");
		o.addProperty("orderNeedpay", "-1");
		return o;
	}

	/**
	 * A new payment record of the order (and its amounts written to the order), or the reason (a String)
	 * why it is refused.
	 */
	private static Object newPayment(Store st, JsonObject order, Map<String, String> form) {
		String memberId = str(order, "memberId");
		JsonObject member = st.find("members", "id", memberId);
		BigDecimal total = num(order, "tradePrice").subtract(num(order, "discount"));
		int seats = seatIds(order).size();
		BigDecimal redPay = BigDecimal.ZERO;
		BigDecimal couponPay = BigDecimal.ZERO;
		String packageCode = form.get("packageCode");
		List<String> couponIds = new ArrayList<String>();
		for (String id : (form.get("couponId") == null ? "" : form.get("couponId")).split(",")) {
			if (!id.trim().isEmpty()) {
				couponIds.add(id.trim());
			}
		}
		if (!empty(packageCode) && !couponIds.isEmpty()) {
			return "代金券和兑换券不能同时使用";
		}
		if ((!empty(packageCode) || !couponIds.isEmpty()) && num(order, "discount").signum() > 0) {
			return "已参与立减，不能使用代金券或兑换券";
		}
		if (!empty(packageCode)) {
			JsonObject red = st.find("redPackages", "packageCode", packageCode.trim());
			if (red == null || !memberId.equals(str(red, "userId")) || !usableRed(red, str(order, "cinemaId"), str(order, "palyTime"))) {
				return "代金券不可用";
			}
			redPay = num(red.getAsJsonObject("redpackage"), "money").min(total);
		}
		if (!couponIds.isEmpty()) {
			if (couponIds.size() > seats) {
				return "兑换券数量不能超过所选座位数";
			}
			for (String id : couponIds) {
				JsonObject coupon = st.find("couponCards", "cardId", id);
				if (coupon == null || !memberId.equals(str(coupon, "_memberId"))
						|| !usableCoupon(coupon, str(order, "filmId"), str(order, "cinemaId"), str(order, "palyTime"))) {
					return "兑换券" + id + "不可用";
				}
			}
			couponPay = total.multiply(new BigDecimal(couponIds.size())).divide(new BigDecimal(seats), 2, RoundingMode.HALF_UP);
		}
		BigDecimal rest = total.subtract(redPay).subtract(couponPay).max(BigDecimal.ZERO);
		BigDecimal balancePay = BigDecimal.ZERO;
		JsonObject card = null;
		if (!empty(form.get("vcBalancePassword"))) {
			if (member == null || empty(str(member, "_payPassword"))
					|| !str(member, "_payPassword").equalsIgnoreCase(form.get("vcBalancePassword").trim())) {
				return "支付密码错误";
			}
			card = memberCard(st, member, str(order, "cinemaId"), !empty(form.get("memberRelationId")) ? form.get("memberRelationId") : str(order, "mrId"));
			if (card == null) {
				return "您没有可用的会员卡余额";
			}
			balancePay = num(card, "balance").max(BigDecimal.ZERO).min(rest);
		}
		BigDecimal hipiaoPay = BigDecimal.ZERO;
		JsonObject account = null;
		if (!empty(form.get("hipiaoUsername"))) {
			account = st.find("hipiaoAccounts", "user", form.get("hipiaoUsername").trim());
			if (account == null || !memberId.equals(str(account, "_memberId"))
					|| !str(account, "_password").equals(form.get("hipiaoPassword"))) {
				return "哈票账户或密码错误";
			}
			hipiaoPay = num(account, "money").max(BigDecimal.ZERO).min(rest.subtract(balancePay));
		}
		BigDecimal need = rest.subtract(balancePay).subtract(hipiaoPay);

		int n = Store.integer(order, "_paymentCount") + 1;
		st.set(order, "_paymentCount", String.valueOf(n));
		st.set(order, "redpackagePay", money(redPay));
		st.set(order, "couponPay", money(couponPay));
		st.set(order, "cinemaBalancePay", money(balancePay));
		st.set(order, "hipiaoPay", money(hipiaoPay));
		JsonArray coupons = new JsonArray();
		for (String id : couponIds) {
			coupons.add(id);
		}
		return obj("paymentNo", str(order, "orderNo") + pad(String.valueOf(n), 2), "packageCode", empty(packageCode) ? "" : packageCode.trim(),
				"couponIds", coupons, "mrId", card != null ? str(card, "mrId") : "", "hipiaoUser", account != null ? str(account, "user") : "",
				"need", money(need), "way", "");
	}

	/**
	 * Pays the order: takes the record's balances, voucher and coupons, marks the order paid and issues its
	 * pickup code. payWay: how the rest was paid. Returns the reason when a balance no longer covers its part.
	 */
	static String settle(Store st, JsonObject order, String payWay) {
		JsonObject pay = order.getAsJsonObject("_payment");
		JsonObject card = pay == null ? null : st.find("memberCards", "mrId", str(pay, "mrId"));
		JsonObject account = pay == null ? null : st.find("hipiaoAccounts", "user", str(pay, "hipiaoUser"));
		BigDecimal balancePay = num(order, "cinemaBalancePay");
		BigDecimal hipiaoPay = num(order, "hipiaoPay");
		if (balancePay.signum() > 0 && (card == null || num(card, "balance").compareTo(balancePay) < 0)) {
			return "会员卡余额不足";
		}
		if (hipiaoPay.signum() > 0 && (account == null || num(account, "money").compareTo(hipiaoPay) < 0)) {
			return "哈票余额不足";
		}
		String time = now();
		if (balancePay.signum() > 0) {
			st.set(card, "balance", money(num(card, "balance").subtract(balancePay)));
			st.add("moneyRecords", obj("filmName", str(order, "filmName"), "rechargeMoney", "0.00", "payMoney", money(balancePay),
					"status", "购票支付", "createTime", time, "_memberId", str(order, "memberId"), "_mrId", str(card, "mrId")));
		}
		if (hipiaoPay.signum() > 0) {
			st.set(account, "money", money(num(account, "money").subtract(hipiaoPay)));
		}
		if (pay != null && !empty(str(pay, "packageCode"))) {
			JsonObject red = st.find("redPackages", "packageCode", str(pay, "packageCode"));
			st.set(red, "useState", "1");
			st.set(red, "orderRedpackage", str(order, "orderNo"));
			st.set(red, "_useTime", time);
		}
		if (pay != null && pay.has("couponIds")) {
			for (JsonElement id : pay.getAsJsonArray("couponIds")) {
				JsonObject coupon = st.find("couponCards", "cardId", id.getAsString());
				st.set(coupon, "_useState", "1");
				st.set(coupon, "_orderNo", str(order, "orderNo"));
			}
		}
		BigDecimal paid = num(order, "tradePrice").subtract(num(order, "discount"));
		st.set(order, "paid", money(paid));
		st.set(order, "status", PAID);
		st.set(order, "orderStatus", PAID);
		st.set(order, "paystatus", "1");
		st.set(order, "payMentStatus", "2");
		st.set(order, "lockStatus", "3");
		st.set(order, "drawStatus", "1");
		st.set(order, "buyStatus", "1");
		st.set(order, "payWay", payWay);
		st.set(order, "ticketCode", pad(String.valueOf(RANDOM.nextInt(100000000)), 8));
		st.set(order, "serialNum", str(order, "cinemaId") + time.replaceAll("[^0-9]", "").substring(0, 8) + pad(str(order, "orderId"), 6));
		st.set(order, "_paidTime", time);
		return null;
	}

	/**
	 * AliPayCallBack (the app's poll for the pickup code): the order as it is. buyStatus "1" with the pickup code
	 * once it is paid; "0" (the ticket is being issued: the app asks again) while it is unpaid, i.e. until the third
	 * party's notice settles its payment; "2" (no ticket) for an order cancelled, timed out or not found.
	 */
	static JsonObject payCallback(Store st, String memberId, String orderId) {
		expire(st);
		JsonObject order = st.find("orders", "orderId", orderId);
		if (order == null || (!empty(memberId) && !memberId.equals(str(order, "memberId")))) {
			return obj("status", "error", "meg", "订单不存在", "orderId", orderId, "buyStatus", "2");
		}
		String status = str(order, "status");
		boolean issued = PAID.equals(status) || PICKED_UP.equals(status);
		boolean waiting = UNPAID.equals(status);
		JsonObject cinema = StartEndpoints.cinema(st, str(order, "cinemaId"));
		return obj("status", issued || waiting ? "ok" : "error", "meg", issued ? "出票成功" : waiting ? "出票中" : "订单已取消",
				"orderId", str(order, "orderId"),
				"cinemaId", str(order, "cinemaId"), "cinemaname", str(cinema, "cname"), "tel", str(cinema, "tel"),
				"tel_two", str(cinema, "telTwo"), "receiveSMSMobile", str(order, "phone"),
				"buyStatus", issued ? "1" : waiting ? "0" : "2",
				"filmName", str(order, "filmName"), "playTime", str(order, "palyTime"),
				"ticketCode", issued ? str(order, "ticketCode") : "", "serialNum", issued ? str(order, "serialNum") : "");
	}

	/**
	 * Alipay's notice of a paid ticket payment (form: out_trade_no the payment number, total_fee, trade_status):
	 * the unpaid order whose Alipay payment record that is, for the rest it leaves, is paid now. Answers
	 * "success" when the notice is taken (again for an order it paid), "fail" otherwise.
	 */
	static String alipayNotify(Store st, Map<String, String> form) {
		String status = form.get("trade_status");
		if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
			return "fail";
		}
		expire(st);
		String paymentNo = form.get("out_trade_no");
		for (JsonObject order : st.where("orders", null, null)) {
			JsonObject pay = order.getAsJsonObject("_payment");
			if (pay != null && !empty(paymentNo) && paymentNo.equals(str(pay, "paymentNo")) && "2".equals(str(pay, "way"))) {
				BigDecimal fee;
				try {
					fee = new BigDecimal(form.get("total_fee").trim());
				} catch (RuntimeException e) {
					return "fail";
				}
				return fee.compareTo(num(pay, "need")) == 0 ? settleNotified(st, order, "2") : "fail";
			}
		}
		return "fail";
	}

	/**
	 * UnionPay's notice of a paid transaction (form: tn) at the merchant's back address: the unpaid order whose
	 * UnionPay payment record has that tn is paid now, else the coupon order's (DiscountEndpoints).
	 * Answers "success" when taken, "fail" otherwise.
	 */
	static String unionPayNotify(Store st, String tn) {
		expire(st);
		for (JsonObject order : st.where("orders", null, null)) {
			JsonObject pay = order.getAsJsonObject("_payment");
			if (pay != null && !empty(tn) && tn.equals(str(pay, "tn")) && "3".equals(str(pay, "way"))) {
				return settleNotified(st, order, "3");
			}
		}
		return DiscountEndpoints.unionPayNotify(st, tn);
	}

	/** Settles the order of a notified payment (payWay: "2" Alipay, "3" UnionPay), once; "success" or "fail". */
	private static String settleNotified(Store st, JsonObject order, String payWay) {
		if (PAID.equals(str(order, "status")) || PICKED_UP.equals(str(order, "status"))) {
			return "success";
		}
		if (!UNPAID.equals(str(order, "status")) || num(order.getAsJsonObject("_payment"), "need").signum() == 0) {
			return "fail";
		}
		return settle(st, order, payWay) == null ? "success" : "fail";
	}

	/**
	 * Cardpay: pays what is left of the order (its payment record's rest, else the whole order) from the
	 * member's physical cinema card, after the card's password; the order is paid and gets its pickup code.
	 */
	static JsonObject cardPay(Store st, Map<String, String> form) {
		expire(st);
		JsonObject order = st.find("orders", "orderId", form.get("orderId"));
		String memberId = form.get("memberId");
		if (order == null || (!empty(memberId) && !memberId.equals(str(order, "memberId")))) {
			return fail("订单不存在");
		}
		if (!UNPAID.equals(str(order, "status"))) {
			return fail("订单已支付或已失效");
		}
		JsonObject card = physicalCard(st, !empty(form.get("cinemaId")) ? form.get("cinemaId") : str(order, "cinemaId"),
				str(order, "memberId"), form.get("numcard"));
		if (card == null) {
			return fail("会员卡不存在");
		}
		if (form.get("password") == null || !form.get("password").equals(str(card, "_password"))) {
			return fail("会员卡密码错误");
		}
		JsonObject pay = order.getAsJsonObject("_payment");
		if (pay == null) {
			Object made = newPayment(st, order, form);
			if (made instanceof String) {
				return fail((String) made);
			}
			pay = (JsonObject) made;
			st.set(order, "_payment", pay);
		}
		BigDecimal need = num(pay, "need");
		if (num(card, "balance").compareTo(need) < 0) {
			return fail("会员卡余额不足");
		}
		String refused = settle(st, order, "4");
		if (refused != null) {
			return fail(refused);
		}
		st.set(card, "balance", money(num(card, "balance").subtract(need)));
		return ok("meg", "支付成功");
	}

	// ---------------------------------------------------------------- vouchers and coupons

	/** RedPackages: the member's unused red packages (vouchers) usable at the cinema for the play time. */
	static JsonObject redPackages(Store st, String memberId, String cinemaId, String playTime) {
		if (st.find("members", "id", memberId) == null) {
			return fail("请先登录");
		}
		return ok("reds", array(st.filter("redPackages", r -> memberId.equals(str(r, "userId")) && usableRed(r, cinemaId, playTime))));
	}

	/** EffectiveCard: the member's unused coupon cards valid now for the film, the cinema and the play time. */
	static JsonObject effectiveCards(Store st, String memberId, String filmId, String cinemaId, String playTime) {
		if (st.find("members", "id", memberId) == null) {
			return fail("请先登录");
		}
		return ok("couponCards", array(st.filter("couponCards",
				c -> memberId.equals(str(c, "_memberId")) && usableCoupon(c, filmId, cinemaId, playTime))));
	}

	/** A red package not used, within its use time, of any cinema (cinemaLimit "0") or of this one, and of the play time. */
	static boolean usableRed(JsonObject red, String cinemaId, String playTime) {
		JsonObject r = red.getAsJsonObject("redpackage");
		if (!"0".equals(str(red, "useState")) || r == null || passed(str(r, "useEndTime")) || !passed(str(r, "useStartTime"))) {
			return false;
		}
		if (!"0".equals(str(red, "cinemaLimit")) && !contains(red.getAsJsonArray("_cinemaIds"), cinemaId)) {
			return false;
		}
		return inTimeList(str(r, "playtimeLimit"), r.getAsJsonArray("timeList"), playTime);
	}

	/** A coupon card not used, within its use time, for all films or this one, all cinemas or this one, and of the play time. */
	static boolean usableCoupon(JsonObject coupon, String filmId, String cinemaId, String playTime) {
		if (!"0".equals(str(coupon, "_useState")) || passed(str(coupon, "useEndTime")) || !passed(str(coupon, "useStartTime"))) {
			return false;
		}
		if (!"1".equals(str(coupon, "filmScope")) && !contains(coupon.getAsJsonArray("_filmIds"), filmId)) {
			return false;
		}
		if (!"1".equals(str(coupon, "cinemaScope")) && !contains(coupon.getAsJsonArray("_cinemaIds"), cinemaId)) {
			return false;
		}
		return inTimeList(str(coupon, "playtimeLimit"), coupon.getAsJsonArray("timeList"), playTime);
	}

	/** With playtimeLimit "1", the play time's "HH:mm" must lie in one of the list's start-end spans. */
	private static boolean inTimeList(String playtimeLimit, JsonArray timeList, String playTime) {
		if (!"1".equals(playtimeLimit)) {
			return true;
		}
		if (playTime == null || playTime.trim().length() < 5 || timeList == null) {
			return false;
		}
		String hm = playTime.trim().substring(playTime.trim().length() - 5);
		for (JsonElement e : timeList) {
			JsonObject span = e.getAsJsonObject();
			if (hm.compareTo(str(span, "start")) >= 0 && hm.compareTo(str(span, "end")) <= 0) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(JsonArray a, String value) {
		return a != null && value != null && a.contains(new JsonPrimitive(value));
	}
}
