/*
 * Covers what a logged-in member does from My account and Settings: changing the password, binding
 * or changing the mobile, editing the nickname and avatar, sending feedback, logging out and
 * clearing the cache. Each test logs in through login or loginWithQQ and opens screens through the
 * same ToActivity.goTo calls the app uses, via openFrom or openNext. It then acts on the views and
 * checks Contant.LoginInfo, saved preferences and records in server.store(). The helpers are
 * reused statically from AccountLoginTest.
 */
package cinema.cn.vcfilm.ui.activity;

import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.app;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.codeFor;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.loginWithQQ;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.member;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.openFrom;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.openNext;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.tap;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.type;
import static cinema.cn.vcfilm.ui.activity.AccountLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import vcfilm.server.Store;

/** Account jobs of a logged-in member: password, mobile, profile, feedback, settings and log out. */
public class AccountSettingsTest extends ServerTestBase {

	/**
	 * Unlike AccountLoginTest's version, this leaves Contant.LoginActivity as it is. It is also
	 * called mid-test in the binding test to drop the QQ login before a mobile login.
	 */
	@Before
	@After
	public void signOut() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		Tencent.clearAccount();
		SsoHandler.clearAccount();
	}

	/** A picked photo: a PNG of one pixel. */
	private static final String ONE_PIXEL_PNG =
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/** My account, opened as TabMyFm opens it (ToActivity.goToUserAccountActivity). */
	private static UserAccountActivity openAccount() {
		return openFrom(UserAccountActivity.class, from -> ToActivity.goToUserAccountActivity(from, false));
	}

	// ---------------------------------------------------------------- change password

	@Test
	public void changePasswordFromMyAccountSetsTheNewOne() {
		// In the server data, 13900000000 has the password 654321.
		login("13900000000", "654321");
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.ll_change_pwd).performClick();
		UserChangePasswordActivity change = openNext(account, UserChangePasswordActivity.class);

		type(change, R.id.et_opassword, "654321");
		type(change, R.id.et_npassword, "pass9876");
		tap(change, R.string.find_password_sure);

		// Success shows only as the screen finishing. Both the server record and the saved
		// password must then hold the new one, so the next start logs in with it.
		waitUntil("the password change", change::isFinishing);
		assertEquals(Md5Util.generatePassword("pass9876"), Store.str(member("13900000000"), "password"));
		assertEquals(Md5Util.generatePassword("pass9876"), SharedPreferencesUtil.getMemberPassword(app()));
	}

	@Test
	public void aWrongOldPasswordOrAMobileOfAnotherMemberIsRefused() {
		login("13800000000", "123456");
		UserChangePasswordActivity change = openFrom(UserChangePasswordActivity.class,
				from -> ToActivity.goToUserChangePasswordActivity(from, false));
		// A wrong old password brings the server's message, the screen stays open, and the stored
		// password stays unchanged.
		type(change, R.id.et_opassword, "999999");
		type(change, R.id.et_npassword, "pass9876");
		tap(change, R.string.find_password_sure);
		waitToast("原密码不正确");
		assertFalse(change.isFinishing());
		assertEquals(Md5Util.generatePassword("123456"), Store.str(member("13800000000"), "password"));

		// Step two is opened directly with the value guess, not with anything step one produced.
		// The server must therefore refuse both the code request for a mobile held by another
		// member and the final commit.
		UserModifyMobileStep2Activity step2 = openFrom(UserModifyMobileStep2Activity.class,
				from -> ToActivity.goToUserModifyMobileStep2Activity(from, false, "guess"));
		type(step2, R.id.et_mobile_modify_mobile_step2, "13900000000");
		step2.findViewById(R.id.btn_code).performClick();
		waitToast("该手机号已被其他账户绑定");
		// 123456 is typed without a valid code for a free mobile. The commit is refused with the
		// step-one message, and member 10001 keeps its mobile.
		type(step2, R.id.et_code_modify_mobile, "123456");
		tap(step2, R.string.find_password_sure);
		waitToast("请先验证原手机号");
		assertEquals("13800000000", Store.str(server.store().find("members", "id", "10001"), "mobile"));
	}

	// ---------------------------------------------------------------- bind a mobile

	@Test
	public void aQQAccountBindsAMobileAndThenLogsInWithIt() {
		loginWithQQ("QQ00000002", "QQ新朋友");
		UserAccountActivity account = openAccount();
		// A fresh QQ account has no mobile, so tv_mobile shows the bind prompt. The same row then
		// opens UserBindMobileActivity rather than the modify screen.
		assertEquals(account.getString(R.string.user_account_bind_mobile),
				((TextView) account.findViewById(R.id.tv_mobile)).getText().toString());
		account.findViewById(R.id.rl_bind_mobile).performClick();
		UserBindMobileActivity bind = openNext(account, UserBindMobileActivity.class);

		type(bind, R.id.et_bind_mobile, "13500000000");
		bind.findViewById(R.id.btn_code).performClick();
		type(bind, R.id.et_bind_code, codeFor("13500000000"));
		type(bind, R.id.et_bind_password, "qq1234");
		bind.findViewById(R.id.btn_bind_commit).performClick();

		// After binding, the member found by the new mobile in the store is the one the QQ login
		// made.
		waitUntil("the binding", bind::isFinishing);
		assertEquals("13500000000", Contant.LoginInfo.member.getMobile());
		JsonObject member = member("13500000000");
		assertEquals(Contant.LoginInfo.member.getId(), Store.str(member, "id"));

		// Drops the QQ login and the QQ account, so the next login uses only the mobile and the
		// password set while binding.
		signOut();
		login("13500000000", "qq1234");
		assertEquals(Store.str(member, "id"), Contant.LoginInfo.member.getId());
	}

	// ---------------------------------------------------------------- change the mobile in two steps

	@Test
	public void theMobileChangesInTwoStepsWithACodeToEachMobile() {
		login("13700000000", "123456");
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.rl_bind_mobile).performClick();
		UserModifyMobileActivity step1 = openNext(account, UserModifyMobileActivity.class);
		// Step one shows the current mobile masked, keeping the first three and last four digits:
		// 13700000000 becomes 137****0000.
		assertEquals("137****0000", ((EditText) step1.findViewById(R.id.et_mobile_modify_mobile)).getText().toString());

		// The first code goes to the old mobile. Step one finishes before handing over, and
		// openNext reads step two from the Intent step one started.
		step1.findViewById(R.id.btn_code).performClick();
		type(step1, R.id.et_code_modify_mobile, codeFor("13700000000"));
		step1.findViewById(R.id.btn_next).performClick();
		waitUntil("step one", step1::isFinishing);
		UserModifyMobileStep2Activity step2 = openNext(step1, UserModifyMobileStep2Activity.class);

		type(step2, R.id.et_mobile_modify_mobile_step2, "13300000000");
		step2.findViewById(R.id.btn_code).performClick();
		// Step two sends a second code, this time to the new mobile, and only that code is typed.
		type(step2, R.id.et_code_modify_mobile, codeFor("13300000000"));
		tap(step2, R.string.find_password_sure);

		waitUntil("step two", step2::isFinishing);
		assertEquals("13300000000", Contant.LoginInfo.member.getMobile());
		assertEquals("13300000000", Store.str(server.store().find("members", "id", "10003"), "mobile"));
		// The old mobile finds no member any more: record 10003 changed in place rather than a new
		// record being added.
		assertNull(member("13700000000"));
		assertEquals("the next start logs in with the new mobile", "13300000000", SharedPreferencesUtil.getMemberMobile(app()));
		// The saved password stays as it was; only the saved mobile follows the change.
		assertEquals(Md5Util.generatePassword("123456"), SharedPreferencesUtil.getMemberPassword(app()));
	}

	// ---------------------------------------------------------------- nickname and avatar

	@Test
	public void theNicknameAndTheAvatarChangeFromTheProfile() throws IOException {
		login("13800000000", "123456");
		UserAccountActivity account = openAccount();
		account.findViewById(R.id.rl_name).performClick();
		UserInfoActivity info = openNext(account, UserInfoActivity.class);
		// The profile screen starts with the member's current nickname from the login.
		assertEquals("小V影迷", ((EditText) info.findViewById(R.id.user_nickname)).getText().toString());

		type(info, R.id.user_nickname, "改名的影迷");
		info.findViewById(R.id.btn_submit).performClick();
		// Waits on the static member, which the screen updates after the server's answer, then
		// checks the server record as well.
		waitUntil("the nickname", () -> "改名的影迷".equals(Contant.LoginInfo.member.getNickName()));
		assertEquals("改名的影迷", Store.str(server.store().find("members", "id", "10001"), "nickName"));

		info.findViewById(R.id.rl_usericon).performClick();
		// Choosing the avatar starts an ACTION_PICK Intent, which the test answers itself instead
		// of a gallery.
		Intent pick = nextStarted(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(info.getCacheDir(), "picked.png");
		// The decoded constant is written to the cache dir so the result Intent can point to it by
		// a file Uri.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(Base64.getDecoder().decode(ONE_PIXEL_PNG));
		}
		// receiveResult delivers the result to the activity's onActivityResult for the pick
		// Intent, as the system would after a choice.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitToast("头像修改成功");
		// The server keeps the avatar as Base64 equal to the constant, so the file's bytes reached
		// it unchanged.
		assertEquals(ONE_PIXEL_PNG, Store.str(server.store().find("members", "id", "10001"), "_icon"));
	}

	// ---------------------------------------------------------------- feedback

	@Test
	public void feedbackReachesTheServerWithTheMemberAndContact() {
		login("13800000000", "123456");
		UserFeedbackActivity feedback = openFrom(UserFeedbackActivity.class,
				from -> ToActivity.goToUserFeedbackActivity(from, false));

		feedback.findViewById(R.id.btn_right).performClick();
		// Sending with both fields empty creates no feedback record.
		assertTrue(server.store().list("feedbacks").isEmpty());

		type(feedback, R.id.et_suggestion, "希望增加夜场");
		type(feedback, R.id.et_contact, "qq:12345");
		feedback.findViewById(R.id.btn_right).performClick();

		waitUntil("the feedback", feedback::isFinishing);
		// Exactly one record, tied to the logged-in member, carries the typed message and contact.
		List<JsonObject> sent = server.store().where("feedbacks", "_memberId", "10001");
		assertEquals(1, sent.size());
		assertEquals("希望增加夜场", Store.str(sent.get(0), "_messages"));
		assertEquals("qq:12345", Store.str(sent.get(0), "_contactWay"));
	}

	// ---------------------------------------------------------------- settings: log out

	@Test
	public void logOutInTheSettingsForgetsTheMemberAndTheSavedLogin() {
		login("13800000000", "123456");
		SettingActivity setting = openFrom(SettingActivity.class, from -> ToActivity.goToSettingActivity(from, false));
		assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_exit).getVisibility());

		setting.findViewById(R.id.btn_exit).performClick();

		// No waiting is needed: the screen, the static login and the saved mobile and password are
		// cleared within the click itself.
		assertTrue(setting.isFinishing());
		assertFalse(Contant.LoginInfo.isLogin);
		assertNull(Contant.LoginInfo.member);
		assertEquals("", SharedPreferencesUtil.getMemberMobile(app()));
		assertEquals("", SharedPreferencesUtil.getMemberPassword(app()));
		// A second Settings screen opened after logging out hides the exit button.
		SettingActivity again = openFrom(SettingActivity.class, from -> ToActivity.goToSettingActivity(from, false));
		assertEquals(View.GONE, again.findViewById(R.id.btn_exit).getVisibility());
	}

	@Test
	public void theSettingsClearTheCacheAndOpenAboutAndTheTerms() {
		// No login here; the cache, About and terms rows work without a member.
		SettingActivity setting = openFrom(SettingActivity.class, from -> ToActivity.goToSettingActivity(from, false));
		setting.findViewById(R.id.rl_cache).performClick();
		waitToast(setting.getString(R.string.msg_clear_cachedata));

		setting.findViewById(R.id.rl_about).performClick();
		AboutActivity about = openNext(setting, AboutActivity.class);
		// About shows the current cinema's phone, the default from Contant in this test.
		assertEquals("影院服务电话:010-85998888", ((TextView) about.findViewById(R.id.tv_tel)).getText().toString());

		setting.findViewById(R.id.rl_protocol).performClick();
		assertNotNull(openNext(setting, UserProtocolActivity.class));
	}
}
