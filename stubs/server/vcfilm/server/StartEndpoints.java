// Server stand-in (stubs/server, test source root): the endpoints that the start and the main screen call:
// the cinema's info, services, member policy, offers and notice images, its films now showing
// and coming soon, the promotion and red-package counts, login by mobile or by QQ / Sina Weibo, the app's
// latest version, and the web pages of the ad and activity tabs (GET /page/ad, /page/activity).
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static vcfilm.server.Store.array;
import static vcfilm.server.Store.dayOffset;
import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.now;
import static vcfilm.server.Store.obj;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.page;
import static vcfilm.server.Store.passed;
import static vcfilm.server.Store.str;
import static vcfilm.server.Store.view;

/**
 * The start and main-screen endpoints. The static helpers below (cinema, films, member and cards)
 * are shared with the other endpoint classes.
 */
public class StartEndpoints {

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("CinemaController/getCinemaInfoByID", form -> cinemaInfo(st, form.get("cinemaId")));
		s.on("CinemaController/getServiceByCinemaID", form -> cinemaList(st, form.get("cinemaId"), "services", "cinemaServices"));
		s.on("CinemaController/getCinemaPolicyByCinemaID", form -> cinemaList(st, form.get("cinemaId"), "policies", "policyList"));
		s.on("CinemaController/getCinemaPreferentialByCinemaID",
				form -> cinemaList(st, form.get("cinemaId"), "preferentials", "preferentialList"));
		s.on("CinemaController/getCinemaNoticeImages", form -> cinemaList(st, form.get("cinemaId"), "notices", "notices"));
		s.on("CinemaController/getHotFilmByCinemaId", form -> hotFilmByCinemaId(st, form.get("cinemaId")));
		s.on("CinemaController/getFutureFilmByPage",
				form -> futureFilmByPage(st, form.get("cityId"), form.get("pageNo"), form.get("pageSize")));
		s.on("CinemaController/getPromotionAndRedPackage", form -> promotionAndRedPackage(st, form.get("memberId")));
		s.on("UserController/getMemberLogin", form -> memberLogin(st, form));
		s.on("UserController/getOpenLogin", form -> openLogin(st, form));
		s.on("CinemaController/getUpdateInfo", form -> updateInfo(st, form.get("groupId")));
		s.on("page/ad", form -> adPage(st, form.get("cinemaId")));
		s.on("page/activity", form -> activityPage(st, form.get("cinemaId"), form.get("memberId")));
	}

	// ---------------------------------------------------------------- the app's version

	/**
	 * UpdateInfo: the latest version of the app ({version, url}) for a cinema group ("g" + group id) or a cinema.
	 * Any other asker is refused (HTTP 500): the app then offers no update.
	 */
	static JsonObject updateInfo(Store st, String groupId) {
		JsonObject group = st.object("group");
		boolean known = ("g" + str(group, "id")).equals(groupId) || cinema(st, groupId) != null;
		if (!known) {
			throw new IllegalArgumentException("no app of " + groupId);
		}
		return view(st.object("appVersion"));
	}

	// ---------------------------------------------------------------- the web pages of the ad and activity tabs

	/**
	 * The cinema's ad page: its notice images, its films now showing (details, buy) and the films coming soon
	 * in its city (details); the links call the app's JSInterface.
	 */
	static String adPage(Store st, String cinemaId) {
		JsonObject cinema = cinema(st, cinemaId);
		if (cinema == null) {
			throw new IllegalArgumentException("影院不存在");
		}
		StringBuilder b = pageStart(str(cinema, "cname"));
		b.append("<div class=\"notices\">\n");
		for (JsonObject n : st.where("notices", "_cinemaId", cinemaId)) {
			b.append("<a href=\"").append(html(str(n, "_link"))).append("\"><img src=\"")
					.append(html(str(n, "faceUrl"))).append("\"/></a>\n");
		}
		b.append("</div>\n<h2>正在热映</h2>\n<ul class=\"hot\">\n");
		for (JsonObject f : hotFilms(st, cinemaId)) {
			b.append("<li>").append(js(str(f, "chname"), "showMovieInfoActivity", str(f, "filmID"), "hot"))
					.append(' ').append(js("购票", "goToCinemaInfoActivity", cinemaId, str(f, "filmID"))).append("</li>\n");
		}
		b.append("</ul>\n<h2>即将上映</h2>\n<ul class=\"future\">\n");
		List<JsonObject> future = st.filter("films", f -> !released(f) && inCity(f, str(cinema, "_cityId")));
		future.sort(Comparator.comparing(f -> str(f, "fshowtime")));
		for (JsonObject f : future) {
			b.append("<li>").append(js(str(f, "chname"), "showMovieInfoActivity", str(f, "filmID"), "future"))
					.append(' ').append(html(str(f, "fshowtime"))).append("</li>\n");
		}
		return b.append("</ul>\n</body></html>\n").toString();
	}

	/**
	 * The cinema's activity page: its running promotions (buy the film), its offers, the coupon batches it sells
	 * (the member buys: the page's script creates the coupon order, then opens its payment), and for the member the
	 * usable red packages; without a member the buy and red-package buttons lead to the login. The buttons call
	 * the app's JSInterface.
	 */
	static String activityPage(Store st, String cinemaId, String memberId) {
		JsonObject cinema = cinema(st, cinemaId);
		if (cinema == null) {
			throw new IllegalArgumentException("影院不存在");
		}
		StringBuilder b = pageStart(str(cinema, "cname") + " 活动");
		b.append("<h2>优惠活动</h2>\n<ul class=\"promotions\">\n");
		List<JsonObject> hot = hotFilms(st, cinemaId);
		for (JsonObject p : st.where("promotions", "_cinemaId", cinemaId)) {
			if (hasFilm(hot, str(p, "_filmId"))) {
				b.append("<li>").append(html(str(p, "promotion"))).append(' ')
						.append(js("立即购票", "goToCinemaInfoActivity", cinemaId, str(p, "_filmId"))).append("</li>\n");
			}
		}
		for (JsonObject p : st.where("preferentials", "_cinemaId", cinemaId)) {
			b.append("<li>").append(html(str(p, "preferentialContent"))).append("</li>\n");
		}
		b.append("</ul>\n");
		JsonObject member = empty(memberId) ? null : st.find("members", "id", memberId);
		List<JsonObject> batches = st.filter("couponBatches", c -> cinemaId.equals(str(c, "_cinemaId")) && !passed(str(c, "useEndTime")));
		if (!batches.isEmpty()) {
			b.append("<h2>兑换券</h2>\n<ul class=\"coupons\">\n");
			for (JsonObject c : batches) {
				String batchId = str(c, "batchId");
				b.append("<li>").append(html(str(c, "batchName"))).append(' ').append(html(str(c, "salePri"))).append("元 ");
				if (member == null) {
					b.append(js("登录后购买", "goToLogin"));
				} else {
					b.append("<input id=\"count_").append(html(batchId)).append("\" type=\"number\" min=\"1\" value=\"1\"/> ")
							.append(button("购买", "buyCoupon", memberId, batchId));
				}
				b.append("</li>\n");
			}
			b.append("</ul>\n");
			if (member != null) {
				b.append(BUY_COUPON_SCRIPT);
			}
		}
		b.append("<h2>我的红包</h2>\n");
		if (member == null) {
			b.append("<p>").append(js("登录查看我的红包", "goToLogin")).append("</p>\n");
		} else {
			b.append("<p>").append(html(str(member, "nickName"))).append("，您有 ").append(usableRedPackages(st, memberId))
					.append(" 个可用红包</p>\n");
		}
		return b.append("</body></html>\n").toString();
	}

	private static StringBuilder pageStart(String title) {
		return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/><title>").append(html(title))
				.append("</title></head>\n<body>\n<h1>").append(html(title)).append("</h1>\n");
	}

	/**
	 * The activity page's buyCoupon(memberId, batchId): creates the coupon order (the count typed at the batch) and
	 * opens its payment in the app, or shows the server's message.
	 */
	private static final String BUY_COUPON_SCRIPT = "<script>\n"
			+ "function buyCoupon(memberId, batchId) {\n"
			+ "  var req = new XMLHttpRequest();\n"
			+ "  req.open('POST', '/" + DiscountEndpoints.CREATE_COUPON_ORDER + "');\n"
			+ "  req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');\n"
			+ "  req.onload = function() {\n"
			+ "    var answer = req.status == 200 ? JSON.parse(req.responseText) : {meg: '购买失败，请稍后重试'};\n"
			+ "    if (answer.status == 'ok') JSInterface.goToPaymentForCouponActivity(answer.orderId);\n"
			+ "    else JSInterface.showToast(answer.meg);\n"
			+ "  };\n"
			+ "  req.onerror = function() { JSInterface.showToast('网络异常，请稍后重试'); };\n"
			+ "  req.send('memberId=' + encodeURIComponent(memberId) + '&batchId=' + encodeURIComponent(batchId)\n"
			+ "      + '&count=' + encodeURIComponent(document.getElementById('count_' + batchId).value));\n"
			+ "}\n"
			+ "</script>\n";

	/** A button that calls JSInterface.method('arg', ...) of the app. */
	private static String js(String text, String method, String... args) {
		return button(text, "JSInterface." + method, args);
	}

	/** A button that calls function('arg', ...) (of the page, or of the app's JSInterface). */
	private static String button(String text, String function, String... args) {
		StringBuilder call = new StringBuilder(function).append('(');
		for (int i = 0; i < args.length; i++) {
			String arg = args[i] == null ? "" : args[i];
			call.append(i > 0 ? "," : "").append('\'').append(arg.replace("\\", "\\\\").replace("'", "\\'")).append('\'');
		}
		return "<button onclick=\"" + html(call.append(')').toString()) + "\">" + html(text) + "</button>";
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- the cinema

	/** CinemaInfoByID: {status, meg, cinema}. */
	static JsonObject cinemaInfo(Store st, String cinemaId) {
		JsonObject cinema = cinema(st, cinemaId);
		if (cinema == null) {
			return fail("影院不存在");
		}
		return ok("cinema", view(cinema));
	}

	/** A list of the cinema's own entities (services, policies, preferentials, notices) under the wrapper's key. */
	static JsonObject cinemaList(Store st, String cinemaId, String list, String key) {
		if (cinema(st, cinemaId) == null) {
			return fail("影院不存在");
		}
		return ok(key, array(st.where(list, "_cinemaId", cinemaId)));
	}

	// ---------------------------------------------------------------- films

	/** HotFilmByCinemaId: the released films that have plans at the cinema from today on, each with the cinema's promotion. */
	static JsonObject hotFilmByCinemaId(Store st, String cinemaId) {
		if (cinema(st, cinemaId) == null) {
			return fail("影院不存在");
		}
		JsonArray data = new JsonArray();
		for (JsonObject film : hotFilms(st, cinemaId)) {
			JsonObject d = view(film);
			JsonObject promotion = promotion(st, cinemaId, str(film, "filmID"));
			if (promotion != null) {
				for (Map.Entry<String, JsonElement> e : view(promotion).entrySet()) {
					d.add(e.getKey(), e.getValue());
				}
			}
			data.add(d);
		}
		return ok("data", data);
	}

	/** FutureFilmByPage: the films released after today in the city (every city when none is given), by release date, one page. */
	static JsonObject futureFilmByPage(Store st, String cityId, String pageNo, String pageSize) {
		List<JsonObject> future = st.filter("films", f -> !released(f) && (empty(cityId) || inCity(f, cityId)));
		future.sort(Comparator.comparing(f -> str(f, "fshowtime")));
		return ok("count", future.size(), "data", array(page(future, pageNo, pageSize)));
	}

	/** PromotionAndRedPackage: the number of running promotions, and of the member's usable red packages. */
	static JsonObject promotionAndRedPackage(Store st, String memberId) {
		int promotions = st.filter("promotions", p -> hasFilm(hotFilms(st, str(p, "_cinemaId")), str(p, "_filmId"))).size();
		int reds = empty(memberId) ? 0 : usableRedPackages(st, memberId);
		return ok("promotion", String.valueOf(promotions), "redpackage", String.valueOf(reds));
	}

	/** The number of the member's red packages that are unused and not expired. */
	static int usableRedPackages(Store st, String memberId) {
		return st.filter("redPackages", r -> memberId.equals(str(r, "userId"))
				&& "0".equals(str(r, "useState")) && !passed(str(r.getAsJsonObject("redpackage"), "useEndTime"))).size();
	}

	// ---------------------------------------------------------------- login

	/**
	 * MemberLogin: finds the member by mobile and checks the MD5 password that the app sends. A member
	 * without a login password gets password "false" (the app then guides to set one).
	 * On success: the member, and the member's physical cinema card at the cinema (outline, cardNumber, cardLevel).
	 */
	static JsonObject memberLogin(Store st, Map<String, String> form) {
		String mobile = form.get("mobile");
		String password = form.get("password");
		if (empty(mobile) || empty(password)) {
			return fail("请输入手机号和密码");
		}
		JsonObject member = st.find("members", "mobile", mobile.trim());
		if (member == null) {
			return fail("该手机号尚未注册");
		}
		if (empty(str(member, "password"))) {
			JsonObject answer = fail("您还没有设置登录密码，请先设置登录密码");
			answer.addProperty("password", "false");
			return answer;
		}
		if (!str(member, "password").equalsIgnoreCase(password.trim())) {
			return fail("手机号或密码错误");
		}
		String cinemaId = form.get("cinemaId");
		JsonObject card = offlineCard(st, str(member, "id"), cinemaId);
		st.set(member, "_lastLogin", now());
		return ok("member", member(st, member, cinemaId, form.get("mgroupId")),
				"outline", card != null ? "1" : "0",
				"cardNumber", card != null ? str(card, "cardNumber") : "",
				"cardLevel", card != null ? str(card, "_levelCode") : "");
	}

	/**
	 * OpenLogin: a QQ ("qq") or Sina Weibo ("wb") account, by source and uid, tied to a member; the first
	 * login creates the member (no mobile, no password) and the tie.
	 */
	static JsonObject openLogin(Store st, Map<String, String> form) {
		String source = form.get("source");
		String uid = form.get("uid");
		String screenName = form.get("screenName");
		if (empty(source) || empty(uid) || empty(form.get("accessToken"))) {
			return fail("第三方登录授权无效");
		}
		JsonObject account = null;
		for (JsonObject a : st.where("openAccounts", "source", source)) {
			if (uid.equals(str(a, "uid"))) {
				account = a;
			}
		}
		JsonObject member = account == null ? null : st.find("members", "id", str(account, "_memberId"));
		if (member == null) {
			String name = !empty(screenName) ? screenName : "影迷" + uid.substring(Math.max(0, uid.length() - 4));
			member = st.add("members", obj("id", st.freshId("members", "id"), "mobile", "", "password", "",
					"nickName", name, "gender", "", "birthday", "", "integral", "0", "openAppId", uid,
					"_payPassword", "", "_createTime", now()));
			if (account == null) {
				account = st.add("openAccounts", obj("source", source, "uid", uid, "screenName", name));
			}
			st.set(account, "_memberId", str(member, "id"));
		}
		st.set(account, "_accessToken", form.get("accessToken"));
		st.set(account, "_authTime", form.get("authTime"));
		st.set(member, "_lastLogin", now());
		JsonObject info = member(st, member, null, null);
		info.addProperty("openAppId", uid);
		return ok("memberinfo", info);
	}

	// ---------------------------------------------------------------- shared helpers

	/** The cinema of an id, or null. */
	static JsonObject cinema(Store st, String cinemaId) {
		return st.find("cinemas", "id", cinemaId);
	}

	/** True if the film's release date (fshowtime) is today or before. */
	static boolean released(JsonObject film) {
		Integer offset = dayOffset(str(film, "fshowtime"));
		return offset != null && offset <= 0;
	}

	/** True if the film is shown in the city (its "_cityIds"). */
	static boolean inCity(JsonObject film, String cityId) {
		JsonArray cities = film.getAsJsonArray("_cityIds");
		return cities != null && cities.contains(new JsonPrimitive(cityId));
	}

	/** The released films with at least one plan at the cinema today or later, in the films' order. */
	static List<JsonObject> hotFilms(Store st, String cinemaId) {
		List<JsonObject> plans = plansFrom(st, cinemaId, 0);
		return st.filter("films", f -> released(f) && plans.stream().anyMatch(p -> str(f, "filmID").equals(str(p, "filmId"))));
	}

	/** The plans of a cinema (every cinema when null) whose day is at least the given offset from today. */
	static List<JsonObject> plansFrom(Store st, String cinemaId, int fromDay) {
		return st.filter("plans", p -> (cinemaId == null || cinemaId.equals(str(p, "cinemaId")))
				&& dayOffset(str(p, "playtime")) != null && dayOffset(str(p, "playtime")) >= fromDay);
	}

	/** The cinema's promotion of a film ({promotion, promotionType, promotionValue}), or null. */
	static JsonObject promotion(Store st, String cinemaId, String filmId) {
		for (JsonObject p : st.where("promotions", "_cinemaId", cinemaId)) {
			if (str(p, "_filmId").equals(filmId)) {
				return p;
			}
		}
		return null;
	}

	private static boolean hasFilm(List<JsonObject> films, String filmId) {
		return films.stream().anyMatch(f -> str(f, "filmID").equals(filmId));
	}

	/**
	 * The member as the app's Member bean: the stored fields, balancePassword (a pay password is set),
	 * bindHipiao (a Hipiao account is tied), and grade, gradeName and memberRelationId of the member's
	 * online card valid at the cinema (empty without one).
	 */
	static JsonObject member(Store st, JsonObject member, String cinemaId, String mgroupId) {
		JsonObject m = view(member);
		String id = str(member, "id");
		JsonObject card = onlineCard(st, id, cinemaId, mgroupId);
		m.addProperty("grade", card != null ? str(card, "gradeId") : "");
		m.addProperty("gradeName", card != null ? str(card, "gradeName") : "");
		m.addProperty("memberRelationId", card != null ? str(card, "mrId") : "");
		m.addProperty("balancePassword", !empty(str(member, "_payPassword")));
		m.addProperty("bindHipiao", st.find("hipiaoAccounts", "_memberId", id) != null);
		return m;
	}

	/**
	 * The member's online member card valid at a cinema: one of the cinema's member group (the given
	 * mgroupId, or the cinema's memberGroupId when the cinema is a group one, isGrade "1"), or of the cinema itself.
	 */
	static JsonObject onlineCard(Store st, String memberId, String cinemaId, String mgroupId) {
		if (empty(memberId)) {
			return null;
		}
		JsonObject cinema = cinema(st, cinemaId);
		String group = !empty(mgroupId) ? mgroupId
				: cinema != null && "1".equals(str(cinema, "isGrade")) ? str(cinema, "memberGroupId") : null;
		for (JsonObject card : st.where("memberCards", "_memberId", memberId)) {
			if ((!empty(group) && group.equals(str(card, "_groupId"))) || (cinemaId != null && cinemaId.equals(str(card, "_cinemaId")))) {
				return card;
			}
		}
		return null;
	}

	/** The member's physical (offline) cinema card at a cinema, or null. */
	static JsonObject offlineCard(Store st, String memberId, String cinemaId) {
		if (empty(memberId) || empty(cinemaId)) {
			return null;
		}
		List<JsonObject> cards = new ArrayList<JsonObject>(st.where("offlineCards", "_memberId", memberId));
		cards.removeIf(c -> !cinemaId.equals(str(c, "_cinemaId")));
		return cards.isEmpty() ? null : cards.get(0);
	}
}
