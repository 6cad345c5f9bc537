package cinema.cn.hipiao.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ixravia.cn.vcfilm.base.bean.sinaweibo.Sinaweibo;
import ixravia.cn.vcfilm.base.weibo.AccessTokenKeeper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权回调.<br>
 * 授权结果以 what = flag 发给调用者的Handler: 成功时 obj 为 Sinaweibo, 取消或失败时 obj 为 null.
 */
public class AuthListener implements WeiboAuthListener {

	private Handler handler;
	private int flag;
	private Context context;

	/**
	 * 用于登出.
	 */
	public AuthListener() {
	}

	/**
	 * @param activity 发起授权的界面
	 * @param handler 接收授权结果
	 * @param flag 授权结果的消息标识
	 * @param context
	 */
	public AuthListener(Activity activity, Handler handler, int flag, Context context) {
		this.handler = handler;
		this.flag = flag;
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (accessToken.isSessionValid()) {
			// 保存 Token 到 SharedPreferences
			AccessTokenKeeper.writeAccessToken(context, accessToken);

			Sinaweibo sinaweibo = new Sinaweibo();
			sinaweibo.setUid(values.getString("uid"));
			sinaweibo.setUserName(values.getString("userName"));
			sinaweibo.setAccess_token(values.getString("access_token"));
			sinaweibo.setExpires_in(values.getString("expires_in"));
			sinaweibo.setRemind_in(values.getString("remind_in"));
			sendResult(sinaweibo);
		} else {
			sendResult(null);
		}
	}

	@Override
	public void onCancel() {
		sendResult(null);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		sendResult(null);
	}

	/**
	 * 新浪微博登出, 清除保存的Token.
	 * 
	 * @param context
	 */
	public void weiBoLogout(Context context) {
		AccessTokenKeeper.clear(context);
	}

	/**
	 * 发送授权结果
	 * 
	 * @param sinaweibo 授权成功的微博用户信息, 取消或失败时为null
	 */
	private void sendResult(Sinaweibo sinaweibo) {
		Message msg = Message.obtain();
		msg.what = flag;
		msg.obj = sinaweibo;
		handler.sendMessage(msg);
	}
}
