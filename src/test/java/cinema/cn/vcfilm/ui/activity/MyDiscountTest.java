/*
 * Checks My discounts for member 10001: redeeming voucher codes, binding coupon cards through the
 * add dialog, and opening voucher and coupon details with their cinema lists. Every test starts
 * from openMyDiscounts, which navigates through ToActivity from a bare host activity and waits
 * until the voucher count is shown; openCouponTab then switches to the coupon tab. Actions are
 * taps on the real views followed by waits for a toast. Outcomes are checked both in the lists'
 * adapters and in the server's store. The detail tests set a location, which the @After step
 * clears together with the login.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MyDiscount;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import vcfilm.server.Store;

/** My discounts and the details of a voucher or coupon, as member 10001 at cinema 1500. */
public class MyDiscountTest extends ServerTestBase {

	@Before
	public void logIn() {
		// The stored _memberId of a bound coupon shows this login is member 10001.
		login("13800000000", "123456");
	}

	@After
	public void logOut() {
		// The login flags and LocationClient's location are static, so they are cleared to keep
		// one test's member or position out of the next.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		LocationClient.setLocation(null);
	}

	@Test
	public void aRedeemedCodesVoucherShowsInTheListAndTheCodeIsNotRedeemedTwice() {
		MyDiscountActivity discounts = openMyDiscounts();
		ListView vouchers = discounts.findViewById(R.id.lv_redpackages);
		// The count is taken after the initial load, so the asserts compare against whatever
		// vouchers the member already had.
		int before = vouchers.getAdapter().getCount();

		// A successful redeem adds the new voucher at index 0, and the tab label's bracketed count
		// rises by one.
		redeem(discounts, "VC8888");
		waitForToast("兑换成功");
		assertEquals(before + 1, vouchers.getAdapter().getCount());
		assertEquals("8元兑换码红包", itemText(vouchers, 0, R.id.tv_redpackage_description));
		assertEquals("￥8", itemText(vouchers, 0, R.id.tv_redpackage_price));
		assertEquals("代金券(" + (before + 1) + ")", text(discounts, R.id.tv_vouchers));

		// Redeeming the same code again is refused and the list stays the same size, so a code is
		// never counted twice.
		redeem(discounts, "VC8888");
		waitForToast("兑换码已被兑换");
		assertEquals(before + 1, vouchers.getAdapter().getCount());

		// the server keeps it: the screen opened again lists it first
		MyDiscountActivity again = openMyDiscounts();
		ListView list = again.findViewById(R.id.lv_redpackages);
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals("8元兑换码红包", itemText(list, 0, R.id.tv_redpackage_description));
	}

	@Test
	public void codesThatCantBeRedeemedAreRefusedWithTheirMessages() {
		MyDiscountActivity discounts = openMyDiscounts();
		int before = ((ListView) discounts.findViewById(R.id.lv_redpackages)).getAdapter().getCount();

		// A code of only spaces gets the prompt to enter a code. An expired code and an unknown
		// code each get their own message, and none of them adds a voucher.
		redeem(discounts, "  ");
		waitForToast("请输入红包兑换码");
		redeem(discounts, "VC2000");
		waitForToast("兑换码已过期");
		redeem(discounts, "NO-SUCH-CODE");
		waitForToast("兑换码不存在");

		assertEquals(before, ((ListView) discounts.findViewById(R.id.lv_redpackages)).getAdapter().getCount());
		// A refused redemption leaves the expired code's _usedBy empty, so the code is not marked
		// used.
		assertEquals("", Store.str(server.store().find("redeemCodes", "code", "VC2000"), "_usedBy"));
	}

