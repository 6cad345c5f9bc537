/*
 * Drives the seat-to-ticket flow end to end under Robolectric against a StubServer. Each test
 * opens the seat screen of plan 5015, taps seats on the drawn seat map and confirms them. It then
 * pays with the VC balance, Alipay, UnionPay or the cinema card, and checks both what the screens
 * show and the order, card and voucher records the server stored. Every test gets a newly started
 * server and a logged-in member. Each activity opened through the helpers is kept in opened so the
 * teardown can destroy it, and the static login and payment flags are cleared after every test.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.seatchoose.view.GestureListener;
import cinema.cn.vcfilm.seatchoose.view.SSView;
import vcfilm.server.Store;
import vcfilm.server.StubServer;

/**
 * Choosing and locking seats, confirming the order and paying it (VC balance, Alipay, UnionPay, cinema card), the
 * pickup code, and a voucher, as a logged-in member does it from a showtime of plan 5015 (VC影城 1号厅, tomorrow 10:00,
 * 星际穿越: 70.00 a seat with member 10001's online card).
 */
public class SeatsAndPaymentTest extends ServerTestBase {

	/**
	 * Showtime id passed to openSeatScreen; every test here works on this one showtime.
	 */
	private static final String PLAN = "5015";

	/**
	 * Controllers of every activity built through openShowtime or track, in the order they were
	 * opened, kept so closeAndReset can destroy them.
	 */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void freshServerAndLogin() {
		// Replaces the shared server with a new one so orders, balances and voucher states written
		// by an earlier test do not carry into this one.
		server.stop();
		server = StubServer.start();
		// Cleared so the seat-map wait in openShowtime only sees seat areas drawn for this test's
		// screen.
		GestureListener.localArrayList = null;
		login("13800000000", "123456");
	}

	@After
	public void closeAndReset() {
		// Walks the list backwards, so the most recently opened screen is destroyed first.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		// Login and payment state are static and would otherwise leak into the next test; PayTask
		// and UPPayAssistEx go back to unpaid so a payment only succeeds where a test turns it on.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		PayTask.setPaid(false);
		UPPayAssistEx.setPaid(false);
		GestureListener.localArrayList = null;
	}

