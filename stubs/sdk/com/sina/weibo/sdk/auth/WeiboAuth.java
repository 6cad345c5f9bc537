/*
 * Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuth: the app's Weibo registration
 * (app key, redirect url, scope) that a sign-in is made for (no Maven registry serves the Weibo SDK).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	private final Context context;
	private final String appKey;
	private final String redirectUrl;
	private final String scope;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
