/*
 * Signs a user in to Sina Weibo through the SDK's SSO handler and reports success or failure to a
 * WeiboListener. The constructor builds a WeiboAuth from the app key, redirect URL and requested
 * scopes. auth stores the listener and starts authorization, whose results arrive in the inner
 * AuthListener. A valid token is saved through AccessTokenKeeper; otherwise a toast shows any
 * returned code. auth must run before a callback fires, since onComplete and onWeiboException call
 * the stored listener.
 */
package ixravia.cn.vcfilm.base.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import ixravia.cn.vcfilm.base.bean.sinaweibo.Sinaweibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class LoginWeibo {

	private Activity activity;

	private static WeiboAuth mWeibo;
	private static Context mContext;

	private WeiboAuth mWeiboAuth;
	private Oauth2AccessToken mAccessToken;

	/** APP_KEY。必选 */
	private static final String CONSUMER_KEY_XIA = "YOUR_APP_KEY";
	/** Description:和开放平台上一致，必选 */
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/** 新浪微博认证类。提供对sso登陆的支持，同时也支持oauth 2.0认证登陆方式 */
	private SsoHandler mSsoHandler;

	private WeiboListener listener;

	public LoginWeibo(Activity activity) {
		this.activity = activity;
		// The scope argument is a single comma-separated list of permissions requested during
		// authorization.
		mWeiboAuth = new WeiboAuth(activity, CONSUMER_KEY_XIA, REDIRECT_URL,
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		mSsoHandler = new SsoHandler(activity, mWeiboAuth);
	}

	public void auth(WeiboListener l) {
		this.listener = l;
		// Each call builds a new SsoHandler, replacing the one from the constructor.
		mSsoHandler = new SsoHandler(activity, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener());
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 授权回调
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				Sinaweibo sinaweibo = new Sinaweibo();
				sinaweibo.setUid(values.getString("uid"));
				sinaweibo.setRemind_in(values.getString("remind_in"));
				sinaweibo.setAccess_token(values.getString("access_token"));
				sinaweibo.setExpires_in(values.getString("expires_in"));
				AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时；
				// 2. 当您注册的应用程序包名与签名不正确时；
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				// If the bundle carries no code, the message stays empty and the toast shows blank
				// text.
				String message = "";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
			// The listener gets true only when the parsed token is valid, after it has been saved.
			listener.init(mAccessToken.isSessionValid());
		}

		/**
		 * Cancellation makes no listener call, so a cancelled login never reaches init.
		 */
		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Any SDK exception shows its message, then reports failure to the listener.
			Toast.makeText(activity, "Auth exception : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
			listener.init(false);
		}
	}
}
