package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.seatchoose.view.GestureListener;
import cinema.cn.vcfilm.seatchoose.view.SSView;
import cinema.cn.vcfilm.service.ServiceClient;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import vcfilm.server.Store;
import vcfilm.server.StubServer;

/**
 * The member's orders: the unpaid order (pay, cancel) in my orders and on the unpaid-order screen, the orders not
 * picked up and completed. Seats are locked as the seat screen locks them, at plan 5015 (VC影城 1号厅, tomorrow
 * 10:00, 星际穿越: 70.00 a seat with member 10001's online card, 80.00 for member 10002).
 */
public class OrdersJobsTest extends ServerTestBase {

	private static final String PLAN = "5015";

	/**
	 * Every screen opened is kept so it can be torn down after the test.
	 */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void freshServer() {
		// Each test gets a new server. Locked seats, orders and zeroed balances from one test
		// would otherwise show up in the next, for example as the unpaid-order dialog on the seat
		// screen.
		server.stop();
		server = StubServer.start();
		// The seat areas are static, so a seat map from an earlier test must not be tapped.
		GestureListener.localArrayList = null;
	}

	@After
	public void closeAndReset() {
		// Screens are destroyed in reverse, the last opened first.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		logout();
		GestureListener.localArrayList = null;
	}

	@Test
	public void anOrderLockedAtTheSeatScreenShowsUnpaidInMyOrdersAndCancellingItFreesItsSeats() {
		login("13800000000", "123456");
		lockSeats(2, 3);

		MyOrdersActivity orders = openFromMyTab(R.id.ll_order, MyOrdersActivity.class);
		waitUntil("the unpaid order", () -> orders.findViewById(R.id.layout_no_pay).getVisibility() == View.VISIBLE);
		assertEquals("星际穿越", text(orders, R.id.tv_film_name));
		assertEquals("1号厅(IMAX)  5排3号  5排4号", text(orders, R.id.tv_seats));
		// Two seats at 70.00 with member 10001's card give 140.00.
		assertEquals("140.00", text(orders, R.id.tv_total_price));
		// The countdown reads 14 or 15 minutes depending on how long the test took to get here.
		assertTrue(text(orders, R.id.tv_countdown), text(orders, R.id.tv_countdown).matches("请在1[45]:\\d\\d内支付"));
		// This order is read before cancelling, and the same object is expected to show status 3
		// afterwards.
		JsonObject order = server.store().where("orders", "status", "0").get(0);
		// Map columns 2 and 3 of row 5 are seats 5排3号 and 5排4号, with seat ids 10503 and 10504.
		assertTrue(takenSeats().containsAll(List.of("10503", "10504")));

		orders.findViewById(R.id.btn_cancel_order).performClick();
		Dialog dialog = shownDialog(R.id.btn_sure);
		assertNotNull(dialog);
		dialog.findViewById(R.id.btn_sure).performClick();
		waitUntil("the cancelled order gone", () -> orders.findViewById(R.id.layout_no_pay).getVisibility() == View.GONE);
		assertFalse(dialog.isShowing());
		assertEquals("3", Store.str(order, "status"));
		assertFalse(takenSeats().contains("10503"));
		assertFalse(takenSeats().contains("10504"));
	}

