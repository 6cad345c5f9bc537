/*
 * Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent (no Maven registry serves the QQ SDK, and there
 * is no QQ client here). login() answers cancelled, unless a test's own call has given it an account with the
 * static giveAccount; then the session is that account and the listener gets it. logout() clears the session.
 * One instance for each app id, as createInstance hands out.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** The QQ account that the next logins answer; null: logins are cancelled. */
	private static String sOpenId;
	private static String sAccessToken;
	private static String sExpiresIn;
	private static String sNickname;

	private static Tencent sInstance;

	private final String appId;
	private String openId;
	private String accessToken;
	/** When the access token expires, in milliseconds since the epoch. */
	private long expiresTime;

	/**
	 * Test hook: logins answer this QQ account from now on (expiresIn in seconds).
	 */
	public static void giveAccount(String openId, String accessToken, String expiresIn, String nickname) {
		sOpenId = openId;
		sAccessToken = accessToken;
		sExpiresIn = expiresIn;
		sNickname = nickname;
	}

	/** Test hook: takes the account back; logins are cancelled again. */
	public static void clearAccount() {
		giveAccount(null, null, null, null);
	}

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		if (sInstance == null || !sInstance.appId.equals(appId)) {
			sInstance = new Tencent(appId);
		}
		return sInstance;
	}

	/**
	 * Logs in to QQ: with a given account the session becomes that account and the listener gets onComplete
	 * with its JSON; otherwise the listener gets onCancel. Returns 0.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		if (sOpenId == null) {
			listener.onCancel();
			return 0;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", sOpenId);
			response.put("access_token", sAccessToken);
			response.put("expires_in", sExpiresIn);
			response.put("nickname", sNickname);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return 0;
		}
		setOpenId(sOpenId);
		setAccessToken(sAccessToken, sExpiresIn);
		listener.onComplete(response);
		return 0;
	}

	/** Logs out: the session is cleared. */
	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresTime = 0;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
				&& expiresTime > System.currentTimeMillis();
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Sets the access token of the session; expiresIn in seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				seconds = Long.parseLong(expiresIn);
			} catch (NumberFormatException e) {
				seconds = 0;
			}
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000;
	}
}
