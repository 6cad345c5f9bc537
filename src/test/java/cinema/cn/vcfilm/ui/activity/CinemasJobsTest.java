/*
 * Robolectric tests of the cinema screens: choosing a city and cinema, a film's details and
 * stills, the map, dialing, the cinemas showing a film, and showtimes with their buy buttons. Most
 * tests start a screen through a ToActivity.goTo* call from a bare host activity, then open the
 * intent that nextStarted returns. Expected values come from server.store() wherever the data
 * decides them, so the assertions follow the data rather than fixed clock times. The tests share
 * the static Contant city, cinema and login fields and the location handed to LocationClient.
 * resetCurrentCinemaAndLogin puts all of these back after each test, and the one test that edits
 * the store restores it in a finally block.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.city.model.CityModel;
import cinema.cn.vcfilm.model.MChooseSeat;
import cinema.cn.vcfilm.ui.adapter.CinemaInfoTodayListViewAdapter;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;
import vcfilm.server.Store;

/**
 * The cinema jobs against the server stand-in: change city and cinema, a film's details and stills, the cinema
 * on a map, calling the cinema, the cinemas showing a film, and a film's showtimes on a date.
 */
public class CinemasJobsTest extends ServerTestBase {

	/**
	 * Tests here change the current city and cinema, log in, turn on VIP and set a location. This
	 * puts back the Beijing cinema 1500 defaults and a signed-out state so the next test starts
	 * the same.
	 */
	@After
	public void resetCurrentCinemaAndLogin() {
		Contant.CityInfo.cityId = "1";
		Contant.CityInfo.cityName = "北京";
		Contant.CinemaInfo.cinemaId = "1500";
		Contant.CinemaInfo.cinemaName = "VC影城";
		Contant.CinemaInfo.cinemaTel = "010-85998888";
		Contant.CinemaInfo.cinemaInfo = null;
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.isLoginStatusChange = false;
		Contant.LoginInfo.isVIP = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		LocationClient.setLocation(null);
	}

