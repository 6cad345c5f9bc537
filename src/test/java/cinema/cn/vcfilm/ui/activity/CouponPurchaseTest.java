/*
 * Tests buying coupons end to end against a stub server. Each test logs in, creates a coupon order
 * over HTTP as the activity page would, and opens the payment screen through JSInterface. It then
 * drives payment by setting the PayTask or UnionPay paid flags and checks both the screens started
 * and the order and coupon cards held in the server's store. The waitUntil calls hold each check
 * back until screens filled from server answers are ready. reset() restores unpaid flags and a
 * logged-out state after every test, and one test calls it first to run logged out.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.city.model.JSInterface;
import cinema.cn.vcfilm.model.DealCoupon;
import vcfilm.server.StubServer;
import vcfilm.server.Store;

/**
 * Buying a coupon from the activity page: the page creates the coupon order and calls
 * JSInterface.goToPaymentForCouponActivity(orderId); the member pays with Alipay or UnionPay, and the result screen asks the server.
 */
public class CouponPurchaseTest extends ServerTestBase {

	@Before
	public void logIn() {
		// The first test expects cards issued to member 10001, and buyFromThePage sends
		// MyApplication.getMemberId(), so this login must happen before any order is created.
		login("13800000000", "123456");
	}

	@After
	public void reset() {
		// Without clearing these flags, a test that set one to true would make the next test's
		// unpaid click succeed.
		PayTask.setPaid(false);
		UPPayAssistEx.setPaid(false);
		// Clearing the login also lets the logged-out test reuse this method to undo the @Before
		// login.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
	}

	@Test
	public void aCouponPaidWithAlipayShowsTheSuccessAndTheMemberHoldsIt() {
		String orderId = buyFromThePage("2");
		PaymentForCouponCardActivity payment = openPaymentFromThePage(orderId);
		// Buying a count of "2" shows a settle total of 70.00 and a scope of two cinemas for batch
		// B1001.
		assertEquals("适用影院：2家", text(payment, R.id.tv_cinema_scope));
		assertEquals("70.00", text(payment, R.id.tv_settle));

		// The flag is set before the click so that the Alipay call reports a completed payment.
		PayTask.setPaid(true);
		payment.findViewById(R.id.btn_donepay).performClick();
		// The result screen starts only after the server confirms, so the next started intent is
		// read only once one exists.
		waitUntil("the result screen", () -> shadowOf(payment).peekNextStartedActivity() != null);
		Intent result = nextStarted(payment);
		assertEquals(DealCouponActivity.class.getName(), result.getComponent().getClassName());

		DealCouponActivity deal = open(DealCouponActivity.class, result);
		waitUntil("the purchase's outcome", () -> deal.findViewById(R.id.layout_deal_coupon_success).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, deal.findViewById(R.id.layout_deal_coupon_fail).getVisibility());
		assertEquals("适用影片：全部", text(deal, R.id.tv_film_scope));
		assertEquals("适用影院：2家", text(deal, R.id.tv_cinema_scope));
		// Status "1" marks the order paid, and exactly two cards must match this order, member and
		// batch, one per unit of the count "2".
		assertEquals("1", Store.str(order(orderId), "_status"));
		assertEquals(2, server.store().filter("couponCards", c -> orderId.equals(Store.str(c, "_orderId"))
				&& "10001".equals(Store.str(c, "_memberId")) && "B1001".equals(Store.str(c, "batchId"))).size());
	}

	@Test
	public void aCouponPaidWithUnionPayOpensTheResultToo() {
		String orderId = buyFromThePage("1");
		PaymentForCouponCardActivity payment = openPaymentFromThePage(orderId);
		payWithUnionPay(payment, R.id.btn_donepay);

		Intent result = nextStarted(payment);
		assertEquals(DealCouponActivity.class.getName(), result.getComponent().getClassName());
		DealCouponActivity deal = open(DealCouponActivity.class, result);
		waitUntil("the purchase's outcome", () -> deal.findViewById(R.id.layout_deal_coupon_success).getVisibility() == View.VISIBLE);
		assertEquals("1", Store.str(order(orderId), "_status"));
	}

	@Test
	public void aCouponLeftUnpaidOpensNoResultAndIssuesNothing() {
		String orderId = buyFromThePage("1");
		PaymentForCouponCardActivity payment = openPaymentFromThePage(orderId);
		// Taking the card count before the click lets the last assertion prove that the abandoned
		// payment issued nothing.
		int cards = server.store().list("couponCards").size();

		// The paid flag is still false from reset(), so the payment comes back cancelled, which
		// the toast checked next shows.
		payment.findViewById(R.id.btn_donepay).performClick();
		waitUntil("the cancelled payment", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(payment));
		assertEquals("0", Store.str(order(orderId), "_status"));
		assertEquals(cards, server.store().list("couponCards").size());
	}