	@Test
	public void aPaidOrderShowsNotPickedUpWithItsPickupCodeAndThePickedUpOneAsCompleted() {
		login("13800000000", "123456");
		PaymentOrderActivity confirm = open(lockSeats(2, 3));
		waitUntil("the VC balance", () -> confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		DealActivity deal = open(waitForNext(confirm));
		waitUntil("the pickup code", () -> deal.findViewById(R.id.layout_deal_success).getVisibility() == View.VISIBLE);
		String code = text(deal, R.id.tv_ticket_code);

		deal.findViewById(R.id.btn_view_order).performClick();
		Intent next = nextStarted(deal);
		assertEquals(NoPickActivity.class.getName(), next.getComponent().getClassName());
		NoPickActivity noPick = open(next);
		ListView list = (ListView) noPick.findViewById(R.id.xListView);
		waitUntil("the order not picked up", () -> texts(list, R.id.tv_ticket_code).size() == 1);
		assertEquals(List.of("取票码：" + code), texts(list, R.id.tv_ticket_code));
		assertEquals(List.of("座次：1号厅(IMAX)  5排3号  5排4号"), texts(list, R.id.tv_seat_names));

		MyOrdersActivity orders = openFromMyTab(R.id.ll_order, MyOrdersActivity.class);
		orders.findViewById(R.id.rl_no_pickup).performClick();
		ListView notPickedUp = (ListView) orders.findViewById(R.id.xListView);
		waitUntil("the order not picked up in my orders", () -> texts(notPickedUp, R.id.tv_ticket_code).size() == 1);
		assertEquals(List.of("取票码：" + code), texts(notPickedUp, R.id.tv_ticket_code));
		orders.findViewById(R.id.rl_finish).performClick();
		ListView finished = (ListView) orders.findViewById(R.id.xListView2);
		waitUntil("the completed order", () -> texts(finished, R.id.tv_ticket_code).size() == 1);
		// This is a completed order already in the store, not the one just paid.
		assertEquals(List.of("取票码：60285173"), texts(finished, R.id.tv_ticket_code));
		assertEquals(List.of("流浪地球"), texts(finished, R.id.tv_film_name));
	}

	@Test
	public void loggedOutTheOrdersEntryLeadsToLogin() {
		// There is no login in this test, so the entry opens login instead.
		Intent next = nextFromMyTab(R.id.ll_order);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theUnpaidOrderIsPaidOnThePaymentScreenWithAVcBalanceElseWithAThirdParty() {
		login("13800000000", "123456");
		lockSeats(2, 3);
		NoPayActivity noPay = noPayFromTheSeatScreen();
		assertEquals("140.00", text(noPay, R.id.tv_total_price));
		noPay.findViewById(R.id.btn_go_pay).performClick();
		assertEquals(PaymentOrderActivity.class.getName(), nextStarted(noPay).getComponent().getClassName());

		// the online card's balance is spent meanwhile: the order can only be paid with a third party
		server.store().set(server.store().find("memberCards", "mrId", "20001"), "balance", "0.00");
		NoPayActivity again = noPayFromTheSeatScreen();
		again.findViewById(R.id.btn_go_pay).performClick();
		Intent third = nextStarted(again);
		assertEquals(ThirdPartyActivity.class.getName(), third.getComponent().getClassName());
		// The third-party payment is handed the whole amount and the unpaid order's id.
		ThirdParty pay = (ThirdParty) third.getSerializableExtra("bundle_key_third_party");
		assertEquals("140.00", pay.getMoneyPay());
		assertEquals(Store.str(server.store().where("orders", "status", "0").get(0), "orderId"), pay.getOrderId());
	}

	// ---------------------------------------------------------------- the way a user goes

	/** The screen that an entry of the my tab (MainActivity's last tab) opens, opened. */
	private <T extends Activity> T openFromMyTab(int entry, Class<T> type) {
		Intent next = nextFromMyTab(entry);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(next);
	}

	private Intent nextFromMyTab(int entry) {
		// tab_rb_d selects the my tab. Its entries exist only once the tab has been built.
		MainActivity main = track(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		((RadioButton) main.findViewById(R.id.tab_rb_d)).setChecked(true);
		waitUntil("the my tab", () -> main.findViewById(entry) != null);
		main.findViewById(entry).performClick();
		Intent next = nextStarted(main);
		assertNotNull(next);
		return next;
	}

	/** Comes back to the showtime with the unpaid order: the seat screen asks to pay it first, "go pay" opens the unpaid order. */
	private NoPayActivity noPayFromTheSeatScreen() {
		ChooseSeatActivity choose = openShowtime();
		Dialog[] unpaid = new Dialog[1];
		// The array lets the lambda hand the found dialog out.
		waitUntil("the unpaid order dialog", () -> (unpaid[0] = shownDialog(R.id.btn_go_pay)) != null);
		unpaid[0].findViewById(R.id.btn_go_pay).performClick();
		Intent next = nextStarted(choose);
		assertEquals(NoPayActivity.class.getName(), next.getComponent().getClassName());
		NoPayActivity noPay = open(next);
		waitUntil("the unpaid order", () -> noPay.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
		return noPay;
	}

	/** The dialog on the screen that holds a view of the id (null if none). */
	private static Dialog shownDialog(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/** Chooses seats of row 5 (map columns) on the seat screen and confirms: the order is locked; the confirmation screen's intent. */
	private Intent lockSeats(int... xpoints) {
		ChooseSeatActivity choose = openShowtime();
		for (int x : xpoints) {
			tapSeat(choose, 5, x);
		}
		choose.findViewById(R.id.btn_good).performClick();
		Intent next = waitForNext(choose);
		assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The seat screen of the showtime, reached from the cinema's showtimes (openSeatScreen), once its seat map is drawn. */
	private ChooseSeatActivity openShowtime() {
		// Cleared so the wait below sees this screen's seat areas, not a previous screen's.
		GestureListener.localArrayList = null;
		ActivityController<ChooseSeatActivity> screen = openSeatScreen(PLAN);
		opened.add(screen);
		ChooseSeatActivity choose = screen.get();
		waitUntil("the seat map", () -> drawSeatMap(choose));
		return choose;
	}

	/** Draws the seat screen's seat map as the screen would, which lays out its seats' areas; true once it has seats. */
	private static boolean drawSeatMap(ChooseSeatActivity choose) {
		SSView map = (SSView) choose.findViewById(R.id.mSSView);
		// Drawing waits for layout. Bitmap.createBitmap refuses a zero width or height.
		if (map.getWidth() > 0 && map.getHeight() > 0) {
			map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		// Drawing the map is what fills the seat areas. An empty list means no seats are laid out
		// yet.
		return GestureListener.localArrayList != null && !GestureListener.localArrayList.isEmpty();
	}

	/** Taps the seat of the row (ypoint) and map column (xpoint) on the drawn seat map (drawn again if it was loaded again). */
	private void tapSeat(ChooseSeatActivity choose, int ypoint, int xpoint) {
		SSView map = (SSView) choose.findViewById(R.id.mSSView);
		// The areas are null when the map was loaded again, so it is drawn again first.
		if (GestureListener.localArrayList == null) {
			waitUntil("the seat map", () -> drawSeatMap(choose));
		}
		int[] area = null;
		for (int[] a : GestureListener.localArrayList) {
			// Each area holds the zero-based row, the map column, then the left, top, right and
			// bottom used for its center. If more than one matches, the last one wins.
			if (a[0] == ypoint - 1 && a[1] == xpoint) {
				area = a;
			}
		}
		assertNotNull("seat " + ypoint + "/" + xpoint + " is on the screen", area);
		// For example, an area of 100,200,140,240 is tapped at 120,220.
		float x = (area[2] + area[4]) / 2f;
		float y = (area[3] + area[5]) / 2f;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and up at one point make a tap. The idle time lets the screen handle it.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idleFor(400);
	}

	/** The seat ids that the seat map shows taken (sold or locked), as the seat screen asks the server. */
	private static List<String> takenSeats() {
		List<String> ids = new ArrayList<String>();
		boolean[] done = new boolean[1];
		// The reply arrives on the main looper. The flag array lets the wait see when it has come.
		ServiceClient.getSoldSeats(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				for (Data seat : ((AllSeat) msg.obj).getData()) {
					ids.add(seat.getSeatID());
				}
				done[0] = true;
			}
		}, PLAN);
		waitUntil("the taken seats", () -> done[0]);
		return ids;
	}

	private static void logout() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		// memberLogin is cleared as well, since the order and payment screens read it.
		Contant.LoginInfo.memberLogin = null;
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Intent intent) {
		try {
			// The screen class is taken from the intent's component. A missing class fails the
			// test.
			return track((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private <T extends Activity> T track(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** The texts of the shown views of an id in the rows that the list shows. */
	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Only rows the list has laid out are read, unlike building rows from the adapter.
		if (list.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < list.getChildCount(); i++) {
				collect(list.getChildAt(i), id, texts);
			}
		}
		return texts;
	}

	private static void collect(View v, int id, List<String> texts) {
		// Hidden views and everything under them are not counted.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id && v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), id, texts);
		}
	}
}