	@Test
	public void aCouponCardIsBoundWithItsIdAndPassword() {
		MyDiscountActivity discounts = openCouponTab();
		ListView coupons = discounts.findViewById(R.id.lv_exchange);
		int before = coupons.getAdapter().getCount();

		// Binding with an id and a password closes the dialog, puts the coupon at the top of the
		// list and records member 10001 on it in the store.
		Dialog dialog = addCouponDialog(discounts, "CP1500000002", "445566");
		waitForToast("兑换券绑定成功");
		assertFalse(dialog.isShowing());
		assertEquals(before + 1, coupons.getAdapter().getCount());
		assertEquals("星际穿越IMAX兑换券", itemText(coupons, 0, R.id.tv_coupon_name));
		assertEquals("适用影片：1部", itemText(coupons, 0, R.id.tv_film_scope));
		assertEquals("兑换券(" + (before + 1) + ")", text(discounts, R.id.tv_exchange));
		assertEquals("10001", Store.str(server.store().find("couponCards", "cardId", "CP1500000002"), "_memberId"));
	}

	@Test
	public void aCouponCardIsNotBoundWithoutItsPasswordOrTwice() {
		MyDiscountActivity discounts = openCouponTab();
		int before = ((ListView) discounts.findViewById(R.id.lv_exchange)).getAdapter().getCount();

		// The one dialog is reused for each attempt: an empty password, a wrong password, then a
		// coupon the member already holds. It stays open after every refusal.
		Dialog dialog = addCouponDialog(discounts, "CP1500000002", "");
		waitForToast("密码不能为空");
		type(dialog, "CP1500000002", "000000");
		waitForToast("兑换券密码错误");
		type(dialog, "CP1500000001", "112233");
		waitForToast("您已绑定该兑换券");

		assertTrue(dialog.isShowing());
		assertEquals(before, ((ListView) discounts.findViewById(R.id.lv_exchange)).getAdapter().getCount());
	}