	@Test
	public void twoSeatsChosenAndConfirmedAreLockedIntoAnUnpaidOrder() {
		ChooseSeatActivity choose = openShowtime();
		tapSeat(choose, 5, 2);
		tapSeat(choose, 5, 3);
		// Two seats at 70.00 each: 2 × 70.00 = 140.00.
		assertEquals("￥140.00", text(choose, R.id.tv_total_price));

		choose.findViewById(R.id.btn_good).performClick();
		// waitForNext waits for the screen that the confirm button starts; its extras carry the
		// order created by locking the seats.
		Intent next = waitForNext(choose);

		assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
		MPaymentOrder paymentOrder = (MPaymentOrder) next.getSerializableExtra("bundle_key_payment_order");
		JsonObject order = order(paymentOrder.getOrderId());
		// Status "0" is the unpaid state; map columns 2 and 3 of row 5 are stored as seat numbers
		// 03 and 04, so column and seat number differ by one here.
		assertEquals("0", Store.str(order, "status"));
		assertEquals("10001", Store.str(order, "memberId"));
		assertEquals("1500-1-05-03,1500-1-05-04", Store.str(order, "seatId"));
		assertEquals("140.00", Store.str(order, "tradePrice"));
		assertEquals(2, paymentOrder.getSeatCount());
		assertEquals(70.0, paymentOrder.getUnitPrice(), 0.001);
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void aLoversSeatOfACinemaThatPairsSeatsByGroupIsChosenWithItsPartner() {
		server.store().set(server.store().find("cinemas", "id", "1500"), "ctype", "13"); // a pair: group 1 left, group 2 right
		// Puts seat 1500-1-08-02 into group 2, the right-hand half of a pair once the cinema's
		// ctype is 13.
		for (JsonElement seat : server.store().find("halls", "id", "1").getAsJsonArray("seats")) {
			if ("1500-1-08-02".equals(Store.str(seat.getAsJsonObject(), "cinemaSeatId"))) {
				server.store().set(seat.getAsJsonObject(), "cinemaGroupId", "2");
			}
		}
		login("13700000000", "123456"); // a member without the cinema's card buys at the showtime's own price
		ChooseSeatActivity choose = openShowtime();
		// One tap on row 8, column 1; the count of 2 below shows its partner was selected along
		// with it.
		tapSeat(choose, 8, 1);
		assertEquals(2, ((GridView) choose.findViewById(R.id.gv_selected_seats)).getAdapter().getCount());
	}

	@Test
	public void aFifthSeatIsRefused() {
		ChooseSeatActivity choose = openShowtime();
		// Four seats fill the limit, so the tap on column 6 must be refused.
		for (int x = 1; x <= 4; x++) {
			tapSeat(choose, 5, x);
		}
		tapSeat(choose, 5, 6);

		waitUntil("the max-seats toast", () -> choose.getString(R.string.choose_seats_max_num).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, ((GridView) choose.findViewById(R.id.gv_selected_seats)).getAdapter().getCount());
		// Still 4 × 70.00 = 280.00, so the refused seat was never priced in.
		assertEquals("￥280.00", text(choose, R.id.tv_total_price));
	}

	@Test
	public void theVcBalancePaysTheWholeOrderWithTheRightPayPasswordOnly() {
		PaymentOrderActivity confirm = confirmSeats(2, 3);
		waitUntil("the VC balance", () -> "￥200.00".equals(text(confirm, R.id.tv_vc_balance))
				&& confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		// The VC share is shown as a negative amount taken off the total.
		assertEquals("￥-140.00", text(confirm, R.id.tv_vc_pay));

		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("654321");
		confirm.findViewById(R.id.btn_donepay).performClick();
		waitUntil("the wrong-password toast", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password starts no screen and leaves the card balance untouched.
		assertNull(nextStarted(confirm));
		assertEquals("200.00", Store.str(card(), "balance"));

		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		Intent next = waitForNext(confirm);
		assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());

		// Opening the result screen makes it fetch the ticket; status "1" is paid, and the pickup
		// code shown must equal the stored 8-character ticket code.
		DealActivity deal = open(next);
		waitUntil("the pickup code", () -> deal.findViewById(R.id.layout_deal_success).getVisibility() == View.VISIBLE);
		JsonObject order = order(next.getStringExtra("bundle_key_orderid"));
		assertEquals("1", Store.str(order, "status"));
		assertEquals(Store.str(order, "ticketCode"), text(deal, R.id.tv_ticket_code));
		assertEquals(8, text(deal, R.id.tv_ticket_code).length());
		// 200.00 − 140.00 = 60.00 is left on the card.
		assertEquals("60.00", Store.str(card(), "balance"));
	}

	@Test
	public void alipayLeftUnpaidLeavesTheOrderUnpaidAndPaidGivesThePickupCode() {
		// three seats are 210.00: the VC balance covers 200.00, Alipay the other 10.00
		PaymentOrderActivity confirm = confirmSeats(2, 3, 4);
		waitUntil("the VC balance", () -> confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		assertEquals("￥10.00", text(confirm, R.id.tv_third_pay));
		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		Intent next = waitForNext(confirm);
		// A VC payment that does not cover the whole order leads to ThirdPartyActivity rather than
		// straight to the result screen.
		assertEquals(ThirdPartyActivity.class.getName(), next.getComponent().getClassName());

		ThirdPartyActivity third = open(next);
		waitUntil("the pay ways", () -> third.findViewById(R.id.rl_unionpay).getVisibility() == View.VISIBLE);
		assertEquals("10.00", text(third, R.id.tv_pay));
		String orderId = ((cinema.cn.vcfilm.model.ThirdParty) next.getSerializableExtra("bundle_key_third_party")).getOrderId();

		third.findViewById(R.id.btn_pay).performClick();
		// PayTask is unpaid, so Alipay reports a cancel: the order stays "0" and the VC balance is
		// not taken yet.
		waitUntil("the cancel toast", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(third));
		assertEquals("0", Store.str(order(orderId), "status"));
		assertEquals("200.00", Store.str(card(), "balance"));

		// the result screen opened as after a paid result, but Alipay sent no notice: its poll issues no ticket
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts the result screen from a bare host with the order's stored payment number;
		// nextStarted then gives the intent that call produced.
		ToActivity.goToDealActivity(host, false, true, orderId, "13800000000",
				Store.str(order(orderId).getAsJsonObject("_payment"), "paymentNo"), "星际穿越", "VC影城", "", "10001");
		DealActivity unpaid = open(nextStarted(host));
		unpaid.findViewById(R.id.btn_view_order).performClick();
		waitUntil("the still-issuing toast", () -> unpaid.getString(R.string.deal_ticket_going2).equals(ShadowToast.getTextOfLatestToast()));
		// Ten seconds of idle time lets the screen's polling run; afterwards it still shows the
		// issuing layout and the order has no ticket code.
		idleFor(10000);
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.layout_deal_ticket_going).getVisibility());
		assertEquals(View.GONE, unpaid.findViewById(R.id.layout_deal_success).getVisibility());
		assertEquals("0", Store.str(order(orderId), "status"));
		assertEquals("", Store.str(order(orderId), "ticketCode"));

		// From here Alipay reports success, so the same button completes the payment.
		PayTask.setPaid(true);
		third.findViewById(R.id.btn_pay).performClick();
		Intent dealIntent = waitForNext(third);
		assertEquals(DealActivity.class.getName(), dealIntent.getComponent().getClassName());
		DealActivity deal = open(dealIntent);
		waitUntil("the pickup code", () -> deal.findViewById(R.id.layout_deal_success).getVisibility() == View.VISIBLE);
		JsonObject order = order(orderId);
		assertEquals("1", Store.str(order, "status"));
		// payWay "2" is what the server records for this Alipay payment; this time the 200.00 VC
		// share is taken as well, leaving 0.00.
		assertEquals("2", Store.str(order, "payWay"));
		assertEquals(Store.str(order, "ticketCode"), text(deal, R.id.tv_ticket_code));
		assertEquals("0.00", Store.str(card(), "balance"));
	}

	@Test
	public void unionPayPaysTheRestAndTheResultShowsThePickupCode() {
		PaymentOrderActivity confirm = confirmSeats(2, 3, 4);
		waitUntil("the VC balance", () -> confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		ThirdPartyActivity third = open(waitForNext(confirm));
		waitUntil("the pay ways", () -> third.findViewById(R.id.rl_unionpay).getVisibility() == View.VISIBLE);

		// Runs the UnionPay payment to completion; the result screen has already been started when
		// it returns, so nextStarted is read below without waiting.
		payWithUnionPay(third, R.id.btn_pay);

		Intent next = nextStarted(third);
		assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
		DealActivity deal = open(next);
		waitUntil("the pickup code", () -> deal.findViewById(R.id.layout_deal_success).getVisibility() == View.VISIBLE);
		JsonObject order = order(next.getStringExtra("bundle_key_orderid"));
		assertEquals("1", Store.str(order, "status"));
		// payWay "3" is what the server records for the UnionPay payment.
		assertEquals("3", Store.str(order, "payWay"));
		assertEquals(Store.str(order, "ticketCode"), text(deal, R.id.tv_ticket_code));
		assertEquals("0.00", Store.str(card(), "balance"));
	}

	@Test
	public void theCinemaCardPaysTheRestAfterItsPassword() {
		PaymentOrderActivity confirm = confirmSeats(2, 3, 4);
		waitUntil("the VC balance", () -> confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		ThirdPartyActivity third = open(waitForNext(confirm));
		assertEquals(View.VISIBLE, third.findViewById(R.id.rl_card).getVisibility());

		// Selects the cinema card before paying, so btn_pay asks for its password in a dialog with
		// the card number already filled in.
		third.findViewById(R.id.iv_card_circle).performClick();
		third.findViewById(R.id.btn_pay).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("8800150000001234", ((EditText) dialog.findViewById(R.id.et_account)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_pw)).setText("000000");
		dialog.findViewById(R.id.btn_sure).performClick();
		// A wrong card password leaves the dialog open for a retry and starts no screen.
		waitUntil("the wrong card password toast", () -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(third));

		((EditText) dialog.findViewById(R.id.et_pw)).setText("888888");
		dialog.findViewById(R.id.btn_sure).performClick();
		Intent next = waitForNext(third);
		assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
		JsonObject order = order(next.getStringExtra("bundle_key_orderid"));
		assertEquals("4", Store.str(order, "payWay"));
		// The cinema card pays the 10.00 that remains and ends at 290.00; the VC balance is used
		// in full.
		assertEquals("290.00", Store.str(server.store().find("offlineCards", "cardNumber", "8800150000001234"), "balance"));
		assertEquals("0.00", Store.str(card(), "balance"));
	}

	@Test
	public void aVoucherChosenLowersTheAmountToPay() {
		PaymentOrderActivity confirm = confirmSeats(2, 3);
		waitUntil("the VC balance", () -> confirm.findViewById(R.id.rl_vc_pw).getVisibility() == View.VISIBLE);
		assertEquals("￥-140.00", text(confirm, R.id.tv_vc_pay));

		// Opens the voucher picker; its intent is read back below and built as a separate
		// activity.
		confirm.findViewById(R.id.rl_reds).performClick();
		Intent pick = nextStarted(confirm);
		assertEquals(AvailableRedPackageActivity.class.getName(), pick.getComponent().getClassName());
		AvailableRedPackageActivity reds = open(pick);
		ListView list = (ListView) reds.findViewById(R.id.lv_redpackages);
		// Two usable vouchers are listed; the one whose name matches is selected by clicking its
		// row.
		waitUntil("the usable vouchers", () -> list.getChildCount() == 2);
		for (int i = 0; i < list.getChildCount(); i++) {
			if ("5元观影红包".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
				list.getChildAt(i).performClick();
			}
		}
		// A short idle lets the row click be handled before the choice is confirmed.
		idleFor(10);
		reds.findViewById(R.id.tv_sure).performClick();
		assertTrue(reds.isFinishing());
		// The picker and the confirm screen were built separately, so the picker's result is
		// handed back to the confirm screen by hand.
		shadowOf(confirm).receiveResult(pick, shadowOf(reds).getResultCode(), shadowOf(reds).getResultIntent());

		assertEquals("￥-5.00", text(confirm, R.id.tv_redpackge_pay));
		// 140.00 − 5.00 = 135.00 is left for the VC balance, which ends at 200.00 − 135.00 =
		// 65.00.
		assertEquals("￥-135.00", text(confirm, R.id.tv_vc_pay));
		((EditText) confirm.findViewById(R.id.et_vc_pw)).setText("123456");
		confirm.findViewById(R.id.btn_donepay).performClick();
		Intent next = waitForNext(confirm);
		JsonObject order = order(next.getStringExtra("bundle_key_orderid"));
		assertEquals("5.00", Store.str(order, "redpackagePay"));
		assertEquals("135.00", Store.str(order, "cinemaBalancePay"));
		assertEquals("65.00", Store.str(card(), "balance"));
		// useState "1" shows the voucher was marked as used with this order.
		assertEquals("1", Store.str(server.store().find("redPackages", "packageCode", "RP000001"), "useState"));
	}

	// ---------------------------------------------------------------- the way a user goes

	/** The seat screen of the showtime, reached from the cinema's showtimes (openSeatScreen), once its seat map is drawn. */
	private ChooseSeatActivity openShowtime() {
		// Cleared so the wait below only succeeds once this screen has drawn its own seats.
		GestureListener.localArrayList = null;
		ActivityController<ChooseSeatActivity> screen = openSeatScreen(PLAN);
		opened.add(screen);
		ChooseSeatActivity choose = screen.get();
		SSView map = (SSView) choose.findViewById(R.id.mSSView);
		// Robolectric does not render views, so once the map has a size it is drawn into an
		// off-screen bitmap; the wait ends when GestureListener.localArrayList holds seat areas.
		waitUntil("the seat map", () -> {
			if (map.getWidth() > 0 && map.getHeight() > 0) {
				map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			return GestureListener.localArrayList != null && !GestureListener.localArrayList.isEmpty();
		});
		return choose;
	}

	/** Taps the seat of the row (ypoint) and map column (xpoint) on the drawn seat map. */
	private void tapSeat(ChooseSeatActivity choose, int ypoint, int xpoint) {
		SSView map = (SSView) choose.findViewById(R.id.mSSView);
		int[] area = null;
		// Each entry holds the zero-based row (hence ypoint − 1) and the column, then bounds with
		// a[2]/a[4] in x and a[3]/a[5] in y; if several entries match, the last one wins.
		for (int[] a : GestureListener.localArrayList) {
			if (a[0] == ypoint - 1 && a[1] == xpoint) {
				area = a;
			}
		}
		assertNotNull("seat " + ypoint + "/" + xpoint + " is on the screen", area);
		// Taps the centre of the area: for example, x bounds 100 and 140 give x = 120.
		float x = (area[2] + area[4]) / 2f;
		float y = (area[3] + area[5]) / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make one tap; the 400 ms of idle time
		// lets the map handle it before the next tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idleFor(400);
	}

	/** Chooses seats of row 5 (map columns) and confirms: the order's confirmation screen. */
	private PaymentOrderActivity confirmSeats(int... xpoints) {
		ChooseSeatActivity choose = openShowtime();
		// All taps are in row 5, so columns 2, 3 and 4 at 70.00 each come to 210.00.
		for (int x : xpoints) {
			tapSeat(choose, 5, x);
		}
		choose.findViewById(R.id.btn_good).performClick();
		return open(waitForNext(choose));
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Intent intent) {
		try {
			// Builds whichever activity the intent names; a class that cannot be found fails the
			// test as an AssertionError.
			return track((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private <T extends Activity> T track(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume; adding the controller to
		// opened lets closeAndReset destroy it.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/**
	 * The stored order record with this orderId.
	 */
	private static JsonObject order(String orderId) {
		return server.store().find("orders", "orderId", orderId);
	}

	/** Member 10001's online card (the VC balance). */
	private static JsonObject card() {
		return server.store().find("memberCards", "mrId", "20001");
	}
}
