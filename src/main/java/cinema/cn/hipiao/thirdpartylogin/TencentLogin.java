/*
 * Starts a QQ login through the Tencent SDK and reports the outcome to the caller's Handler as one
 * message whose what is TENCENT_LOGIN. The three-argument constructor stores the handler and then
 * launches the login, so building the object is the call that starts the flow. The SDK calls back
 * into the nested LoginListener, and each of its three callbacks passes its outcome to sendResult.
 * The no-argument constructor leaves handler null and serves tencentLogout, which creates its own
 * Tencent instance.
 */
package cinema.cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import ixravia.cn.vcfilm.base.bean.tencent.TencentInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 腾讯QQ第三方登录.<br>
 * 登录结果以 what = 12 发给调用者的Handler: 成功时 obj 为 TencentInfo, 取消或失败时 obj 为 null.
 */
public class TencentLogin {

	/** QQ互联申请的APP_ID */
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	/** 授权范围 */
	private static final String SCOPE = "all";
	/** 腾讯登录结果的消息标识(LoginActivity、MyFragment 的 case 12) */
	public static final int TENCENT_LOGIN = 12;

	/**
	 * Set only by the three-argument constructor; sendResult dereferences it, so results can only
	 * be sent from an instance built that way.
	 */
	private Handler handler;

	/**
	 * 用于登出.
	 */
	public TencentLogin() {
	}

	/**
	 * 开始QQ登录, 结果发给handler.
	 * 
	 * @param handler
	 * @param activity
	 * @param context
	 */
	public TencentLogin(Handler handler, Activity activity, Context context) {
		// The handler is assigned before login starts, so the listener finds it set whenever the
		// SDK calls back.
		this.handler = handler;
		Tencent tencent = Tencent.createInstance(APP_ID, context);
		tencent.login(activity, SCOPE, new LoginListener());
	}

	/**
	 * 腾讯登出, 清除QQ的登录信息.
	 * 
	 * @param context
	 */
	public void tencentLogout(Context context) {
		Tencent tencent = Tencent.createInstance(APP_ID, context);
		// Logout builds a fresh Tencent instance from APP_ID, so it does not depend on the
		// instance that performed the login.
		tencent.logout(context);
	}

	/**
	 * 发送登录结果
	 * 
	 * @param tencentInfo 登录成功的QQ用户信息, 取消或失败时为null
	 */
	private void sendResult(TencentInfo tencentInfo) {
		Message msg = Message.obtain();
		// The message code is fixed, so every QQ result reaches the caller's Handler under the
		// same what, 12.
		msg.what = TENCENT_LOGIN;
		msg.obj = tencentInfo;
		handler.sendMessage(msg);
	}

	/**
	 * QQ登录回调
	 */
	private class LoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			TencentInfo tencentInfo = null;
			// A response that is not a JSONObject leaves tencentInfo null, so the caller still
			// gets a message, with a null obj.
			if (response instanceof JSONObject) {
				JSONObject json = (JSONObject) response;
				// Success needs ret equal to 0 and an openid key; a missing ret reads as -1 and
				// fails. For example, {"ret":0,"openid":"x"} builds a TencentInfo, while {"ret":1}
				// sends null.
				if (json.optInt("ret", -1) == 0 && json.has("openid")) {
					tencentInfo = new TencentInfo();
					// optString turns a missing key into an empty string, so absent access_token,
					// expires_in or nickname values arrive as "" rather than null.
					tencentInfo.setOpenid(json.optString("openid"));
					tencentInfo.setAccess_token(json.optString("access_token"));
					tencentInfo.setExpires_in(json.optString("expires_in"));
					tencentInfo.setNickname(json.optString("nickname"));
				}
			}
			sendResult(tencentInfo);
		}

		@Override
		public void onError(UiError e) {
			sendResult(null);
		}

		@Override
		public void onCancel() {
			sendResult(null);
		}
	}
}