	@Test
	public void aVouchersDetailListsTheCinemasWhereItAppliesAndOpensOne() {
		// The location is set before the screen loads so that cinema distances can be computed.
		// The wait below requires text ending in km to know a distance has been shown.
		LocationClient.setLocation(place(39.996, 116.480));
		MyDiscountActivity discounts = openMyDiscounts();
		ListView vouchers = discounts.findViewById(R.id.lv_redpackages);
		// The voucher is found by its description rather than a fixed index, because redeemed
		// vouchers are added at the top.
		int position = position(vouchers, R.id.tv_redpackage_description, "VC影城10元红包");
		vouchers.performItemClick(vouchers.getAdapter().getView(position, null, vouchers), position, 0);

		RedPackageDetailActivity detail = open(RedPackageDetailActivity.class, nextStarted(discounts));
		assertEquals("影院代金券", text(detail, R.id.tv_money_title));
		assertEquals("￥10", text(detail, R.id.tv_money));
		assertEquals("适用场次", text(detail, R.id.tv_session_time_title));
		ListView cinemas = detail.findViewById(R.id.lv_cinema_scope);
		waitUntil("the voucher's cinemas with their distance", () -> cinemas.getAdapter() != null
				&& cinemas.getAdapter().getCount() == 1 && itemText(cinemas, 0, R.id.tv_cinema_distance).endsWith("km"));
		assertEquals("VC影城", itemText(cinemas, 0, R.id.tv_cinema_name));
		assertEquals("9.72km", itemText(cinemas, 0, R.id.tv_cinema_distance));
		// With its single cinema, the voucher's all-cinemas row stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_cinema_all).getVisibility());

		cinemas.performItemClick(cinemas.getAdapter().getView(0, null, cinemas), 0, 0);
		Intent next = nextStarted(detail);
		assertEquals(CinemaInfoActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the cinema opens its info screen with the cinema id as a string extra.
		assertEquals("1500", next.getStringExtra("bundle_key_cinemaid"));
	}

	@Test
	public void aCouponsDetailListsItsCinemasNearestFirst() {
		LocationClient.setLocation(place(39.996, 116.480));
		MyDiscountActivity discounts = openCouponTab();
		ListView coupons = discounts.findViewById(R.id.lv_exchange);
		int position = position(coupons, R.id.tv_coupon_name, "VC影城2D/3D通兑券");
		coupons.performItemClick(coupons.getAdapter().getView(position, null, coupons), position, 0);

		CouponInfoActivity info = open(CouponInfoActivity.class, nextStarted(discounts));
		assertEquals("适用场次", text(info, R.id.tv_session_time_title));
		ListView cinemas = info.findViewById(R.id.lv_cinema_scope);
		// Two cinemas are listed nearest first from the given point. Index 0 is cinema 1501, as
		// the tapped row's extra confirms.
		waitUntil("the coupon's cinemas by distance", () -> cinemas.getAdapter() != null
				&& cinemas.getAdapter().getCount() == 2 && itemText(cinemas, 0, R.id.tv_cinema_distance).endsWith("km"));
		assertEquals("VC影城(望京店)", itemText(cinemas, 0, R.id.tv_cinema_name));
		assertEquals("VC影城", itemText(cinemas, 1, R.id.tv_cinema_name));
		assertEquals(View.VISIBLE, info.findViewById(R.id.rl_film_all).getVisibility());

		cinemas.performItemClick(cinemas.getAdapter().getView(0, null, cinemas), 0, 0);
		assertEquals("1501", nextStarted(info).getStringExtra("bundle_key_cinemaid"));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens My discounts as the "my" tab does (ToActivity.goToMyDiscountActivity), with its vouchers loaded. */
	private static MyDiscountActivity openMyDiscounts() {
		// A plain Activity hosts the navigation call. nextStarted reads the intent it started,
		// which open then launches.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The null is cast so that the call resolves to the overload taking a MyDiscount.
		ToActivity.goToMyDiscountActivity(host, false, (MyDiscount) null);
		MyDiscountActivity discounts = open(MyDiscountActivity.class, nextStarted(host));
		// The tab label gains a bracketed count once the vouchers load, which is the sign that the
		// screen is ready.
		waitUntil("the vouchers", () -> text(discounts, R.id.tv_vouchers).contains("("));
		return discounts;
	}

	/** My discounts on its coupon tab, with the coupons loaded. */
	private static MyDiscountActivity openCouponTab() {
		MyDiscountActivity discounts = openMyDiscounts();
		discounts.findViewById(R.id.rl_exchange).performClick();
		// The coupon label likewise gains its count only after the coupons load.
		waitUntil("the coupons", () -> text(discounts, R.id.tv_exchange).contains("("));
		return discounts;
	}

	private static void redeem(MyDiscountActivity discounts, String code) {
		((EditText) discounts.findViewById(R.id.et_code_exchange)).setText(code);
		// The field is filled directly with setText before add submits it, so blank or padded
		// codes reach the screen as typed.
		discounts.findViewById(R.id.btn_add).performClick();
	}

	/** Taps "add" on the coupon tab and fills in the dialog that opens. */
	private static Dialog addCouponDialog(MyDiscountActivity discounts, String couponId, String password) {
		discounts.findViewById(R.id.btn_add_coupon).performClick();
		// The latest dialog is the one this tap opened. It must be showing before it is filled in.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		type(dialog, couponId, password);
		return dialog;
	}

	private static void type(Dialog dialog, String couponId, String password) {
		((EditText) dialog.findViewById(R.id.et_coupon)).setText(couponId);
		((EditText) dialog.findViewById(R.id.et_pw)).setText(password);
		// Both fields are overwritten before confirming, so a retry on an open dialog never keeps
		// an earlier value.
		dialog.findViewById(R.id.btn_sure).performClick();
	}

	private static void waitForToast(String message) {
		waitUntil("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static BDLocation place(double latitude, double longitude) {
		// Only latitude and longitude are set. That is enough for the detail screens' distances
		// once the location is passed to LocationClient.setLocation.
		BDLocation location = new BDLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/** The text of a view of a list's item, as the adapter shows it. */
	private static String itemText(ListView list, int position, int id) {
		// Building the row through getView with no recycled view reads its text without the list
		// having to lay out or scroll to the item.
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	private static int position(ListView list, int id, String text) {
		// Searches the rows in order by exact text. An absent item fails the test with an
		// AssertionError that names it.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(itemText(list, i, id))) {
				return i;
			}
		}
		throw new AssertionError("no item " + text);
	}
}
