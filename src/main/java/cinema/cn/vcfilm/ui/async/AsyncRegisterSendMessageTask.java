package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 注册时获取短信验证码, 结果以 what = 1 发给handler, obj 为 RegisterSendCode.
 */
public class AsyncRegisterSendMessageTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String mobile;

	/**
	 * @param handler 接收发送结果
	 * @param mobile 手机号
	 */
	public AsyncRegisterSendMessageTask(Handler handler, String mobile) {
		this.handler = handler;
		this.mobile = mobile;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.doSendMessage(handler, mobile, Contant.CinemaInfo.cinemaId);
		return null;
	}
}
