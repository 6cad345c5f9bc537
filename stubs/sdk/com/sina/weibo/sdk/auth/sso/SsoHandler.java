/*
 * Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler: the Weibo sign-in
 * (no Maven registry serves the Weibo SDK, and there is no Weibo client here). authorize() answers cancelled,
 * unless a test's own call has given it an account with the static giveAccount; then it answers that account.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/** The account that the next sign-ins answer, as the values of onComplete; null: sign-ins are cancelled. */
	private static Bundle sAccount = null;

	/**
	 * Test hook: sign-ins answer this Weibo account from now on (expiresIn in seconds).
	 */
	public static void giveAccount(String uid, String accessToken, String expiresIn) {
		giveAccount(uid, accessToken, expiresIn, null);
	}

	/**
	 * Test hook: sign-ins answer this Weibo account, with its user name, from now on (expiresIn in seconds).
	 */
	public static void giveAccount(String uid, String accessToken, String expiresIn, String userName) {
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", accessToken);
		values.putString("expires_in", expiresIn);
		values.putString("remind_in", expiresIn);
		if (userName != null) {
			values.putString("userName", userName);
		}
		sAccount = values;
	}

	/** Test hook: takes the account back; sign-ins are cancelled again. */
	public static void clearAccount() {
		sAccount = null;
	}

	/** The stand-in opens no Weibo client, so it needs neither the activity nor the registration. */
	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	/**
	 * Signs in: the listener gets onComplete with the given account, or onCancel when there is none.
	 */
	public void authorize(WeiboAuthListener listener) {
		// The listener is called before authorize returns. The real handler answers later, through
		// authorizeCallBack, which the calling activity's onActivityResult passes the result to.
		if (sAccount == null) {
			listener.onCancel();
		} else {
			listener.onComplete(new Bundle(sAccount));
		}
	}

	/**
	 * The result of the Weibo client's sign-in screen. The stand-in opens no such screen (authorize has
	 * answered already), so no result of it comes back here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
