/*
 * Exercises the wallet screens under Robolectric against the test server. It covers reading the
 * online and cinema card balances, recharging either card through Alipay, listing the recharge
 * records, and setting and changing the pay password with an SMS code. Each test starts the app
 * and logs in a member. It then opens each screen from the intent that the previous screen or a
 * ToActivity.goTo* call started, and checks both the text shown and the records stored. Static
 * login, cinema and Alipay state is reset after each test so none of it carries over.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.ui.adapter.TradingRecordsListViewAdapter;
import vcfilm.server.Store;

/**
 * The wallet jobs against the server stand-in: the balances of my wallet, recharging the online card and the
 * physical cinema card with Alipay, the transaction records, and setting and changing the pay password.
 */
public class WalletJobsTest extends ServerTestBase {

	@Before
	public void startTheApp() {
		// Logging in is left to each test because the tests use different members.
		startApp();
	}

	@After
	public void logOut() {
		// Login and cinema info are static; PayTask goes back to unpaid so a recharge only
		// succeeds where a test turns it on.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Contant.CinemaInfo.cinemaInfo = null;
		PayTask.setPaid(false);
	}

	@Test
	public void aPaidRechargeRaisesTheBalanceAndShowsInTheRecordsAnUnpaidOneDoesNot() {
		login("13800000000", "123456");
		// Built directly rather than through open, so the test keeps the controller and can pause
		// and resume the wallet later.
		ActivityController<MyRechargeActivity> wallet = Robolectric.buildActivity(MyRechargeActivity.class).setup();
		TextView balance = wallet.get().findViewById(R.id.tv_online_card_balance);
		waitUntil("online card balance", () -> "余额：￥200.00".equals(balance.getText().toString()));

		wallet.get().findViewById(R.id.ll_online_card).performClick();
		RechargeActivity recharge = open(RechargeActivity.class, nextStarted(wallet.get()));
		TextView discount = recharge.findViewById(R.id.tv_discount);
		// The 9.5 discount makes the amount paid 0.95 of the amount recharged.
		waitUntil("recharge discount", () -> discount.getText().toString().equals("(享受9.5折优惠)"));
		((EditText) recharge.findViewById(R.id.et_money)).setText("."); // as typing ".5" begins
		// A lone "." must be read as 0 rather than break the pay amount.
		assertEquals("0.0元", ((TextView) recharge.findViewById(R.id.tv_pay)).getText().toString());
		((EditText) recharge.findViewById(R.id.et_money)).setText("100");
		// 100 × 0.95 = 95.0.
		assertEquals("95.0元", ((TextView) recharge.findViewById(R.id.tv_pay)).getText().toString());

		recharge.findViewById(R.id.btn_sure).performClick(); // the user cancels in Alipay
		waitUntil("cancel toast", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		// The cancelled payment leaves the balance at 200.00.
		assertEquals("200.00", card("20001").get("balance").getAsString());

		PayTask.setPaid(true);
		recharge.findViewById(R.id.btn_sure).performClick();
		// Waits for the result dialog holding a title view, not the loading dialog.
		Dialog dialog = shownDialog(R.id.tv_dialog_title);
		assertEquals("充值成功", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
		assertEquals("您已向账户余额中充入了100.00元", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
		// 200.00 + 100.00 = 300.00: the full recharge amount is credited, not the 95.00 that was
		// paid.
		assertEquals("300.00", card("20001").get("balance").getAsString());

		wallet.pause().resume(); // back in my wallet
		waitUntil("new balance", () -> "余额：￥300.00".equals(balance.getText().toString()));

		wallet.get().findViewById(R.id.rl_recharge_record).performClick();
		TradingRecordsActivity records = open(TradingRecordsActivity.class, nextStarted(wallet.get()));
		ListView list = records.findViewById(R.id.xListView);
		// The list wraps its adapter with header views, so the records adapter is unwrapped to
		// count and render its rows.
		TradingRecordsListViewAdapter adapter = (TradingRecordsListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitUntil("records", () -> adapter.getCount() == 2); // the old recharge and the paid one, not the cancelled one
		// Rows are rendered straight from the adapter; index 0 is the newest record.
		View newest = adapter.getView(0, null, list);
		assertEquals("充值金额：100.00元", text(newest, R.id.tv_recharge_money));
		// The amount paid is 95.00 after the discount.
		assertEquals("支付金额：95.00元", text(newest, R.id.tv_pay_money));
		assertEquals("充值成功", text(newest, R.id.tv_status));
		assertEquals("充值金额：200.00元", text(adapter.getView(1, null, list), R.id.tv_recharge_money));
	}

	@Test
	public void aPaidCinemaCardRechargeRaisesTheCardBalance() {
		login("13800000000", "123456");
		MyRechargeActivity wallet = open(MyRechargeActivity.class, new Intent());
		TextView balance = wallet.findViewById(R.id.tv_cinema_card_balance);
		// The balance text is filled in asynchronously, so the test waits for its prefix before
		// comparing it with the stored value.
		waitUntil("cinema card balance", () -> balance.getText().toString().startsWith("余额：￥"));
		String before = cinemaCard("8800150000001234").get("balance").getAsString();
		assertEquals("余额：￥" + before, balance.getText().toString());

		wallet.findViewById(R.id.ll_cinema_card).performClick();
		OffLineCardRechargeActivity recharge = open(OffLineCardRechargeActivity.class, nextStarted(wallet));
		TextView tip = recharge.findViewById(R.id.tv_recharge_tip);
		// The tip reflects the card's level; this member is gold, with a minimum of 100.
		waitUntil("card minimum", () -> "*金卡会员，最低充值100元".equals(tip.getText().toString()));
		recharge.findViewById(R.id.tv_charge_two).performClick(); // quick amount 200
		assertEquals("200", ((EditText) recharge.findViewById(R.id.et_recharge_money)).getText().toString());

		PayTask.setPaid(true);
		recharge.findViewById(R.id.btn_login).performClick();
		// On success the screen finishes itself with RESULT_OK.
		waitUntil("back to my wallet", recharge::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		// BigDecimal.equals also compares scale, so the stored balance must keep the same number
		// of decimal places as before plus 200.
		assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal("200")),
				new java.math.BigDecimal(cinemaCard("8800150000001234").get("balance").getAsString()));
	}

	@Test
	public void aPayPasswordIsSetWithTheSmsCodeThenChangedOnlyWithAMatchingConfirmation() {
		login("13900000000", "654321");
		MyRechargeActivity wallet = open(MyRechargeActivity.class, new Intent());
		wallet.findViewById(R.id.ll_online_card).performClick(); // no pay password yet: set one first
		SetPayPasswordActivity set = open(SetPayPasswordActivity.class, nextStarted(wallet));

		set.findViewById(R.id.rl_get_code).performClick();
		// The code is read from the server's stored SMS records, waiting until one exists.
		waitUntil("sms code", () -> smsCode("13900000000") != null);
		type(set, R.id.et_code, smsCode("13900000000"));
		type(set, R.id.et_set_pw, "135790");
		type(set, R.id.et_confirm_pw, "135790");
		set.findViewById(R.id.btn_next).performClick();
		waitUntil("pay password set", set::isFinishing);
		// The server keeps the MD5 of the pay password, so the hashes are compared.
		assertEquals(Store.md5("135790"), member("10002").get("_payPassword").getAsString());
		// The app's cached member now reports that a balance password is set.
		assertTrue(Contant.LoginInfo.member.isBalancePassword());

		ModifyPayPasswordActivity modify = open(ModifyPayPasswordActivity.class,
				reach(from -> ToActivity.goToModifyPayPasswordActivity(from, false)));
		type(modify, R.id.et_orignal_pw, "135790");
		type(modify, R.id.et_set_pw, "246802");
		// The confirmation differs from the new password in its last digit.
		type(modify, R.id.et_confirm_pw, "246801");
		modify.findViewById(R.id.btn_sure).performClick();
		waitUntil("mismatch toast", () -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		// The mismatch is refused before anything is stored: the hash is still that of 135790.
		assertEquals(Store.md5("135790"), member("10002").get("_payPassword").getAsString());

		type(modify, R.id.et_confirm_pw, "246802");
		modify.findViewById(R.id.btn_sure).performClick();
		waitUntil("pay password changed", modify::isFinishing);
		assertEquals(Store.md5("246802"), member("10002").get("_payPassword").getAsString());
	}

	@Test
	public void thePayPasswordIsKeptWhenTheSmsCodeOrTheOldPasswordIsWrong() {
		login("13800000000", "123456");
		SetPayPasswordActivity set = open(SetPayPasswordActivity.class,
				reach(from -> ToActivity.goToSetPayPasswordActivity(from, false, null)));
		set.findViewById(R.id.rl_get_code).performClick();
		waitUntil("sms code", () -> smsCode("13800000000") != null);
		String code = smsCode("13800000000");
		// Types a code that always differs from the one that was sent.
		type(set, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(set, R.id.et_set_pw, "111111");
		type(set, R.id.et_confirm_pw, "111111");
		set.findViewById(R.id.btn_next).performClick();
		waitUntil("wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(set.isFinishing());

		ModifyPayPasswordActivity modify = open(ModifyPayPasswordActivity.class,
				reach(from -> ToActivity.goToModifyPayPasswordActivity(from, false)));
		// Wrong original password; the new one matches its confirmation, so only the old-password
		// check can refuse it.
		type(modify, R.id.et_orignal_pw, "654321");
		type(modify, R.id.et_set_pw, "222222");
		type(modify, R.id.et_confirm_pw, "222222");
		modify.findViewById(R.id.btn_sure).performClick();
		waitUntil("wrong old password refused", () -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		// Neither refusal changed the stored hash of 123456.
		assertEquals(Store.md5("123456"), member("10001").get("_payPassword").getAsString());
	}

	@Test
	public void rechargeAmountsOutsideTheLimitsAreRefused() {
		login("13800000000", "123456");
		// Count of stored recharges before the attempts; the last check shows that no refused
		// amount added one.
		int recharges = server.store().list("recharges").size();
		MyRechargeActivity wallet = open(MyRechargeActivity.class, new Intent());
		TextView cardBalance = wallet.findViewById(R.id.tv_cinema_card_balance);
		// Waits until the cards have loaded before opening the recharge screens.
		waitUntil("cards", () -> cardBalance.getText().length() > 0);

		wallet.findViewById(R.id.ll_online_card).performClick();
		RechargeActivity recharge = open(RechargeActivity.class, nextStarted(wallet));
		TextView min = recharge.findViewById(R.id.tv_min_money);
		waitUntil("recharge minimum", () -> "*最低充值金额50.0元".equals(min.getText().toString()));
		// Online card limits: 600 is over the 500 single-recharge maximum, and 30 is under the
		// 50.0 minimum.
		type(recharge, R.id.et_money, "600");
		recharge.findViewById(R.id.btn_sure).performClick();
		waitUntil("over the limit", () -> "单笔充值金额不能超过500元".equals(ShadowToast.getTextOfLatestToast()));
		type(recharge, R.id.et_money, "30");
		recharge.findViewById(R.id.btn_sure).performClick();
		waitUntil("under the minimum", () -> "最低充值金额50.0元".equals(ShadowToast.getTextOfLatestToast()));

		wallet.findViewById(R.id.ll_cinema_card).performClick();
		OffLineCardRechargeActivity card = open(OffLineCardRechargeActivity.class, nextStarted(wallet));
		TextView tip = card.findViewById(R.id.tv_recharge_tip);
		waitUntil("card minimum", () -> tip.getText().toString().endsWith("最低充值100元"));
		// Cinema card limits for this gold member: at least 100, and at most 2000 per recharge.
		type(card, R.id.et_recharge_money, "50");
		card.findViewById(R.id.btn_login).performClick();
		waitUntil("card under the minimum", () -> "金卡会员最低充值100".equals(ShadowToast.getTextOfLatestToast()));
		type(card, R.id.et_recharge_money, "2500");
		card.findViewById(R.id.btn_login).performClick();
		waitUntil("card over the limit", () -> "单笔金额不能超过2000".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(recharges, server.store().list("recharges").size());
	}

	// ---------------------------------------------------------------- helpers

	/** Waits until the screen shows its dialog holding the view of the id (not the loading dialog), and gives it. */
	static Dialog shownDialog(int id) {
		// Only the latest dialog is checked, and a loading dialog may be the latest for a while;
		// requiring the view id skips past it.
		waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The intent that a ToActivity.goTo* method starts, called from a screen. */
	static Intent reach(Consumer<Activity> goTo) {
		// A bare host activity gives the goTo method a context; the intent it starts is captured
		// without launching the target.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		goTo.accept(from);
		return nextStarted(from);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The latest sms code that the stand-in sent to the mobile, or null. */
	static String smsCode(String mobile) {
		List<JsonObject> sent = server.store().where("smsCodes", "_mobile", mobile);
		// The last entry stored for the mobile is taken as the latest code; null when none was
		// sent.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("_code").getAsString();
	}

	static JsonObject member(String id) {
		return server.store().find("members", "id", id);
	}

	static JsonObject card(String mrId) {
		return server.store().find("memberCards", "mrId", mrId);
	}

	static JsonObject cinemaCard(String number) {
		return server.store().find("offlineCards", "cardNumber", number);
	}
}