	/** A screen to start others from, as ToActivity's goTo* methods are called from a screen. */
	private static Activity host() {
		// setup() leaves the host resumed, so screens started from it are recorded for
		// nextStarted.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void choosingACityAndThenOneOfItsCinemasMakesItTheCurrentCinema() {
		// The located city carries the "市" suffix, while the list names the city without it.
		BDLocation here = new BDLocation();
		here.setCity("上海市");
		LocationClient.setLocation(here);
		Activity host = host();
		ToActivity.goToCityListActivity(host, false);
		CityListActivity cities = open(CityListActivity.class, nextStarted(host));
		// Polls for the list view and then for its adapter, since the cities arrive
		// asynchronously.
		waitUntil("the group's cities", () -> cities.findViewById(R.id.city_list) != null
				&& ((ListView) cities.findViewById(R.id.city_list)).getAdapter() != null);
		ListView cityList = (ListView) cities.findViewById(R.id.city_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
			names.add(((CityModel) cityList.getAdapter().getItem(i)).getCityName());
		}
		// The group has exactly these two cities, in this order.
		assertEquals(List.of("北京", "上海"), names);
		waitUntil("the located city", () -> "上海市".equals(text(cities, R.id.tv_location_city_result)));

		// The position comes from the names read above, so the click follows the list's order
		// rather than a fixed index.
		cityList.performItemClick(null, names.indexOf("上海"), 0);
		Intent toCinemas = nextStarted(cities);
		assertEquals(ChooseCinemasFromCityActivity.class.getName(), toCinemas.getComponent().getClassName());
		ChooseCinemasFromCityActivity choose = open(ChooseCinemasFromCityActivity.class, toCinemas);
		ListView cinemaList = (ListView) choose.findViewById(R.id.lv);
		// Waits for any rows, then checks there is exactly one cinema in 上海.
		waitUntil("the cinemas of 上海", () -> cinemaList.getAdapter().getCount() > 0);
		assertEquals(1, cinemaList.getAdapter().getCount());
		// getView with a null convertView binds a fresh row, so the text read is what the adapter
		// puts in it now.
		View row = cinemaList.getAdapter().getView(0, null, cinemaList);
		assertEquals("VC影城(上海五角场店)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		cinemaList.performItemClick(row, 0, 0);
		// The wait ends when the chosen cinema's details are loaded into
		// Contant.CinemaInfo.cinemaInfo. The id, city and saved choice are checked after that.
		waitUntil("the main screen", () -> Contant.CinemaInfo.cinemaInfo != null);
		assertEquals("1502", Contant.CinemaInfo.cinemaId);
		assertEquals("2", Contant.CityInfo.cityId);
		assertEquals("上海", Contant.CityInfo.cityName);
		assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
		assertTrue(cities.isFinishing());
		// The choice survives a restart: one preferences file holds both the city name and the
		// cinema id.
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("city_name", Context.MODE_PRIVATE);
		assertEquals("上海", saved.getString("city_name", null));
		assertEquals("1502", saved.getString("cinema_id", null));
	}

	@Test
	public void aFilmsDetailsShowItsDirectorAndActorsAndAStillOpensTheStills() {
		Activity host = host();
		// The arguments after the flag are the cinema id 1500 and the film id 101.
		ToActivity.goToCinemaInfoActivity(host, false, "1500", "101");
		CinemaInfoActivity cinema = open(CinemaInfoActivity.class, nextStarted(host));
		waitUntil("the film at the cinema", () -> "星际穿越".equals(text(cinema, R.id.tv_film_name)));

		cinema.findViewById(R.id.rl_film_name).performClick();
		MovieInfoActivity film = open(MovieInfoActivity.class, nextStarted(cinema));
		waitUntil("the film's details", () -> text(film, R.id.tv_directors).length() > 0);
		assertEquals("导演：克里斯托弗·诺兰", text(film, R.id.tv_directors));
		assertEquals("主演：马修·麦康纳/安妮·海瑟薇/杰西卡·查斯坦", text(film, R.id.tv_actors));

		Gallery stills = (Gallery) film.findViewById(R.id.gallery);
		assertEquals(3, stills.getAdapter().getCount());
		// Position 1 is the second still, so the pager's indicator counts from one and shows
		// "2/3". The same index picks "still2" from the image_urls extra.
		stills.performItemClick(null, 1, 1);
		Intent toPager = nextStarted(film);
		assertEquals(ImagePagerActivity.class.getName(), toPager.getComponent().getClassName());
		ImagePagerActivity pager = open(ImagePagerActivity.class, toPager);
		assertEquals("2/3", text(pager, R.id.indicator));
		assertEquals("http://img.vcfilm.cn/film/101/still2.jpg", toPager.getStringArrayExtra("image_urls")[1]);
	}

	@Test
	public void theMapHoldsTheCinemasMarkerAndThenMyLocation() {
		// The cinema's name, address and coordinates are taken from the store, so the marker's
		// position checks against the data.
		JsonObject c = server.store().find("cinemas", "id", "1500");
		Activity host = host();
		ToActivity.goToBaiduMapActivity(host, false, Store.str(c, "cname"), Store.str(c, "address"),
				Store.str(c, "latitude"), Store.str(c, "longitude"));
		BaiduMapActivity mapScreen = open(BaiduMapActivity.class, nextStarted(host));
		assertEquals("VC影城", text(mapScreen, R.id.tv_cinema_name));
		BaiduMap map = ((MapView) mapScreen.findViewById(R.id.bmapView)).getMap();
		// Before any location is set, the only overlay is the cinema's marker, and the map is
		// centred on it.
		assertEquals(1, map.getOverlays().size());
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		assertEquals(39.908692, marker.getPosition().latitude, 1e-9);
		assertEquals(116.476985, marker.getPosition().longitude, 1e-9);
		assertEquals(39.908692, map.getCenter().latitude, 1e-9);

		BDLocation here = new BDLocation();
		here.setLatitude(39.915);
		here.setLongitude(116.404);
		LocationClient.setLocation(here);
		// Tapping my location reads the location set just above. The map then holds that location
		// data and re-centres on it, as the longitude check shows.
		mapScreen.findViewById(R.id.tv_my_location).performClick();
		waitUntil("my location on the map", () -> map.getMyLocationData() != null);
		assertEquals(39.915, map.getMyLocationData().latitude, 1e-9);
		assertEquals(116.404, map.getCenter().longitude, 1e-9);
	}

	@Test
	public void callingTheCinemaOrTheGroupsServiceDialsThePhone() {
		Activity host = host();
		ToActivity.goToCinemaInfoActivity(host, false, "1500", "101");
		CinemaInfoActivity cinema = open(CinemaInfoActivity.class, nextStarted(host));
		cinema.findViewById(R.id.rl_cinema_info).performClick();
		CinemaOfInfoActivity info = open(CinemaOfInfoActivity.class, nextStarted(cinema));
		waitUntil("the cinema's phones", () -> text(info, R.id.tv_tel1).length() > 0);
		info.findViewById(R.id.tv_tel1).performClick();
		Intent dial = nextStarted(info);
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-85998888", dial.getDataString());

		ToActivity.goToCinemaTelGroupActivity(host, false);
		CinemaTelGroupActivity group = open(CinemaTelGroupActivity.class, nextStarted(host));
		ListView phones = (ListView) group.findViewById(R.id.ll_cinema_tel);
		waitUntil("the group's phones", () -> phones.getAdapter() != null);
		assertEquals(3, phones.getAdapter().getCount());
		// Position 2 is the third of the three phones, the 021 number.
		phones.performItemClick(null, 2, 2);
		assertEquals("tel:021-65558888", nextStarted(group).getDataString());
	}

	@Test
	public void theCinemasOfTheCityShowingAFilmLeadToThatCinemasShowtimes() {
		Activity host = host();
		ToActivity.goToChooseCinemasActivity(host, false, "103");
		ChooseCinemasActivity choose = open(ChooseCinemasActivity.class, nextStarted(host));
		ListView list = (ListView) choose.findViewById(R.id.xListView);
		waitUntil("the cinemas showing 流浪地球", () -> cinemasIn(list).size() > 0);
		List<Data> cinemas = cinemasIn(list);
		assertEquals(1, cinemas.size());
		assertEquals("VC影城", cinemas.get(0).getCname());
		assertEquals("45.00", cinemas.get(0).getFilmMinPrice());
		assertEquals("流浪地球特惠立减5元", cinemas.get(0).getPromotion());

		// Data rows come after the header views, so the first cinema's position equals the header
		// count.
		int position = list.getHeaderViewsCount();
		list.performItemClick(null, position, position);
		Intent toCinema = nextStarted(choose);
		assertEquals(CinemaInfoActivity.class.getName(), toCinema.getComponent().getClassName());
		assertEquals("1500", toCinema.getStringExtra("bundle_key_cinemaid"));
		assertEquals("103", toCinema.getStringExtra("bundle_key_filmid"));
	}

	/**
	 * Collects only the Data items and skips any other kind of item. A missing adapter gives an
	 * empty list, so waitUntil can poll before the list is filled.
	 */
	private static List<Data> cinemasIn(ListView list) {
		List<Data> cinemas = new ArrayList<Data>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Data) {
				cinemas.add((Data) adapter.getItem(i));
			}
		}
		return cinemas;
	}

	@Test
	public void tomorrowsShowtimesListThePlansAndBuyingOpensTheSeatsOfThePlanAfterLogin() {
		Activity host = host();
		ToActivity.goToCinemaInfoActivity(host, false, "1500", "103");
		// The controller is kept so the same screen can be paused and stopped while the login
		// screen is in front, then brought back.
		ActivityController<CinemaInfoActivity> screen = Robolectric.buildActivity(CinemaInfoActivity.class, nextStarted(host)).setup();
		CinemaInfoActivity cinema = screen.get();
		waitUntil("the film at the cinema", () -> "流浪地球".equals(text(cinema, R.id.tv_film_name)));

		List<JsonObject> plans = plansTomorrow("1500", "103");
		List<View> rows = tomorrowsRows(cinema, plans.size());
		for (int i = 0; i < plans.size(); i++) {
			// The playtime has the form "yyyy-mm-dd hh:mm", so characters 11 to 15 are the "hh:mm"
			// the row shows.
			assertEquals(Store.str(plans.get(i), "playtime").substring(11, 16),
					((TextView) rows.get(i).findViewById(R.id.startTime)).getText().toString());
			assertEquals(Store.str(plans.get(i), "hallName"),
					((TextView) rows.get(i).findViewById(R.id.tv_hallname)).getText().toString());
		}

		// No one is logged in, so buying opens the login screen instead of the seats.
		rows.get(0).findViewById(R.id.btn_buy).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(cinema).getComponent().getClassName());
		// Pausing and stopping, then restarting through resume, mimics leaving for the login
		// screen and coming back. Coming back puts the screen on today's tab, which the wait below
		// checks.
		screen.pause().stop();
		login("13900000000", "654321");
		screen.restart().start().resume();
		waitUntil("today's showtimes again", () -> ((TextView) cinema.findViewById(R.id.tv_today)).getCurrentTextColor()
				== cinema.getResources().getColor(R.color.main_menu_text_selected_red));

		// Tomorrow's tab is tapped again because the screen returned to today.
		rows = tomorrowsRows(cinema, plans.size());
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.btn_buy).getVisibility());
		rows.get(0).findViewById(R.id.btn_buy).performClick();
		Intent toSeats = nextStarted(cinema);
		assertEquals(ChooseSeatActivity.class.getName(), toSeats.getComponent().getClassName());
		assertEquals(Store.str(plans.get(0), "planId"), toSeats.getStringExtra("bundle_key_planid"));
		assertEquals("1500", toSeats.getStringExtra("bundle_key_cinemaid"));
	}

	@Test
	public void aMemberWithTheCinemasPhysicalCardSeesItsPricesAndBuysWithTheCard() {
		startApp();
		login("13800000000", "123456");
		Activity host = host();
		ToActivity.goToCinemaInfoActivity(host, false, "1500", "103");
		CinemaInfoActivity cinema = open(CinemaInfoActivity.class, nextStarted(host));
		// Waits for isVIP before the film, since the prices shown depend on the member's card.
		waitUntil("the member's online card at the cinema", () -> Contant.LoginInfo.isVIP);
		waitUntil("the film at the cinema", () -> "流浪地球".equals(text(cinema, R.id.tv_film_name)));

		List<JsonObject> plans = plansTomorrow("1500", "103");
		View row = tomorrowsRows(cinema, plans.size()).get(0);
		// For this member the row hides the VIP price and shows the physical card's name with the
		// plan's vcSPrice and sprice from the data.
		assertEquals(View.GONE, row.findViewById(R.id.layout_cinemainfo_price_vip).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_cinemainfo_offline_card).getVisibility());
		assertEquals("金卡", ((TextView) row.findViewById(R.id.tv_card_text_offline)).getText().toString());
		assertEquals(Store.str(plans.get(0), "vcSPrice"), ((TextView) row.findViewById(R.id.tv_price_offline)).getText().toString());
		assertEquals(Store.str(plans.get(0), "sprice"), ((TextView) row.findViewById(R.id.tv_sprice_offline)).getText().toString());

		row.findViewById(R.id.rl_low_offline).performClick();
		Intent toSeats = nextStarted(cinema);
		assertEquals(ChooseSeatActivity.class.getName(), toSeats.getComponent().getClassName());
		assertEquals(Store.str(plans.get(0), "planId"), toSeats.getStringExtra("bundle_key_planid"));
		// The card choice reaches the seat screen as the offline type inside the MChooseSeat
		// extra.
		assertEquals(CinemaInfoTodayListViewAdapter.OFFLINE_CARD,
				((MChooseSeat) toSeats.getSerializableExtra("bundle_key_mchoose_seat")).getOfflineType());
	}

	/** Tomorrow's plans of a film at a cinema in the data, by start time. */
	private static List<JsonObject> plansTomorrow(String cinemaId, String filmId) {
		// A day offset of 1 means tomorrow. Integer.valueOf(1).equals is used so a playtime with
		// no offset yields false instead of a NullPointerException from unboxing.
		List<JsonObject> plans = server.store().filter("plans", p -> cinemaId.equals(Store.str(p, "cinemaId"))
				&& filmId.equals(Store.str(p, "filmId")) && Integer.valueOf(1).equals(Store.dayOffset(Store.str(p, "playtime"))));
		// The fixed-width "yyyy-mm-dd hh:mm" form makes string order the same as time order.
		plans.sort((a, b) -> Store.str(a, "playtime").compareTo(Store.str(b, "playtime")));
		return plans;
	}

	/** Taps tomorrow's date tab and waits for its showtimes. */
	private static List<View> tomorrowsRows(CinemaInfoActivity cinema, int count) {
		TextView tomorrow = (TextView) cinema.findViewById(R.id.tv_tomorrow);
		int selected = cinema.getResources().getColor(R.color.main_menu_text_selected_red);
		ListView showtimes = (ListView) cinema.findViewById(R.id.lv_today);
		waitUntil("tomorrow's showtimes", () -> {
			// The selected tab's text is red, so the tab is clicked again on any poll where
			// tomorrow is not selected.
			if (tomorrow.getCurrentTextColor() != selected) {
				tomorrow.performClick(); // the tab (again, if the screen went back to today while loading)
			}
			return showtimes.getAdapter() != null && showtimes.getAdapter().getCount() > 0;
		});
		// The list must show exactly the expected number of plans, not only some of them.
		assertEquals(count, showtimes.getAdapter().getCount());
		return rows(showtimes);
	}

	/** The rows that the list shows, as its adapter binds them now. */
	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	@Test
	public void theCityRowsLeadOnOnlyWithAKnownCity() {
		// 广州 is not one of the group's cities, and the city name "无" leaves no current city.
		BDLocation elsewhere = new BDLocation();
		elsewhere.setCity("广州市");
		LocationClient.setLocation(elsewhere);
		Contant.CityInfo.cityName = "无";
		Activity host = host();
		ToActivity.goToCityListActivity(host, false);
		CityListActivity cities = open(CityListActivity.class, nextStarted(host));
		waitUntil("the located city", () -> cities.findViewById(R.id.tv_location_city_result) != null
				&& "广州市".equals(text(cities, R.id.tv_location_city_result)));
		assertEquals(View.GONE, cities.findViewById(R.id.tv_location_tip).getVisibility());

		// With no known city, tapping the selected-city row shows the tip toast and opens nothing.
		cities.findViewById(R.id.rl_selected_city).performClick();
		waitUntil("the tip", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(cities.getString(R.string.city_list_tips), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(cities));

		// After a refresh with no location, the screen shows its no-result view.
		LocationClient.setLocation(null);
		cities.findViewById(R.id.tv_refresh).performClick();
		waitUntil("no located city", () -> cities.findViewById(R.id.location_without_result).getVisibility() == View.VISIBLE);
	}

	@Test
	public void withoutANetworkADateTappedLeavesNoLoadingDialogAndTheCityListStillShows() {
		Activity host = host();
		ToActivity.goToCinemaInfoActivity(host, false, "1500", "102");
		CinemaInfoActivity cinema = open(CinemaInfoActivity.class, nextStarted(host));
		waitUntil("the film at the cinema", () -> "疯狂动物城".equals(text(cinema, R.id.tv_film_name)));
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) cinema.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		cinema.findViewById(R.id.tv_tomorrow).performClick();
		waitUntil("the no-network toast", () -> cinema.getString(R.string.msg_no_network).equals(ShadowToast.getTextOfLatestToast()));
		// getLatestDialog must be non-null here, so the loading dialog was shown and then
		// dismissed after the no-network toast.
		assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog().isShowing());

		ToActivity.goToCityListActivity(host, false);
		CityListActivity cities = open(CityListActivity.class, nextStarted(host));
		assertNotNull("the city list screen is blank", cities.findViewById(R.id.city_list));
		// The city list still fills its header from Contant even though the network is down.
		assertEquals(Contant.CityInfo.cityName, text(cities, R.id.tv_city));
	}

	@Test
	public void aFilmNowShowingIsBoughtAtTheCurrentCinemaAndAComingFilmCountsTheDaysToItsRelease() {
		Activity host = host();
		// The last argument is 1 for a film now showing, which has a buy button. The next call
		// passes 2 for a coming film, which has the countdown instead.
		ToActivity.goToMovieInfoActivity(host, false, "103", 1);
		MovieInfoActivity showing = open(MovieInfoActivity.class, nextStarted(host));
		waitUntil("the film's details", () -> text(showing, R.id.tv_directors).length() > 0);
		showing.findViewById(R.id.btn_buy).performClick();
		Intent toCinema = nextStarted(showing);
		assertEquals(CinemaInfoActivity.class.getName(), toCinema.getComponent().getClassName());
		// Buying from the film's details goes to the current cinema, not to one chosen on the
		// screen.
		assertEquals(Contant.CinemaInfo.cinemaId, toCinema.getStringExtra("bundle_key_cinemaid"));
		assertEquals("103", toCinema.getStringExtra("bundle_key_filmid"));

		ToActivity.goToMovieInfoActivity(host, false, "201", 2);
		MovieInfoActivity coming = open(MovieInfoActivity.class, nextStarted(host));
		waitUntil("the film's details", () -> text(coming, R.id.tv_directors).length() > 0);
		assertEquals(View.GONE, coming.findViewById(R.id.btn_buy).getVisibility());
		assertEquals(View.VISIBLE, coming.findViewById(R.id.rl_upcoming_countdown).getVisibility());
		assertEquals("7", text(coming, R.id.tv_upcoming_countdown));
	}

	@Test
	public void showtimesStopSellingWithinTheCinemasClosingTimeOrWhenStoppedAndTheirBuyButtonOpensNothing() {
		Store st = server.store();
		JsonObject cinema1500 = st.find("cinemas", "id", "1500");
		String sellTopTime = Store.str(cinema1500, "sellTopTime");
		List<JsonObject> plans = plansTomorrow("1500", "102");
		assertEquals(3, plans.size());
		// online sale closes this many minutes before a show: just past the first of tomorrow's shows
		long toFirst = java.sql.Timestamp.valueOf(Store.str(plans.get(0), "playtime") + ":00").getTime() - System.currentTimeMillis();
		st.set(cinema1500, "sellTopTime", String.valueOf(toFirst / 60000 + 1));
		// Marking the third plan with isSale "1" stops its sale, so row 2 shows the stop text for
		// a reason other than time.
		st.set(plans.get(2), "isSale", "1");
		// The store outlives this test, so the finally block puts back both edited values even if
		// an assertion fails.
		try {
			Activity host = host();
			ToActivity.goToCinemaInfoActivity(host, false, "1500", "102");
			CinemaInfoActivity cinema = open(CinemaInfoActivity.class, nextStarted(host));
			waitUntil("the film at the cinema", () -> "疯狂动物城".equals(text(cinema, R.id.tv_film_name)));
			List<View> rows = tomorrowsRows(cinema, 3);
			String stop = cinema.getString(R.string.cinemainfo_stop_sell);
			assertEquals(stop, ((TextView) rows.get(0).findViewById(R.id.tv_is_sell)).getText().toString());
			// The middle show is neither closed nor stopped, so its sale text is empty.
			assertEquals("", ((TextView) rows.get(1).findViewById(R.id.tv_is_sell)).getText().toString());
			assertEquals(stop, ((TextView) rows.get(2).findViewById(R.id.tv_is_sell)).getText().toString());

			rows.get(0).findViewById(R.id.btn_buy).performClick();
			rows.get(2).findViewById(R.id.btn_buy).performClick();
			// Neither stopped row's buy button starts any screen. The open row still leads on, to
			// login because no one is logged in.
			assertNull(nextStarted(cinema));
			rows.get(1).findViewById(R.id.btn_buy).performClick();
			assertEquals(LoginActivity.class.getName(), nextStarted(cinema).getComponent().getClassName());
		} finally {
			st.set(cinema1500, "sellTopTime", sellTopTime);
			st.set(plans.get(2), "isSale", "0");
		}
	}
}
