/*
 * Stores a Sina Weibo OAuth token's uid, access token and expiry in a private SharedPreferences
 * file, and can wipe that file. A null argument makes either method return without touching
 * storage.
 */
package ixravia.cn.vcfilm.base.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博的Token保存在SharedPreferences中.
 */
public class AccessTokenKeeper {

	/**
	 * writeAccessToken and clear use the same file name, so clear removes what writeAccessToken
	 * stored.
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";

	/**
	 * 保存 Token 对象到 SharedPreferences.
	 * 
	 * @param context
	 * @param token Token 对象
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (null == context || null == token) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// The expiry from getExpiresTime is stored as a long under the expires_in key.
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		// commit writes synchronously. Its success result is ignored here.
		editor.commit();
	}

	/**
	 * 清空 SharedPreferences 中的 Token 信息.
	 * 
	 * @param context
	 */
	public static void clear(Context context) {
		if (null == context) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// clear removes every key in this file, not only the three written above.
		editor.clear();
		editor.commit();
	}
}
