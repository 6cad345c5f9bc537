package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 登录(手机号+加密后的密码), 结果以 what = 1 发给handler, obj 为 MemberLogin.
 */
public class AsyncLoginTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String mobile;
	private String password;
	private String cinemaId;

	/**
	 * @param handler 接收登录结果
	 * @param mobile 手机号
	 * @param password MD5加密后的密码
	 * @param cinemaId 影院id
	 */
	public AsyncLoginTask(Handler handler, String mobile, String password, String cinemaId) {
		this.handler = handler;
		this.mobile = mobile;
		this.password = password;
		this.cinemaId = cinemaId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String mgroupId = null;
		if (Contant.CinemaInfo.cinemaInfo != null) {
			mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
		}
		ServiceClient.doLogin(handler, mobile, password, cinemaId, mgroupId);
		return null;
	}
}
