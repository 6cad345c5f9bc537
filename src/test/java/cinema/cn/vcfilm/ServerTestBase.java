package cinema.cn.vcfilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vcfilm.server.Store.dayOffset;
import static vcfilm.server.Store.str;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.ui.activity.AppStartActivity;
import cinema.cn.vcfilm.ui.activity.ChooseSeatActivity;
import cinema.cn.vcfilm.ui.activity.CinemaInfoActivity;
import cinema.cn.vcfilm.ui.activity.LoginActivity;
import cinema.cn.vcfilm.ui.activity.MainActivity;
import vcfilm.server.StubServer;

/**
 * Tests of the app's jobs: the server stand-in runs on a free loopback port for the whole test class
 * (the app finds it through the system property vcfilm.server), and answers come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	/**
	 * Shared by every test in a class: started once before the first test and stopped after the
	 * last.
	 */
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds: the server answers on other threads. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// A ten-second limit in wall-clock time, because answers come from real server threads
		// that looper time does not advance.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the work posted to the main looper before each check, so answers delivered as
			// messages become visible.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// A short pause lets server threads progress between checks instead of spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure.
				throw new AssertionError(e);
			}
		}
	}

	/** Logs in through the login screen (opened as ToActivity.goToLoginActivity opens it), as a user would: types the mobile and password, taps login. */
	protected static void login(String mobile, String password) {
		// The cinema id is read from the static Contant at call time, so choose the cinema before
		// logging in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("bundle_key_cinemaid", Contant.CinemaInfo.cinemaId);
		LoginActivity login = open(LoginActivity.class, intent);
		((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Both must hold: a set flag with the screen still open is not yet a finished login.
		waitUntil("login of " + mobile, () -> Contant.LoginInfo.isLogin && login.isFinishing());
	}

	/** Starts the app as the launcher does: the activity of the package's launch intent (the start screen), past its splash delay. */
	protected static AppStartActivity launchApp() {
		String appPackage = RuntimeEnvironment.getApplication().getPackageName();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(appPackage);
		// Fails early if the manifest's launcher entry names another activity.
		assertEquals(AppStartActivity.class.getName(), launcher.getComponent().getClassName());
		AppStartActivity start = open(AppStartActivity.class, launcher);
		// Advances looper time, not wall-clock time, so the splash's delayed work runs at once.
		idleFor(800);
		return start;
	}

	/**
	 * Starts the app (launchApp), lets the splash pass into the main screen as a user does (taps the welcome image
	 * of a first start) and waits until the app has loaded the current cinema's info (AppStartActivity.getCinemaInfo).
	 */
	protected static MainActivity startApp() {
		Activity start = launchApp();
		View welcome = start.findViewById(R.id.iv_welcome);
		// Tapped only when visible, so both first and later starts reach the next screen.
		if (welcome.getVisibility() == View.VISIBLE) {
			welcome.performClick();
		}
		Intent next = nextStarted(start);
		assertNotNull("the start opened no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The start screen must close itself when it hands over to the main screen.
		assertTrue(start.isFinishing());
		MainActivity main = open(MainActivity.class, next);
		// The main screen's content depends on the cinema info that the start loads over the
		// network.
		waitUntil("the cinema's info, as the start loads it", () -> Contant.CinemaInfo.cinemaInfo != null);
		return main;
	}

	/** Lets the main looper's clock run on by ms (postDelayed work, countdowns). */
	protected static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The text that a screen's TextView shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text that a TextView in a view (a list row, a dialog) shows. */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the screen that the activity opens next (its answer may come from the server first). */
	protected static Intent waitForNext(Activity activity) {
		Intent[] next = new Intent[1];
		// The array cell carries the found intent out of the lambda, which can capture only
		// effectively final locals.
		waitUntil("the next screen of " + activity.getClass().getSimpleName(), () -> (next[0] = nextStarted(activity)) != null);
		return next[0];
	}

	/** The screen that the activity opened next (null if none). */
	protected static Intent nextStarted(Activity activity) {
		// Consumes the intent: a second call returns the following one, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Pays on a payment screen with UnionPay as a user does: picks UnionPay, presses the screen's pay button,
	 * lets the UnionPay stand-in pay (it notifies the server first) and hands its result back to the screen.
	 */
	protected static void payWithUnionPay(Activity screen, int payButton) {
		UPPayAssistEx.setPaid(true);
		screen.findViewById(R.id.iv_unionpay_circle).performClick();
		screen.findViewById(payButton).performClick();
		// waitForNext rather than nextStarted: the pay screen may need a server answer before it
		// opens UnionPay.
		Intent toUnionPay = waitForNext(screen);
		assertEquals(PayActivity.class.getName(), toUnionPay.getComponent().getClassName());
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, toUnionPay).setup().get();
		// Delivered to the screen as onActivityResult, the same path a return from UnionPay takes.
		shadowOf(screen).receiveResult(toUnionPay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
	}

	/** Opens the screen that the intent names, as the app would. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() drives create, start and resume, so the screen is shown and its first requests
		// are sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reaches the seat screen of a plan as a user does: opens the cinema's showtimes of the plan's film (as
	 * ToActivity.goToCinemaInfoActivity opens them), taps the plan's day tab, waits for that day's showtimes and
	 * taps the plan's buy button (for a member holding the cinema's physical card, whose rows show the card prices
	 * instead, the member-price button beside it); then opens the seat screen that this starts. Needs a login.
	 * Answers the seat screen's controller: the caller destroys the screen when done (it keeps static state).
	 */
	protected static ActivityController<ChooseSeatActivity> openSeatScreen(
			String planId) {
		JsonObject plan = server.store().find("plans", "planId", planId);
		String playtime = str(plan, "playtime");
		String hallName = str(plan, "hallName");
		// A bare host activity lets ToActivity start the showtimes screen, which nextStarted then
		// captures.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ToActivity.goToCinemaInfoActivity(host, false, str(plan, "cinemaId"),
				str(plan, "filmId"));
		CinemaInfoActivity showtimesScreen = open(CinemaInfoActivity.class,
				nextStarted(host));
		String film = str(server.store().find("films", "filmID", str(plan, "filmId")), "chname");
		// The film name arrives with the server's answer; until then the screen is not ready for
		// taps.
		waitUntil("the film at the cinema", () -> film.equals(text(showtimesScreen, R.id.tv_film_name)));
		int[] days = { R.id.tv_today, R.id.tv_tomorrow, R.id.tv_afterTomorrow };
		// dayOffset must give 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException
		// here.
		TextView day = (TextView) showtimesScreen.findViewById(days[dayOffset(playtime)]);
		// A selected tab is recognised only by this red text colour.
		int selected = showtimesScreen.getResources().getColor(R.color.main_menu_text_selected_red);
		ListView showtimes = (ListView) showtimesScreen.findViewById(R.id.lv_today);
		View[] row = new View[1];
		waitUntil("the plan among the day's showtimes", () -> {
			if (day.getCurrentTextColor() != selected) {
				day.performClick(); // the day's tab (again, if the screen went back to today while loading)
			}
			// The adapter may be null or empty until the day's answer arrives; the loop then finds
			// nothing and the wait goes on.
			for (int i = 0; showtimes.getAdapter() != null && i < showtimes.getAdapter().getCount(); i++) {
				View r = showtimes.getAdapter().getView(i, null, showtimes); // the row as the adapter binds it now
				// Characters 11 to 15 are the HH:mm of a yyyy-MM-dd HH:mm:ss playtime; the hall
				// must match too, as one time may run in several halls.
				if (playtime.substring(11, 16).equals(text(r, R.id.startTime)) && hallName.equals(text(r, R.id.tv_hallname))) {
					// The last matching row wins; it is a freshly bound view, not the one on
					// screen.
					row[0] = r;
				}
			}
			return row[0] != null;
		});
		// With layout_cinemainfo_price_vip visible the row takes btn_buy; otherwise the card-price
		// row takes rl_height_offline.
		if (row[0].findViewById(R.id.layout_cinemainfo_price_vip).getVisibility() == View.VISIBLE) {
			row[0].findViewById(R.id.btn_buy).performClick();
		} else {
			row[0].findViewById(R.id.rl_height_offline).performClick();
		}
		Intent toSeats = nextStarted(showtimesScreen);
		// Any other target, or none, fails with the intent named, so the cause shows.
		if (toSeats == null || !ChooseSeatActivity.class.getName().equals(toSeats.getComponent().getClassName())) {
			throw new AssertionError("the buy button of plan " + planId + " opens " + toSeats);
		}
		// Returns the controller, not the activity, so the caller can destroy the screen and clear
		// its static state.
		return Robolectric.buildActivity(ChooseSeatActivity.class, toSeats).setup();
	}
}
