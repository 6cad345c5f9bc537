// Server stand-in (stubs/server): endpoints of cinemas, films, showtimes and member cards (issue Cinemas):
// the group's cities and customer-service phones, the cinemas of a city (all, or those showing a film), a film's
// details, the plans of a film at a cinema on a date, the cinema's online member card, the member's card status,
// and applying for the online card.
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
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

/** Endpoints of cinemas, films, showtimes and member cards (issue Cinemas). */
class CinemaEndpoints {

	/** The letters of the city list, each a key of the Citys bean (every key is sent, [] when empty). */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("CinemaController/getTicketCityGroup", form -> ticketCityGroup(st, form.get("groupId")));
		s.on("CinemaController/getCinemaByGroup", form -> cinemaByGroup(st, form.get("groupId")));
		s.on("FilmController/getCinemaListByCityId", form -> cinemaListByCityId(st, form.get("cityId")));
		s.on("CinemaController/getCinemaListByCityIdAndFilmId",
				form -> cinemaListByCityIdAndFilmId(st, form.get("cityId"), form.get("filmId")));
		s.on("CinemaController/getHotFilmByPage",
				form -> hotFilmByPage(st, form.get("cityId"), form.get("pageNo"), form.get("pageSize")));
		s.on("FilmController/getViewFilmInfo", form -> viewFilmInfo(st, form.get("filmId")));
		s.on("FilmController/getFilmPlan", form -> filmPlan(st, form));
		s.on("CinemaController/getCinemaMemberCardByCinemaID", form -> cinemaMemberCard(st, form.get("cinemaId")));
		s.on("UserController/getCheckCardStatus", form -> checkCardStatus(st, form.get("memberId"), form.get("cinemaId")));
	}

	// ---------------------------------------------------------------- the group

	/** TicketCityGroup: the cities where the group has cinemas, under their initial letters A..Z. */
	static JsonObject ticketCityGroup(Store st, String groupId) {
		if (empty(groupId) || !groupId.equals(str(st.object("group"), "id"))) {
			return fail("影院集团不存在");
		}
		Set<String> cityIds = new LinkedHashSet<String>();
		for (JsonObject cinema : st.where("cinemas", "_groupId", groupId)) {
			cityIds.add(str(cinema, "_cityId"));
		}
		JsonObject citys = new JsonObject();
		for (char letter : LETTERS.toCharArray()) {
			List<JsonObject> cities = st.filter("cities",
					c -> cityIds.contains(str(c, "id")) && String.valueOf(letter).equals(str(c, "_letter")));
			citys.add(String.valueOf(letter), array(cities));
		}
		return ok("citys", citys);
	}

	/** CinemaByGroup: the customer-service phone of each of the group's cinemas. */
	static JsonObject cinemaByGroup(Store st, String groupId) {
		if (empty(groupId) || !groupId.equals(str(st.object("group"), "id"))) {
			return fail("影院集团不存在");
		}
		JsonArray cinemas = new JsonArray();
		for (JsonObject cinema : st.where("cinemas", "_groupId", groupId)) {
			if (!empty(str(cinema, "tel"))) {
				cinemas.add(obj("cinemaTel", str(cinema, "tel")));
			}
		}
		return ok("cinemas", cinemas);
	}

	// ---------------------------------------------------------------- cinemas of a city

	/** CinemaListByCityId: the cinemas of a city. */
	static JsonObject cinemaListByCityId(Store st, String cityId) {
		if (empty(cityId) || st.find("cities", "id", cityId) == null) {
			return fail("城市不存在");
		}
		return ok("data", array(st.where("cinemas", "_cityId", cityId)));
	}

	/**
	 * CinemaListByCityIdAndFilmId: the cinemas of a city with plans of the film that have not started yet;
	 * each with the lowest online price of those plans (filmMinPrice), today's remaining plans (filmPlan),
	 * its sale flags and the cinema's promotion of the film.
	 */
	static JsonObject cinemaListByCityIdAndFilmId(Store st, String cityId, String filmId) {
		if (empty(cityId) || st.find("cities", "id", cityId) == null) {
			return fail("城市不存在");
		}
		if (empty(filmId) || st.find("films", "filmID", filmId) == null) {
			return fail("影片不存在");
		}
		JsonArray data = new JsonArray();
		for (JsonObject cinema : st.where("cinemas", "_cityId", cityId)) {
			String cinemaId = str(cinema, "id");
			List<JsonObject> plans = st.filter("plans", p -> cinemaId.equals(str(p, "cinemaId"))
					&& filmId.equals(str(p, "filmId")) && !passed(str(p, "playtime")));
			if (plans.isEmpty()) {
				continue;
			}
			BigDecimal min = null;
			JsonArray today = new JsonArray();
			for (JsonObject plan : plans) {
				BigDecimal sprice = num(plan, "sprice");
				min = min == null || sprice.compareTo(min) < 0 ? sprice : min;
				if (Integer.valueOf(0).equals(dayOffset(str(plan, "playtime")))) {
					today.add(view(plan));
				}
			}
			JsonObject d = obj("cinemaId", cinemaId, "cname", str(cinema, "cname"), "address", str(cinema, "address"),
					"filmMinPrice", money(min), "filmPlan", today,
					"isSale", str(cinema, "isSale"), "dockingFlag", str(cinema, "dockingFlag"));
			JsonObject promotion = StartEndpoints.promotion(st, cinemaId, filmId);
			if (promotion != null) {
				d.addProperty("promotion", str(promotion, "promotion"));
				d.addProperty("promotionType", str(promotion, "promotionType"));
				d.addProperty("promotionValue", str(promotion, "promotionValue"));
			}
			data.add(d);
		}
		return ok("data", data);
	}

	// ---------------------------------------------------------------- films and plans

	/**
	 * HotFilmByPage: the released films of a city with plans at its cinemas that have not started, one page;
	 * each with its plans per cinema (cinemaList) and in the city (cityList), the number of those cinemas
	 * and plans, the lowest online price (lprice) and the first of its cinemas' promotions. count is the number of films.
	 */
	static JsonObject hotFilmByPage(Store st, String cityId, String pageNo, String pageSize) {
		if (empty(cityId) || st.find("cities", "id", cityId) == null) {
			return fail("城市不存在");
		}
		List<JsonObject> cinemas = st.where("cinemas", "_cityId", cityId);
		List<JsonObject> data = new ArrayList<JsonObject>();
		for (JsonObject film : st.filter("films", f -> StartEndpoints.released(f) && StartEndpoints.inCity(f, cityId))) {
			String filmId = str(film, "filmID");
			JsonArray cinemaList = new JsonArray();
			int planCount = 0;
			BigDecimal min = null;
			String promotion = "";
			for (JsonObject cinema : cinemas) {
				String cinemaId = str(cinema, "id");
				List<JsonObject> plans = st.filter("plans", p -> cinemaId.equals(str(p, "cinemaId"))
						&& filmId.equals(str(p, "filmId")) && !passed(str(p, "playtime")));
				if (plans.isEmpty()) {
					continue;
				}
				cinemaList.add(obj("cinemaID", cinemaId, "hotFilmNum", String.valueOf(plans.size())));
				planCount += plans.size();
				for (JsonObject plan : plans) {
					min = min == null || num(plan, "sprice").compareTo(min) < 0 ? num(plan, "sprice") : min;
				}
				JsonObject p = StartEndpoints.promotion(st, cinemaId, filmId);
				if (promotion.isEmpty() && p != null) {
					promotion = str(p, "promotion");
				}
			}
			if (planCount == 0) {
				continue;
			}
			JsonObject d = view(film);
			d.addProperty("cinemaCount", String.valueOf(cinemaList.size()));
			d.addProperty("planCount", String.valueOf(planCount));
			d.addProperty("lprice", money(min));
			d.addProperty("promotion", promotion);
			d.add("cinemaList", cinemaList);
			JsonArray cityList = new JsonArray();
			cityList.add(obj("cityID", cityId, "hotFilmNum", String.valueOf(planCount)));
			d.add("cityList", cityList);
			data.add(d);
		}
		return ok("count", data.size(), "data", Store.page(data, pageNo, pageSize));
	}

	/** ViewFilmInfo: the film, its directors and actors (one entry each, from the comma-separated names) and its stills. */
	static JsonObject viewFilmInfo(Store st, String filmId) {
		JsonObject film = st.find("films", "filmID", filmId);
		if (film == null) {
			return fail("影片不存在");
		}
		JsonObject filmInfo = obj("filmName", str(film, "chname"), "filmTypeId", str(film, "filmTypeId"),
				"country", str(film, "country"), "pixtype", str(film, "pixtype"), "pixlength", str(film, "pixlength"),
				"fshowtime", str(film, "fshowtime"), "score", str(film, "score"),
				"gutdescipty", str(film, "gutdescipty"), "picture", str(film, "picture"));
		return ok("filmInfo", filmInfo,
				"dricotrList", entries(str(film, "directorName"), "directorName"),
				"actorList", entries(str(film, "actorName"), "actorName"),
				"picList", entries(str(film, "stagePhoto"), "picture"));
	}

	/** One object {field: item} for each item of a comma-separated list. */
	private static JsonArray entries(String list, String field) {
		JsonArray a = new JsonArray();
		if (!empty(list)) {
			for (String item : list.split(",")) {
				if (!item.trim().isEmpty()) {
					a.add(obj(field, item.trim()));
				}
			}
		}
		return a;
	}

	/**
	 * FilmPlan: the plans of a film at a cinema on a date (yyyy-MM-dd) that have not started, by start time, with
	 * start and end as "HH:mm". Sale stops (isSale "1") when the plan was stopped or when it starts within the
	 * cinema's sellTopTime minutes. The cinema's promotion of the film comes along; for planType "offline" the
	 * member's physical card at the cinema gives cardName.
	 */
	static JsonObject filmPlan(Store st, Map<String, String> form) {
		String filmId = form.get("filmId");
		String cinemaId = form.get("cinemaId");
		String planDate = form.get("planDate");
		JsonObject cinema = StartEndpoints.cinema(st, cinemaId);
		if (cinema == null) {
			return fail("影院不存在");
		}
		if (empty(filmId) || st.find("films", "filmID", filmId) == null) {
			return fail("影片不存在");
		}
		if (empty(planDate) || dayOffset(planDate) == null) {
			return fail("请选择日期");
		}
		List<JsonObject> plans = st.filter("plans", p -> cinemaId.equals(str(p, "cinemaId"))
				&& filmId.equals(str(p, "filmId")) && str(p, "playtime").startsWith(planDate.trim())
				&& !passed(str(p, "playtime")));
		plans.sort(Comparator.comparing(p -> str(p, "playtime")));
		String stopFrom = minutesFromNow(Store.integer(cinema, "sellTopTime"));
		JsonArray list = new JsonArray();
		for (JsonObject plan : plans) {
			JsonObject p = view(plan);
			p.addProperty("playtime", time(str(plan, "playtime")));
			p.addProperty("endtime", time(str(plan, "endtime")));
			if (str(plan, "playtime").compareTo(stopFrom) <= 0) {
				p.addProperty("isSale", "1");
			}
			list.add(p);
		}
		JsonObject answer = ok("data", obj("list", list));
		JsonObject promotion = StartEndpoints.promotion(st, cinemaId, filmId);
		answer.addProperty("promotion", promotion != null ? str(promotion, "promotion") : "");
		answer.addProperty("promotionType", promotion != null ? str(promotion, "promotionType") : "");
		answer.addProperty("promotionValue", promotion != null ? str(promotion, "promotionValue") : "");
		JsonObject card = "offline".equals(form.get("planType"))
				? StartEndpoints.offlineCard(st, form.get("memberId"), cinemaId) : null;
		answer.addProperty("cardName", card != null ? str(card, "cardName") : "");
		return answer;
	}

	/** The time part "HH:mm" of "yyyy-MM-dd HH:mm[:ss]". */
	private static String time(String dateTime) {
		return dateTime != null && dateTime.length() >= 16 ? dateTime.substring(11, 16) : dateTime;
	}

	/** Now plus some minutes, "yyyy-MM-dd HH:mm:ss" (compares with plan times as strings). */
	private static String minutesFromNow(int minutes) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutes);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}

	// ---------------------------------------------------------------- member cards

	/** CinemaMemberCardByCinemaID: the online member card that the cinema offers. */
	static JsonObject cinemaMemberCard(Store st, String cinemaId) {
		if (StartEndpoints.cinema(st, cinemaId) == null) {
			return fail("影院不存在");
		}
		JsonObject card = st.find("cinemaMemberCards", "cinemaId", cinemaId);
		if (card == null) {
			return fail("该影院暂无线上会员卡");
		}
		return ok("memberCard", view(card));
	}

	/** CheckCardStatus: "ok" when the member holds an online card valid at the cinema. */
	static JsonObject checkCardStatus(Store st, String memberId, String cinemaId) {
		if (empty(memberId) || st.find("members", "id", memberId) == null) {
			return fail("请先登录");
		}
		if (StartEndpoints.cinema(st, cinemaId) == null) {
			return fail("影院不存在");
		}
		if (StartEndpoints.onlineCard(st, memberId, cinemaId, null) == null) {
			return fail("您还没有领取该影院的会员卡");
		}
		return ok();
	}
}
