/*
 * Runs the app from its start screen into MainActivity and checks each tab against what the HTTP
 * server of ServerTestBase serves. That covers films now showing and coming soon, the cinema's
 * details, the red-dot hints, the update offer, and the ad and activity web pages. Web pages are
 * fetched again over HTTP with page(), and press() parses their buttons and calls the matching
 * @JavascriptInterface method by reflection. List contents are read by building each row through
 * the adapter in rows() and collecting visible TextViews by id.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.city.model.JSInterface;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import vcfilm.server.Store;
import vcfilm.server.StubServer;

/**
 * The start, the films, the cinema, the red-dot hints, the ad and activity tabs and the
 * coupon sale of the activity page.
 */
public class AppStartActivityTest extends ServerTestBase {

	/**
	 * Read when the test instance is created, after Robolectric has set up the Application; the
	 * preferences helpers need it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void resetState() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Contant.CityInfo.cityId = "1";
		Contant.CityInfo.cityName = "北京";
		Contant.CinemaInfo.cinemaId = "1500";
		Contant.CinemaInfo.cinemaName = "VC影城";
		Contant.CinemaInfo.cinemaInfo = null;
		server.store().set(server.store().object("appVersion"), "version", "1.0");
	}

	@Test
	public void theSplashLeadsToTheMainScreenWhoseHotTabListsTheCinemasFilms() {
		// No welcome type is saved, so this is a first start, and the splash shows the welcome
		// image until it is clicked.
		AppStartActivity start = launchApp();
		View welcome = start.findViewById(R.id.iv_welcome);
		assertEquals("first start shows the welcome image", View.VISIBLE, welcome.getVisibility());
		welcome.performClick();
		// Clicking the image saves welcome type 1, the value later tests save up front to skip the
		// image.
		assertEquals("1", SharedPreferencesUtil.getWelcomeType(app));

		Intent next = nextStarted(start);
		assertNotNull("the start opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself once MainActivity is started.
		assertTrue(start.isFinishing());
		MainActivity main = open(MainActivity.class, next);
		assertEquals("VC影城", text(main, R.id.tv_title));
		ListView hot = (ListView) main.findViewById(R.id.xListView);
		// The hot tab loads asynchronously, so the names are compared only once all three rows
		// exist.
		waitUntil("films now showing", () -> texts(hot, R.id.tv_name).size() == 3);
		assertEquals(List.of("星际穿越", "疯狂动物城", "流浪地球"), texts(hot, R.id.tv_name));
		// Only the film with an offer shows tv_reduce; collect skips invisible views, so the other
		// rows add nothing.
		assertEquals(List.of("流浪地球特惠立减5元"), texts(hot, R.id.tv_reduce));
		// The focus image pager sits in the first adapter row, one page per notice image: three
		// for cinema 1500, as ServiceClientTest also finds.
		waitUntil("the focus images above the films", () -> rows(hot).get(0).findViewById(R.id.pager) != null);
		assertEquals(3, ((ViewPager) rows(hot).get(0).findViewById(R.id.pager)).getAdapter().getCount());
		// A tab's hint is its right-hand compound drawable. The activity tab gets one without a
		// login, while the my tab has none without a member.
		waitUntil("the hint of the promotion", () -> hasTip((TextView) main.findViewById(R.id.tv_activity)));
		assertFalse("no red packages without a member", hasTip((TextView) main.findViewById(R.id.tv_my)));
	}

	@Test
	public void savedCredentialsLogTheMemberInAtTheStartAndTheTabsShowTheHints() {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		// A saved mobile and password, in generatePassword form, make the start log in by itself.
		SharedPreferencesUtil.saveMemberInfo(app, "13800000000", Md5Util.generatePassword("123456"));
		MainActivity main = startApp();

		waitUntil("login at the start", () -> Contant.LoginInfo.isLogin);
		assertEquals("10001", Contant.LoginInfo.member.getId());
		TextView activity = (TextView) main.findViewById(R.id.tv_activity);
		TextView my = (TextView) main.findViewById(R.id.tv_my);
		waitUntil("the hints of the promotion and the red packages", () -> hasTip(activity) && hasTip(my));

		((RadioButton) main.findViewById(R.id.tab_rb_d)).setChecked(true);
		// Checking tab_rb_d shows the my tab, which fills tv_username from the logged-in member.
		waitUntil("the member's name on the my tab", () -> "小V影迷".equals(text(main, R.id.tv_username)));
	}

	@Test
	public void aStaleSavedPasswordLeavesTheMemberOutAndASavedWeiboTokenLogsIn() {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		SharedPreferencesUtil.saveMemberInfo(app, "13800000000", Md5Util.generatePassword("000000"));
		startApp();
		// The start stores the failed answer in memberLogin, so the wait ends on that answer
		// rather than on a login that never comes.
		waitUntil("the answer to the login", () -> Contant.LoginInfo.memberLogin != null);
		assertEquals("手机号或密码错误", Contant.LoginInfo.memberLogin.getMeg());
		assertFalse(Contant.LoginInfo.isLogin);

		// Empty strings clear the saved login, so the second start can only use the saved Weibo
		// openId, token and expiry with open-from wb.
		SharedPreferencesUtil.saveMemberInfo(app, "", "");
		SharedPreferencesUtil.saveOpenMemberInfo(app, "5000000001", "weibo-token", "86400");
		SharedPreferencesUtil.saveOpenFrom(app, "wb");
		startApp();
		waitUntil("login by the saved Weibo token", () -> Contant.LoginInfo.isLogin);
		assertEquals("10001", Contant.LoginInfo.member.getId());
	}

	@Test
	public void aNewerVersionOnTheServerIsOffered() {
		// A version above the 1.0 the reset writes makes the start offer the update; the message
		// is compared exactly.
		server.store().set(server.store().object("appVersion"), "version", "1.1");
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		startApp();
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theComingSoonListShowsTheCitysFilmsByReleaseDate() {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		MainActivity main = startApp();
		// rl_upcoming switches to xListView2, the coming-soon list.
		main.findViewById(R.id.rl_upcoming).performClick();
		ListView upcoming = (ListView) main.findViewById(R.id.xListView2);
		assertEquals(View.VISIBLE, upcoming.getVisibility());
		waitUntil("films coming soon", () -> texts(upcoming, R.id.tv_name).size() == 2);
		assertEquals(List.of("沙丘：第二部", "功夫熊猫4"), texts(upcoming, R.id.tv_name));

		// A copy of film 202 gets a new id, a new name and a release date from Store.date(60).
		// Added to the store only now, it can appear only after a fresh request, and the assert
		// expects it last.
		JsonObject added = Store.copy(server.store().find("films", "filmID", "202"));
		server.store().set(added, "filmID", "203");
		server.store().set(added, "chname", "新片");
		server.store().set(added, "fshowtime", Store.date(60));
		server.store().add("films", added);
		// pull drags the list down from its top, which the list treats as a refresh and reloads
		// from the server.
		pull(upcoming);
		waitUntil("the pulled list", () -> texts(upcoming, R.id.tv_name).size() == 3);
		assertEquals("新片", texts(upcoming, R.id.tv_name).get(2));

		item(upcoming, "功夫熊猫4").performClick();
		Intent film = nextStarted(main);
		assertEquals(MovieInfoActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("202", film.getStringExtra("bundle_key_filmid"));
		// From the coming-soon list the film opens with its filmID and entry value 2; from the ad
		// page the value is 1.
		assertEquals(2, film.getIntExtra("bundle_key_form_into_movieinfo", 0));
	}

	@Test
	public void theCinemaTabShowsTheAddressServicesPolicyAndOffers() {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		MainActivity main = startApp();
		((RadioButton) main.findViewById(R.id.tab_rb_b)).setChecked(true);

		// tab_rb_b shows the cinema tab, whose address arrives with the cinema's info from the
		// server.
		waitUntil("the cinema's address", () -> "北京市朝阳区建国路93号万达广场5层".equals(text(main, R.id.tv_addr)));
		assertEquals("电话：010-85998888", text(main, R.id.tv_tel));
		ViewGroup services = (ViewGroup) main.findViewById(R.id.ll_scroll);
		// ll_scroll is not a ListView, so rows() takes its child views and collect reads the
		// service names from them.
		waitUntil("the services", () -> texts(services, R.id.tv_service_type_name).size() == 7);
		assertTrue(texts(services, R.id.tv_service_type_name).containsAll(List.of("免费WiFi", "IMAX巨幕", "情侣座")));
		ListView policy = (ListView) main.findViewById(R.id.lv_member_policy);
		ListView offers = (ListView) main.findViewById(R.id.lv_discount);
		// Both lists get their adapters once the cinema's info arrives; the policy has three
		// entries.
		waitUntil("policy and offers", () -> policy.getAdapter() != null && offers.getAdapter() != null);
		assertEquals(3, policy.getAdapter().getCount());
		assertTrue(texts(offers, R.id.tv_discount_content).get(1).contains("学生凭学生证购票立减5元"));
	}

	@Test
	public void theAdAndActivityPagesOpenAFilmAndTheLogin() throws Exception {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		MainActivity main = startApp();
		((RadioButton) main.findViewById(R.id.tab_rb_ad)).setChecked(true);
		// Lets the posted work of the tab switch run before the WebView is read.
		idleFor(0);
		WebView ad = (WebView) main.findViewById(R.id.webview);
		// press finds this film's button on the ad page and calls the JSInterface method it names,
		// which starts MovieInfoActivity for film 102.
		press(ad, "疯狂动物城");
		Intent film = nextStarted(main);
		assertEquals(MovieInfoActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("102", film.getStringExtra("bundle_key_filmid"));
		assertEquals(1, film.getIntExtra("bundle_key_form_into_movieinfo", 0));

		((RadioButton) main.findViewById(R.id.tab_rb_c)).setChecked(true);
		idleFor(0);
		assertEquals("活动", text(main, R.id.tv_title));
		WebView activity = (WebView) main.findViewById(R.id.webview_af);
		assertTrue(page(activity).contains("流浪地球特惠立减5元"));
		// Without a login, the activity page's button leads to LoginActivity.
		press(activity, "登录查看我的红包");
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void theActivityPageSellsTheCinemasCouponsAndOpensThePaymentOfTheOrder() throws Exception {
		SharedPreferencesUtil.saveWelcomeType(app, "1");
		MainActivity main = startApp();
		// The login happens after the start, so the activity page is loaded for member 10001 and
		// its buy buttons carry that id.
		login("13800000000", "123456");
		((RadioButton) main.findViewById(R.id.tab_rb_c)).setChecked(true);
		idleFor(0);
		WebView activity = (WebView) main.findViewById(R.id.webview_af);
		String page = page(activity);
		assertTrue(page.contains("VC影城2D/3D通兑券 35.00元"));
		assertTrue(page.contains("<button onclick=\"buyCoupon('10001','B1001')\">购买</button>"));

		// what the page's buyCoupon does (Robolectric runs no JavaScript): create the order, open its payment
		JsonObject answer = JsonParser.parseString(post("/page/activity/couponOrder", "memberId=10001&batchId=B1001&count=1"))
				.getAsJsonObject();
		assertEquals(answer.toString(), "ok", answer.get("status").getAsString());
		String orderId = answer.get("orderId").getAsString();
		((JSInterface) shadowOf(activity).getJavascriptInterface("JSInterface")).goToPaymentForCouponActivity(orderId);
		Intent next = nextStarted(main);
		assertEquals(PaymentForCouponCardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("bundle_key_orderid"));
		PaymentForCouponCardActivity payment = open(PaymentForCouponCardActivity.class, next);
		// The payment screen loads the order by the id in its extra and shows the coupon name and
		// the amount to settle.
		waitUntil("the order's info", () -> "VC影城2D/3D通兑券".equals(text(payment, R.id.tv_coupon_name)));
		assertEquals("35.00", text(payment, R.id.tv_settle));
	}

	// ---------------------------------------------------------------- the screens

	private static boolean hasTip(TextView tab) {
		// getCompoundDrawables returns left, top, right and bottom; a non-null drawable at index
		// 2, the right, is the hint.
		return tab.getCompoundDrawables()[2] != null;
	}

	/** The texts of the shown views of an id in the list's rows (as the adapter makes them) or in the group. */
	private static List<String> texts(ViewGroup group, int id) {
		// For a ListView every adapter item is built fresh, even when off screen. Texts come out
		// in row order, then depth-first within each row.
		List<String> texts = new ArrayList<String>();
		for (View row : rows(group)) {
			collect(row, id, texts);
		}
		return texts;
	}

