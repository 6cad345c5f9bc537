/*
 * Robolectric tests of signing in: by mobile and password, by QQ and Weibo, registering, and
 * setting a new password. Each test opens a screen, types into its fields, clicks, and then polls
 * with waitUntil until the app's asynchronous answer lands. It then checks the static
 * Contant.LoginInfo, the values the app saves through SharedPreferencesUtil, and the records in
 * server.store(). The static helpers are package-visible so another test class can drive the same
 * screens. Login state is global, so signOut clears it on both sides of every test.
 */
package cinema.cn.vcfilm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import ixravia.cn.vcfilm.base.weibo.LoginWeibo;
import ixravia.cn.vcfilm.base.weibo.WeiboListener;
import vcfilm.server.Store;

/** Account jobs of signing in: login by mobile, QQ and Weibo login, register, find password. */
public class AccountLoginTest extends ServerTestBase {

	/**
	 * Running both before and after means a test that fails halfway cannot leave a logged-in
	 * member or a given QQ or Weibo account to the next test. Any test class that ran earlier
	 * cannot leak one in either.
	 */
	@Before
	@After
	public void signOut() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Contant.LoginActivity = null;
		Tencent.clearAccount();
		SsoHandler.clearAccount();
	}

	// ---------------------------------------------------------------- helpers shared with AccountSettingsTest

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The login screen, opened as ToActivity.goToLoginActivity opens it. */
	static LoginActivity openLogin() {
		// The cinema id travels as the "bundle_key_cinemaid" extra, taken from the current cinema
		// when the screen opens.
		return open(LoginActivity.class, new Intent(app(), LoginActivity.class)
				.putExtra("bundle_key_cinemaid", Contant.CinemaInfo.cinemaId));
	}

	/** Logs in with QQ on the login screen, with the account given to the QQ sign-in stand-in. */
	static LoginActivity loginWithQQ(String openId, String nickname) {
		// The token is derived from the open id, so "QQ00000001" gets "qq-token-QQ00000001".
		Tencent.giveAccount(openId, "qq-token-" + openId, "7776000", nickname);
		LoginActivity login = openLogin();
		login.findViewById(R.id.img_tencent).performClick();
		// Waits for both signs together: the member is marked logged in, and the login screen has
		// finished itself.
		waitUntil("QQ login", () -> Contant.LoginInfo.isLogin && login.isFinishing());
		return login;
	}

	/** Opens the screen that a ToActivity.goTo* call makes from a plain screen of the app. */
	static <T extends Activity> T openFrom(Class<T> type, java.util.function.Consumer<Activity> goTo) {
		// setup() brings the bare activity to resumed, so the goTo call can start a screen from it
		// and that start is recorded for nextStarted.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		goTo.accept(from);
		return openNext(from, type);
	}

	/** Opens the screen that the activity started last, which must be of the type. */
	static <T extends Activity> T openNext(Activity from, Class<T> type) {
		// A null result means the activity started nothing, and the assertion reports it with the
		// caller's class name.
		Intent next = nextStarted(from);
		assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
		// Compares class names only, so the intent's extras are passed on unchecked to open.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the view that shows the text (buttons that the layout wires by android:onClick). */
	static void tap(Activity a, int textId) {
		// Searches the whole window from the decor view, so the match need not sit under any
		// particular layout.
		View v = withText(a.getWindow().getDecorView(), a.getString(textId));
		assertNotNull("nothing shows " + a.getString(textId), v);
		v.performClick();
	}

	/**
	 * Depth-first in child order, returning the first visible TextView whose text equals the
	 * string. A button inside a hidden group is skipped because isShown checks the view's
	 * ancestors as well. contentEquals compares characters only, so styled text still matches.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The verification code that the server stand-in keeps for the mobile (it sends no SMS), once the screen
	 * has the answer of the send (it keeps the code's outTime to send back).
	 */
	static String codeFor(String mobile) {
		// A record counts only when the newest code for the mobile carries the same _outTime the
		// app saved. This ties the code to this send and not to one stored by an earlier request
		// for the same mobile.
		waitUntil("a code for " + mobile, () -> {
			List<JsonObject> codes = server.store().where("smsCodes", "_mobile", mobile);
			return !codes.isEmpty() && Store.str(codes.get(codes.size() - 1), "_outTime").equals(SharedPreferencesUtil.getOutTime(app()));
		});
		// Queries again because the list inside the lambda is gone, and takes the same last record
		// the wait accepted.
		List<JsonObject> codes = server.store().where("smsCodes", "_mobile", mobile);
		return Store.str(codes.get(codes.size() - 1), "_code");
	}

	static void waitToast(String text) {
		// Only the latest toast is checked, so a toast that another one replaced before the poll
		// will never match.
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static JsonObject member(String mobile) {
		// Returns null when no member has the mobile, which the wrong-code test asserts on.
		return server.store().find("members", "mobile", mobile);
	}

	// ---------------------------------------------------------------- login by mobile

	@Test
	public void loginWithTheRightPasswordLogsInAndIsRemembered() {
		// Mobile 13800000000 with password 123456 is a member in the server's data whose id is
		// 10001.
		login("13800000000", "123456");

		assertEquals("10001", Contant.LoginInfo.member.getId());
		assertEquals("ok", Contant.LoginInfo.memberLogin.getStatus());
		assertEquals("13800000000", SharedPreferencesUtil.getMemberMobile(app()));
		// The password is remembered as the digest from Md5Util.generatePassword, never as the
		// typed text.
		assertEquals(Md5Util.generatePassword("123456"), SharedPreferencesUtil.getMemberPassword(app()));
	}

	@Test
	public void anEmptyFieldOrAShortMobileIsRefusedWithItsMessageAndNoRequest() {
		// The first click has a mobile but no password. The second click has a 10-digit mobile,
		// one short of the 11 digits in the valid numbers, and brings up the mobile message
		// instead.
		LoginActivity login = openLogin();

		type(login, R.id.et_mobile, "13800000000");
		login.findViewById(R.id.btn_login).performClick();
		waitToast(login.getString(R.string.login_no_null));

		type(login, R.id.et_mobile, "1380000000");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitToast(login.getString(R.string.login_mobile));

		// The loading dialog is the sign that a request went out, so no dialog means both refusals
		// happened before any request.
		assertNull("a request was made (the loading dialog shows)", ShadowDialog.getLatestDialog());
		assertFalse(Contant.LoginInfo.isLogin);
		assertFalse(login.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessageAndNothingIsSaved() {
		LoginActivity login = openLogin();
		type(login, R.id.et_mobile, "13800000000");
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();

		// This text comes from the server's answer, not from the app's own strings.
		waitToast("手机号或密码错误");
		assertFalse(Contant.LoginInfo.isLogin);
		assertFalse(login.isFinishing());
		// An empty saved mobile means the failed attempt remembered nothing.
		assertEquals("", SharedPreferencesUtil.getMemberMobile(app()));
	}

	// ---------------------------------------------------------------- QQ and Sina Weibo

	@Test
	public void qqLoginWithAGivenAccountLogsInThroughTheOpenLogin() {
		loginWithQQ("QQ00000001", "QQ影迷");

		// Logging in through QQ leaves a record in openAccounts that ties the QQ uid to a member
		// id under source "qq".
		JsonObject tie = server.store().find("openAccounts", "uid", "QQ00000001");
		assertEquals("qq", Store.str(tie, "source"));
		assertEquals(Store.str(tie, "_memberId"), Contant.LoginInfo.member.getId());
		assertEquals("QQ影迷", Contant.LoginInfo.member.getNickName());
		assertEquals("QQ00000001", SharedPreferencesUtil.getOpenId(app()));
		assertEquals("qq", SharedPreferencesUtil.getOpenFrom(app()));
	}

	@Test
	public void weiboLoginOfATiedAccountLogsInAsItsMember() {
		// This Weibo uid is already tied to member 10001 in the server's data, so the login takes
		// that member instead of creating one.
		SsoHandler.giveAccount("5000000001", "wb-token", "7776000", "微博小V");
		LoginActivity login = openLogin();
		login.findViewById(R.id.img_sinaweibo).performClick();

		waitUntil("Weibo login", () -> Contant.LoginInfo.isLogin && login.isFinishing());
		assertEquals("10001", Contant.LoginInfo.member.getId());
		assertEquals("wb", SharedPreferencesUtil.getOpenFrom(app()));

		// An array lets the anonymous listener record its call, since a local variable it captures
		// cannot be assigned.
		boolean[] told = new boolean[2]; // the SDK helper LoginWeibo tells its listener whether the sign-in holds
		new LoginWeibo(login).auth(new WeiboListener() {
			@Override
			public void init(boolean flag) {
				told[0] = true;
				told[1] = flag;
			}
		});
		// Passes only if init was called and its flag was true.
		assertTrue("LoginWeibo's listener is told nothing", told[0] && told[1]);
	}

	@Test
	public void aCancelledQQSignInLeavesTheLoginScreenSignedOut() {
		// signOut gave QQ no account, so the sign-in comes back with nothing. idleFor gives that
		// answer half a second to arrive.
		LoginActivity login = openLogin();
		login.findViewById(R.id.img_tencent).performClick();
		idleFor(500);

		// getLatestDialog must be non-null here, so a dialog was shown and then dismissed.
		assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog().isShowing());
		assertFalse(Contant.LoginInfo.isLogin);
		assertFalse(login.isFinishing());
	}

	// ---------------------------------------------------------------- register

	@Test
	public void registerWithTheCodeTheServerKeptCreatesAMemberThatIsLoggedIn() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = openNext(login, RegisterActivity.class);

		type(register, R.id.et_mobile, "13600000000");
		register.findViewById(R.id.btn_code).performClick();
		// The code is read from the store because no SMS is sent.
		String code = codeFor("13600000000");
		// The countdown must be visible before the code is typed, which shows the send answer has
		// come back to the screen.
		waitUntil("the countdown", () -> register.findViewById(R.id.tv_countdown).getVisibility() == View.VISIBLE);
		type(register, R.id.et_code, code);
		type(register, R.id.et_nick_name, "新来的影迷");
		type(register, R.id.et_password, "abc123");
		register.findViewById(R.id.btn_commit).performClick();

		waitUntil("register and login", () -> Contant.LoginInfo.isLogin && register.isFinishing());
		// A completed registration closes the login screen that opened registration, as well as
		// the registration screen.
		assertTrue("the login screen closes too", login.isFinishing());
		JsonObject member = member("13600000000");
		assertEquals("新来的影迷", Store.str(member, "nickName"));
		assertEquals(Md5Util.generatePassword("abc123"), Store.str(member, "password"));
		assertEquals(Store.str(member, "id"), Contant.LoginInfo.member.getId());
		assertEquals("13600000000", SharedPreferencesUtil.getMemberMobile(app()));
	}

	@Test
	public void codesAreRefusedForARegisteredMobileAndWhenWrong() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = openNext(login, RegisterActivity.class);
		type(register, R.id.et_mobile, "13800000000");
		register.findViewById(R.id.btn_code).performClick();
		// A mobile that is already a member is refused before any code is kept for it.
		waitToast("该手机号已注册，请直接登录");
		assertTrue(server.store().where("smsCodes", "_mobile", "13800000000").isEmpty());

		type(register, R.id.et_mobile, "13600000009");
		register.findViewById(R.id.btn_code).performClick();
		String code = codeFor("13600000009");
		// Types a code that is certain to be wrong: if the real code is "000000" it types
		// "111111", otherwise "000000".
		type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.et_nick_name, "猜错了");
		type(register, R.id.et_password, "abc123");
		register.findViewById(R.id.btn_commit).performClick();

		waitToast("验证码错误");
		assertNull(member("13600000009"));
		assertFalse(Contant.LoginInfo.isLogin);
	}

	// ---------------------------------------------------------------- find password

	@Test
	public void findPasswordSetsANewOneThatLogsIn() {
		LoginActivity login = openLogin();
		type(login, R.id.et_mobile, "13900000000");
		// The mobile typed on the login screen is carried to the find-password screen, as the next
		// assertion checks.
		login.findViewById(R.id.tv_forget_password).performClick();
		UserFindPasswordActivity find = openNext(login, UserFindPasswordActivity.class);
		assertEquals("13900000000", ((EditText) find.findViewById(R.id.et_mobile)).getText().toString());

		find.findViewById(R.id.btn_code).performClick();
		type(find, R.id.et_code, codeFor("13900000000"));
		type(find, R.id.et_password, "xyz789");
		find.findViewById(R.id.btn_commit).performClick();

		waitUntil("the new password", find::isFinishing);
		assertEquals(Md5Util.generatePassword("xyz789"), Store.str(member("13900000000"), "password"));
		// The real proof that the new password took effect is a full login with it, as member
		// 10002.
		login("13900000000", "xyz789");
		assertEquals("10002", Contant.LoginInfo.member.getId());
	}
}
