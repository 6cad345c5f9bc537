/*
 * Persists small pieces of app state in private SharedPreferences files. Each save method writes
 * one or more string or boolean keys, and a matching getter reads them back. Groups live in
 * separate files: login credentials in "member", third-party login data in "openMember", the login
 * source in "open_from", an order expiry in "outTime", the welcome type in "welcome" and click
 * flags in "vc". Every save uses commit, and every getter falls back to an empty string or false
 * when nothing was saved.
 */
package cinema.cn.vcfilm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	/**
	 * SharedPreferences存储用户信息
	 * 
	 * @param context
	 * @param mobile
	 * @param password
	 */

	public static void saveMemberInfo(Context context, String mobile, String password) {
		// Mobile and password go through one editor, so both land in the same commit;
		// getMemberMobile and getMemberPassword read back the same file and keys.
		SharedPreferences sp = context.getSharedPreferences("member", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("member_mobile", mobile);
		editor.putString("member_password", password);
		// commit writes to disk synchronously on the calling thread, and its boolean result is
		// ignored here.
		editor.commit();
	}

	public static String getMemberMobile(Context context) {
		SharedPreferences sp = context.getSharedPreferences("member", context.MODE_PRIVATE);
		// Returns "" before saveMemberInfo has run, so callers can test the result with
		// StringUtil.isEmpty.
		String mobile = sp.getString("member_mobile", "");
		return mobile;
	}

	public static String getMemberPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences("member", context.MODE_PRIVATE);
		String password = sp.getString("member_password", "");
		return password;
	}

	/**
	 * SharedPreferences存储用户信息 第三方登录信息
	 * 
	 * @param context
	 * @param openid
	 * @param access_token
	 * @param expires_in
	 */

	public static void saveOpenMemberInfo(Context context, String openid, String access_token, String expires_in) {
		// The three values share one commit; getOpenId, getAccessToken and getExpiresIn read them
		// back from "openMember" by the same keys.
		SharedPreferences sp = context.getSharedPreferences("openMember", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("openid", openid);
		editor.putString("access_token", access_token);
		editor.putString("expires_in", expires_in);
		editor.commit();
	}

	/**
	 * SharedPreferences存储第三方登录来源
	 * 
	 * @param context
	 * @param open_from
	 */

	public static void saveOpenFrom(Context context, String open_from) {
		// The login source is kept in its own "open_from" file, apart from the openMember data, so
		// it is written and read independently.
		SharedPreferences sp = context.getSharedPreferences("open_from", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("open_from_what", open_from);
		editor.commit();
	}

	/**
	 * @description 获取openfrom字段
	 * @param context
	 * @return String
	 */
	public static String getOpenFrom(Context context) {
		SharedPreferences sp = context.getSharedPreferences("open_from", context.MODE_PRIVATE);
		String open_from = sp.getString("open_from_what", "");
		return open_from;
	}

	/**
	 * @description 获取expires_in字段
	 * @param context
	 * @return String
	 */
	public static String getExpiresIn(Context context) {
		// The expiry comes back as the raw string given to saveOpenMemberInfo; no parsing or
		// comparison happens here.
		SharedPreferences sp = context.getSharedPreferences("openMember", context.MODE_PRIVATE);
		String password = sp.getString("expires_in", "");
		return password;
	}

	/**
	 * @description 获取access_token字段
	 * @param context
	 * @return String
	 */
	public static String getAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openMember", context.MODE_PRIVATE);
		String password = sp.getString("access_token", "");
		return password;
	}

	/**
	 * @description 获取openid字段
	 * @param context
	 * @return String
	 */
	public static String getOpenId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openMember", context.MODE_PRIVATE);
		String password = sp.getString("openid", "");
		return password;
	}

	/**
	 * @description 保存订单失效时间
	 * @param context
	 * @param outTime
	 * @return void
	 */
	public static void savaOutTime(Context context, String outTime) {
		// Saving again overwrites the previous value, since there is a single outTime_key entry.
		SharedPreferences sp = context.getSharedPreferences("outTime", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("outTime_key", outTime);
		editor.commit();
	}

	/**
	 * @description 取得订单失效时间
	 * @param context
	 * @return String
	 */
	public static String getOutTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("outTime", context.MODE_PRIVATE);
		String outtime = sp.getString("outTime_key", "");
		return outtime;
	}

	/**
	 * @description 存储后台返回的欢迎页类型
	 * @param context
	 * @param welcomeType
	 * @return void
	 */
	public static void saveWelcomeType(Context context, String welcomeType) {
		// The type is stored as a string exactly as passed in; getWelcomeType returns "" until one
		// has been saved.
		SharedPreferences sp = context.getSharedPreferences("welcome", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("welcome_type", welcomeType);
		editor.commit();
	}

	/**
	 * @description 获取后台欢迎页类型
	 * @param context
	 * @return String
	 */
	public static String getWelcomeType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("welcome", context.MODE_PRIVATE);
		String mobile = sp.getString("welcome_type", "");
		return mobile;
	}

	/**
	 * @description 「我的」页面点击钱包，保存影票的好票饼图标点击状态
	 * @param context
	 * @param isClick
	 * @return void
	 */
	public static void saveMyFragmentWalletHipiaoIcon(Context context, boolean isClick) {
		// Both click flags share the "vc" file but use distinct keys, so setting one does not
		// change the other.
		SharedPreferences sp = context.getSharedPreferences("vc", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("vc_my_fragment_hipiao_icon", isClick);
		editor.commit();
	}

	/**
	 * @description 获取我的页面钱包影票的好票饼图标的点击状态
	 * @param context
	 * @return boolean
	 */
	public static boolean getMyFragmentWalletHipiaoIcon(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vc", context.MODE_PRIVATE);
		// Defaults to false, meaning not yet clicked, when the flag was never saved.
		boolean isClick = sp.getBoolean("vc_my_fragment_hipiao_icon", false);
		return isClick;
	}

	/**
	 * @description 保存好票饼的点击状态
	 * @param context
	 * @param isClick
	 * @return void
	 */
	public static void saveItemMyHipiao(Context context, boolean isClick) {
		SharedPreferences sp = context.getSharedPreferences("vc", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// This key must match the one read in getItemMyHipiao character for character, including
		// its spelling.
		editor.putBoolean("vc_item_my_hipiap", isClick);
		editor.commit();
	}

	/**
	 * @description 获取好票饼的点击状态
	 * @param context
	 * @return boolean
	 */
	public static boolean getItemMyHipiao(Context context) {
		SharedPreferences sp = context.getSharedPreferences("vc", context.MODE_PRIVATE);
		boolean isClick = sp.getBoolean("vc_item_my_hipiap", false);
		return isClick;
	}
}