	@Test
	public void aCancelledOrderIsNotPaidAfterwards() {
		String orderId = buyFromThePage("1");
		PaymentForCouponCardActivity payment = openPaymentFromThePage(orderId);

		// Back opens a dialog, and confirming there cancels the order on the server, which stores
		// status "2", and finishes the screen.
		payment.findViewById(R.id.rl_back).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel_order).performClick();
		waitUntil("the cancelled order", payment::isFinishing);
		assertEquals("2", Store.str(order(orderId), "_status"));

		PayTask.setPaid(true);
		// The flag is now true, so only the server's refusal of a cancelled order can stop this
		// payment; payable is false so nothing waits for order info.
		PaymentForCouponCardActivity again = openPaymentFromThePage(orderId, false);
		again.findViewById(R.id.btn_donepay).performClick();
		waitUntil("the refused payment", () -> "支付未完成，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(again));
	}

	@Test
	public void theCouponScreensOpenedLoggedOutAskNothingAndShowNoLoadingDialog() {
		// This test needs a logged-out member, so it undoes the @Before login first.
		reset();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ToActivity.goToAvailableCouponActivity(host, false, "103", "1500", 1);
		AvailableCouponActivity coupons = open(AvailableCouponActivity.class, nextStarted(host));
		assertEquals(coupons.getString(R.string.available_coupon_login_see), ShadowToast.getTextOfLatestToast());
		// The latest dialog is the loading one; with nothing requested while logged out, a showing
		// dialog would never be closed.
		assertFalse("a loading dialog that no answer closes", ShadowDialog.getLatestDialog().isShowing());

		ToActivity.goToDealCouponActivity(host, false, new DealCoupon());
		open(DealCouponActivity.class, nextStarted(host));
		assertFalse("a loading dialog that no answer closes", ShadowDialog.getLatestDialog().isShowing());
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * What the activity page does when the member buys coupons of batch B1001: it creates the coupon order on the
	 * server (POST page/activity/couponOrder with the memberId that the page was opened with) and takes its id.
	 */
	private static String buyFromThePage(String count) {
		String body = "memberId=" + MyApplication.getMemberId() + "&batchId=B1001&count=" + count;
		JsonObject answer = JsonParser.parseString(post("/page/activity/couponOrder", body)).getAsJsonObject();
		// The server's whole answer is the failure message, so a refused order shows why.
		assertEquals(answer.toString(), "ok", answer.get("status").getAsString());
		return answer.get("orderId").getAsString();
	}

	private static PaymentForCouponCardActivity openPaymentFromThePage(String orderId) {
		return openPaymentFromThePage(orderId, true);
	}

	/** The page's call JSInterface.goToPaymentForCouponActivity(orderId), from the screen that shows the page. */
	private static PaymentForCouponCardActivity openPaymentFromThePage(String orderId, boolean payable) {
		Activity pageHost = Robolectric.buildActivity(Activity.class).setup().get();
		// JSInterface starts the payment screen from the activity it wraps, so that activity's
		// next started intent is the one to open.
		new JSInterface(pageHost).goToPaymentForCouponActivity(orderId);
		PaymentForCouponCardActivity payment = open(PaymentForCouponCardActivity.class, nextStarted(pageHost));
		// The coupon name arrives from the server's order info; cancelled orders skip this wait
		// because their info may never fill in.
		if (payable) {
			waitUntil("the order's info", () -> "VC影城2D/3D通兑券".equals(text(payment, R.id.tv_coupon_name)));
		}
		return payment;
	}

	private static JsonObject order(String orderId) {
		JsonObject order = server.store().find("couponOrders", "_id", orderId);
		// Failing here gives a clear message before Store.str reads fields of a missing order.
		assertNotNull(order);
		return order;
	}

	private static String post(String path, String body) {
		try {
			// The server's base URL comes from the system property named by StubServer.PROPERTY,
			// and path is appended to it.
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200 fails with the path as the message.
			assertTrue(path, c.getResponseCode() == 200);
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				in.transferTo(buf);
				return buf.toString(StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// Wrapping IOException in AssertionError fails the test without a checked exception in
			// every caller.
			throw new AssertionError(e);
		}
	}
}