	private static void collect(View v, int id, List<String> texts) {
		// An invisible or gone view hides its whole subtree, so nothing below it is counted.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id && v instanceof TextView) {
			texts.add(String.valueOf(((TextView) v).getText()));
		}
		// The ViewGroup check sits in the loop condition, so a plain view ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), id, texts);
		}
	}

	private static List<View> rows(ViewGroup group) {
		List<View> rows = new ArrayList<View>();
		if (group instanceof ListView) {
			ListAdapter adapter = ((ListView) group).getAdapter();
			// Header or footer views make the list wrap its adapter in a HeaderViewListAdapter.
			// Unwrapping leaves them out, so positions match the data.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// A null convertView makes the adapter inflate a new row each time, independent of
				// what the list has laid out.
				rows.add(adapter.getView(i, null, group));
			}
		} else {
			for (int i = 0; i < group.getChildCount(); i++) {
				rows.add(group.getChildAt(i));
			}
		}
		return rows;
	}

	private static View item(ListView list, String name) {
		for (View row : rows(list)) {
			View v = row.findViewById(R.id.tv_name);
			if (v != null && name.contentEquals(((TextView) v).getText())) {
				return row;
			}
		}
		// A missing row fails the test rather than returning null.
		throw new AssertionError("no row " + name);
	}

	// ---------------------------------------------------------------- the web pages (Robolectric runs no JavaScript)

	/** The page that the WebView loaded, fetched from the server as the WebView does. */
	/** Pulls the list down from its top, as the finger does to refresh it. */
	private static void pull(ListView list) {
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			// All three events share one down and event time at x 10; the move and up lie 600
			// pixels below the down, so the list sees one downward drag from its top.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
		// Gives the refresh 300 ms of looper time before the caller starts waiting.
		idleFor(300);
	}

	private static String page(WebView web) throws Exception {
		// The URL is the shadow's record of the last load, so the text is what the server serves
		// for it now, not what the WebView rendered.
		String url = shadowOf(web).getLastLoadedUrl();
		assertNotNull("the tab loaded no page", url);
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Posts a form to the server as the page's script does; the answer's body. */
	private static String post(String path, String body) throws Exception {
		// The server's base URL is read from the system property named by StubServer.PROPERTY.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Any status other than 200 fails with the path in the message, before getInputStream
		// would throw on an error status.
		assertEquals(path, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Presses the page's button of a text: calls its onclick JSInterface.method('arg', ...) on the object the tab registered. */
	private static void press(WebView web, String text) throws Exception {
		// Captures the method name and the raw argument list of a button whose label is exactly
		// the text. The text is quoted, so characters such as parentheses in it match literally.
		Matcher m = Pattern.compile("<button onclick=\"JSInterface\\.(\\w+)\\(([^\"]*)\\)\">" + Pattern.quote(text) + "</button>")
				.matcher(page(web));
		assertTrue("no button " + text, m.find());
		List<String> args = new ArrayList<String>();
		// Escaped quotes written as &#39; are restored first. Each single-quoted value then
		// becomes one String argument, so show('102') yields the one argument 102.
		Matcher a = Pattern.compile("'([^']*)'").matcher(m.group(2).replace("&#39;", "'"));
		while (a.find()) {
			args.add(a.group(1));
		}
		Object js = shadowOf(web).getJavascriptInterface("JSInterface");
		assertNotNull("no JSInterface on the page", js);
		// getMethods includes inherited public methods. A method is called only if it has the
		// right name, the same number of parameters and the JavascriptInterface annotation, with
		// every argument passed as a String.
		for (Method method : js.getClass().getMethods()) {
			if (method.getName().equals(m.group(1)) && method.getParameterCount() == args.size()
					&& method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
				method.invoke(js, args.toArray());
				return;
			}
		}
		throw new AssertionError("JSInterface has no method " + m.group(1));
	}
}
