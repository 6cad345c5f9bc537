/*
 * Drives the app's member-card screens under Robolectric against the server the base class holds,
 * and checks both what each screen shows and what the server's store records afterwards. Each test
 * starts the app and logs a member in. It then opens a screen through the same ToActivity call the
 * app uses, wrapped by reach, taps through it, and polls with waitUntil until asynchronous replies
 * reach the views. Login and binding state live in static Contant fields and saved preferences, so
 * logOut clears them after every test. The refusals test also calls logOut partway through before
 * logging a second member in. The helpers at the end read bound cards and accounts straight from
 * the server's store.
 */
package cinema.cn.vcfilm.ui.activity;

import static cinema.cn.vcfilm.ui.activity.WalletJobsTest.reach;
import static cinema.cn.vcfilm.ui.activity.WalletJobsTest.shownDialog;
import static cinema.cn.vcfilm.ui.activity.WalletJobsTest.smsCode;
import static cinema.cn.vcfilm.ui.activity.WalletJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.ui.adapter.MyVIPCardsListViewAdapter;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import vcfilm.server.StubServer;

/**
 * The member-card jobs against the server stand-in: the cinema's member grades, claiming the online card and
 * seeing my cards, binding and unbinding the physical cinema card and the Hipiao account, and my prizes.
 */
public class MemberCardsJobsTest extends ServerTestBase {

	/**
	 * Every test begins from a freshly started app with no member logged in.
	 */
	@Before
	public void startTheApp() {
		startApp();
	}

	/** Logs the member out (and forgets the saved login, as the settings' exit does, so a new start logs nobody in). */
	@After
	public void logOut() {
		// These static fields hold the login, VIP, cinema and Hipiao state that the screens read.
		// Clearing each of them keeps a member or binding from one test out of the next one, where
		// a leftover isVIP or isBindHipiao would change what the screens show.
		SharedPreferencesUtil.saveMemberInfo(RuntimeEnvironment.getApplication(), "", "");
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Contant.LoginInfo.isVIP = false;
		Contant.CinemaInfo.cinemaInfo = null;
		Contant.isBindHipiao = false;
	}

	@Test
	public void theCinemasMemberGradesAreShownWithTheirRules() {
		// 13800000000 logs in as member 10001, as the prize URL below shows. The grades screen
		// only needs some logged-in member.
		login("13800000000", "123456");
		// reach hands the lambda a starting activity and yields the Intent that the ToActivity
		// call produced, which open then launches.
		OnLineCardGradeActivity grades = open(OnLineCardGradeActivity.class,
				reach(from -> ToActivity.goToOnLineCardGradeActivity(from, false)));
		LinearLayout list = grades.findViewById(R.id.ll);
		// The grades arrive from the server asynchronously, so the child count is polled until all
		// three rows are there. Only the first row and the last one (index 2) are checked.
		waitUntil("grades", () -> list.getChildCount() == 3);

		View first = list.getChildAt(0);
		assertEquals("普通会员", text(first, R.id.tv_grade_name));
		assertEquals("永久有效", text(first, R.id.tv_date));
		assertEquals("购票折扣9.8折", text(first, R.id.tv_discount));
		View diamond = list.getChildAt(2);
		assertEquals("钻石会员", text(diamond, R.id.tv_grade_name));
		assertEquals("12个月", text(diamond, R.id.tv_date));
		assertEquals("累计充值满1000元", text(diamond, R.id.tv_get_type));
		assertEquals("有效期内累计消费满1000元", text(diamond, R.id.tv_rule));
	}

	@Test
	public void aMemberClaimsTheCinemasOnlineCardAndSeesItInMyCards() {
		login("13900000000", "654321");
		ReceiveVIPCardActivity receive = open(ReceiveVIPCardActivity.class,
				reach(from -> ToActivity.goToReceiveVIPCardActivity(from, false, "VC影城", "1500")));
		// Applying both grants the card on the server and sets Contant.LoginInfo.isVIP, which is
		// checked once the dialog appears.
		receive.findViewById(R.id.btn_apply).performClick();
		// The success dialog is found by its content view. The expected text carries the cinema
		// name that was passed to goToReceiveVIPCardActivity.
		Dialog dialog = shownDialog(R.id.tv_dialog_content);
		assertEquals("    恭喜您，成功领取了VC影城影院会员卡，将以线上会员价购票",
				((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
		assertTrue(Contant.LoginInfo.isVIP);

		// Dismissing the dialog is what starts MyOnlineCardActivity. nextStarted only reads the
		// intent that receive started, so open launches it separately.
		dialog.findViewById(R.id.btn_know).performClick();
		Intent next = nextStarted(receive);
		assertEquals(MyOnlineCardActivity.class.getName(), next.getComponent().getClassName());
		MyOnlineCardActivity card = open(MyOnlineCardActivity.class, next);
		TextView balance = card.findViewById(R.id.tv_balance);
		// A newly claimed card has a zero balance. Polling on that text waits for the card details
		// to load before the grade and validity are read.
		waitUntil("my online card", () -> "余额：￥0.00".equals(balance.getText().toString()));
		assertEquals("普通会员", text(card.getWindow().getDecorView(), R.id.tv_grade_name));
		assertEquals("有效期：永久有效", text(card.getWindow().getDecorView(), R.id.tv_valid));

		// Member 10002 held no card before the claim, so the list must show exactly the one just
		// claimed.
		MyVIPCardsActivity cards = open(MyVIPCardsActivity.class, reach(from -> ToActivity.goToMyVIPCardsActivity(from, false)));
		ListView list = cards.findViewById(R.id.xListView);
		waitUntil("my cards", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The list view wraps the app's adapter in a HeaderViewListAdapter. It is unwrapped so
		// that the count covers only real cards and leaves out header or footer rows.
		MyVIPCardsListViewAdapter adapter = (MyVIPCardsListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, adapter.getCount());
		// getView builds the row without a recycled view, so its texts can be read without laying
		// out the list.
		View item = adapter.getView(0, null, list);
		assertEquals("VC影城", text(item, R.id.tv_cinema_name));
		assertEquals("余额：0.00元", text(item, R.id.tv_balance));
		assertEquals("有效期：永久有效", text(item, R.id.tv_valid));
	}

	@Test
	public void theCinemaCardIsBoundShownAndUnbound() {
		login("13900000000", "654321");
		CinemaCardActivity screen = open(CinemaCardActivity.class, reach(from -> ToActivity.goToCinemaCardActivity(from, false)));
		View bind = screen.findViewById(R.id.cinema_card_activity_bind);
		View unbind = screen.findViewById(R.id.cinema_card_activity_unbind);
		assertEquals(View.VISIBLE, bind.getVisibility());

		type(screen, R.id.et_unbind_cinema_card_num, "8800150000005678");
		type(screen, R.id.et_unbind_cinema_card_pass, "666666");
		screen.findViewById(R.id.rl_bind).performClick();
		TextView money = screen.findViewById(R.id.tv_money);
		// Visibility alone is not enough. The balance text confirms that the bound card's details
		// have been filled in.
		waitUntil("bound card", () -> unbind.getVisibility() == View.VISIBLE && "￥80.00".equals(money.getText().toString()));
		assertEquals("银卡", text(unbind, R.id.tv_member_type));
		// The server now records member 10002 as the owner of the card.
		assertEquals("10002", cinemaCard("8800150000005678").get("_memberId").getAsString());

		screen.findViewById(R.id.rl_unbind).performClick();
		// The unbind confirmation is a platform AlertDialog, so its positive button is reached
		// through ShadowAlertDialog rather than by a view id.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("unbound", () -> bind.getVisibility() == View.VISIBLE);
		assertEquals("0", Contant.LoginInfo.memberLogin.getOutline());
		// Unbinding sets the member's outline flag to "0" and clears the card's _memberId on the
		// server to an empty string.
		assertEquals("", cinemaCard("8800150000005678").get("_memberId").getAsString());
	}

	@Test
	public void aHipiaoAccountIsVerifiedBoundWithTheSmsCodeShownInMyWalletAndUnbound() {
		login("13900000000", "654321");
		// A controller is kept, rather than using open, so that the same wallet can later be
		// paused and resumed and its refresh after binding can be observed.
		ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class,
				reach(from -> ToActivity.goToMyWalletActivity(from, false))).setup();
		MyWalletActivity wallet = controller.get();
		View unbound = wallet.findViewById(R.id.layout_my_wallet_hipiao_no_binding);
		View bound = wallet.findViewById(R.id.layout_my_wallet_hipiao_have_binding);
		TextView vcBalance = wallet.findViewById(R.id.tv_balance_vc);
		// Waiting for the VC balance makes sure the wallet's first load is done before the Hipiao
		// panels are checked.
		waitUntil("wallet", () -> vcBalance.getText().length() > 0);
		assertEquals(View.VISIBLE, unbound.getVisibility());

		wallet.findViewById(R.id.tv_binding).performClick();
		VerifyHipiaoActivity verify = open(VerifyHipiaoActivity.class, nextStarted(wallet));
		type(verify, R.id.et_account, "hipiao2");
		type(verify, R.id.et_password, "abc123");
		verify.findViewById(R.id.btn_next).performClick();
		// The account check is asynchronous, so the test waits until verify has started the next
		// screen before opening it.
		waitUntil("bind screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
		BindHipiaoActivity bindScreen = open(BindHipiaoActivity.class, nextStarted(verify));

		bindScreen.findViewById(R.id.rl_get_code).performClick();
		// smsCode reads the code that the server issued for 13700000000, which is the phone later
		// shown masked as the bound account's number. The poll waits until that code exists.
		waitUntil("sms code", () -> smsCode("13700000000") != null);
		type(bindScreen, R.id.et_code, smsCode("13700000000"));
		bindScreen.findViewById(R.id.btn_bind).performClick();
		// A successful bind finishes both BindHipiaoActivity and the verify screen.
		waitUntil("bound", bindScreen::isFinishing);
		assertTrue(verify.isFinishing());
		assertEquals("10002", hipiao("hipiao2").get("_memberId").getAsString());

		// Pausing and resuming runs the wallet's resume path, as on coming back to it. After that
		// the bound panel must appear with the account's balance of 20.00.
		controller.pause().resume(); // back in my wallet
		TextView hipiaoBalance = wallet.findViewById(R.id.tv_balance);
		waitUntil("bound account", () -> bound.getVisibility() == View.VISIBLE && "￥20.00".equals(hipiaoBalance.getText().toString()));
		assertEquals("137****0000", text(bound, R.id.tv_phone_num));

		wallet.findViewById(R.id.tv_unbunding).performClick();
		// Unbinding asks in a custom dialog, found by its unbind button.
		shownDialog(R.id.btn_unbind).findViewById(R.id.btn_unbind).performClick();
		waitUntil("unbound", () -> unbound.getVisibility() == View.VISIBLE);
		assertEquals("", hipiao("hipiao2").get("_memberId").getAsString());
	}

	@Test
	public void bindingsAreRefusedWithWrongPasswordsCardsOfOthersAndASecondClaim() {
		// Member 10001 first tries hipiao2 with a wrong password, and no next screen may be
		// started.
		login("13800000000", "123456");
		VerifyHipiaoActivity verify = open(VerifyHipiaoActivity.class, reach(from -> ToActivity.goToVerifyHipiaoActivity(from, false)));
		type(verify, R.id.et_account, "hipiao2");
		type(verify, R.id.et_password, "abc999");
		verify.findViewById(R.id.btn_next).performClick();
		waitUntil("wrong hipiao password", () -> "哈票账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, nextStarted(verify));
		// The app takes the server address from this system property. Pointing it at a closed
		// local port makes the next check fail, and finally restores the address so the later
		// steps reach the server again.
		String address = System.getProperty(StubServer.PROPERTY);
		System.setProperty(StubServer.PROPERTY, "http://localhost:1"); // the server can't be reached
		try {
			verify.findViewById(R.id.btn_next).performClick();
			waitUntil("the failed check", () -> "哈票账户验证失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty(StubServer.PROPERTY, address);
		}

		MyWalletActivity wallet = open(MyWalletActivity.class, reach(from -> ToActivity.goToMyWalletActivity(from, false)));
		TextView vcBalance = wallet.findViewById(R.id.tv_balance_vc);
		// A balance of 200.00 shows that member 10001 already holds the cinema's online card,
		// which is what makes the claim below a second claim.
		waitUntil("the balance of the member's online card", () -> "￥200.00".equals(vcBalance.getText().toString()));

		// The ImageLoader log count is taken before the screen opens, so the wait can tell when
		// the screen's two image loads are done and apply is tapped only after that.
		int imageLogs = ShadowLog.getLogsForTag("ImageLoader").size();
		ReceiveVIPCardActivity receive = open(ReceiveVIPCardActivity.class,
				reach(from -> ToActivity.goToReceiveVIPCardActivity(from, false, "VC影城", "1500")));
		waitUntil("the images of the member's card", () -> ShadowLog.getLogsForTag("ImageLoader").size() == imageLogs + 2);
		receive.findViewById(R.id.btn_apply).performClick();
		waitUntil("second claim", () -> "您已领取过该影院的会员卡".equals(ShadowToast.getTextOfLatestToast()));
		// The first member is logged out and the app started again, so the second half runs as
		// member 10002 with nothing left over from 10001.
		logOut();

		startApp();
		login("13900000000", "654321");
		CinemaCardActivity screen = open(CinemaCardActivity.class, reach(from -> ToActivity.goToCinemaCardActivity(from, false)));
		type(screen, R.id.et_unbind_cinema_card_num, "8800150000005678");
		// A wrong password for card 5678, then card 1234, which the server holds as bound to
		// 10001. Both refusals keep the bind form showing and change no card's owner.
		type(screen, R.id.et_unbind_cinema_card_pass, "000000");
		screen.findViewById(R.id.rl_bind).performClick();
		waitUntil("wrong card password", () -> "会员卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.et_unbind_cinema_card_num, "8800150000001234");
		type(screen, R.id.et_unbind_cinema_card_pass, "888888");
		screen.findViewById(R.id.rl_bind).performClick();
		waitUntil("card of another member", () -> "该会员卡已被其他会员绑定".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cinema_card_activity_bind).getVisibility());
		assertEquals("10001", cinemaCard("8800150000001234").get("_memberId").getAsString());
		// The logged-in member's record must not have picked up the number of the card that failed
		// to bind.
		assertFalse("8800150000005678".equals(Contant.LoginInfo.memberLogin.getCardNumber()));
	}

	@Test
	public void myPrizesPageListsTheMembersPrizes() throws IOException {
		login("13800000000", "123456");
		MyPrizeActivity prizes = open(MyPrizeActivity.class, reach(from -> ToActivity.goToMyPrizeActivity(from, false)));
		WebView webview = prizes.findViewById(R.id.webview);
		String url = shadowOf(webview).getLastLoadedUrl();
		// The web view loads the server's prizes page, with member id 10001 as a query parameter.
		assertEquals(System.getProperty("vcfilm.server") + "/page/prizes?memberId=10001", url);

		String page;
		// Robolectric's WebView renders nothing, so the same URL is fetched over HTTP to check the
		// page content that the web view would show.
		try (InputStream in = new URL(url).openStream()) { // what the web view shows
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("中份爆米花兑换券"));
		assertTrue(page, page.contains("兑换码：PZ000001"));
		assertTrue(page, page.contains("密码：5821"));
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject cinemaCard(String number) {
		// Finds the offlineCards record with this cardNumber. Its _memberId holds the bound
		// member's id, or an empty string once the card is unbound.
		return server.store().find("offlineCards", "cardNumber", number);
	}

	/**
	 * Finds the hipiaoAccounts record with this user. Its _memberId works the same way as for the
	 * cinema cards.
	 */
	private static JsonObject hipiao(String user) {
		return server.store().find("hipiaoAccounts", "user", user);
	}
}
