package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.Md5Util;

/**
 * 注册, 结果以 what = 6 发给handler, obj 为 Register.<br>
 * 密码和登录一样MD5加密后发送.
 */
public class AsyncRegisterTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String mobile;
	private String valiCode;
	private String outTime;
	private String nickName;
	private String password;

	/**
	 * @param handler 接收注册结果
	 * @param mobile 手机号
	 * @param valiCode 短信验证码
	 * @param outTime 发送验证码时返回的时间戳
	 * @param nickName 昵称
	 * @param password 密码(明文)
	 */
	public AsyncRegisterTask(Handler handler, String mobile, String valiCode,
			String outTime, String nickName, String password) {
		this.handler = handler;
		this.mobile = mobile;
		this.valiCode = valiCode;
		this.outTime = outTime;
		this.nickName = nickName;
		this.password = password;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String mgroupId = null;
		if (Contant.CinemaInfo.cinemaInfo != null) {
			mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
		}
		ServiceClient.doRegister(handler, mobile, valiCode, outTime, nickName,
				Md5Util.generatePassword(password), Contant.CinemaInfo.cinemaId, mgroupId);
		return null;
	}
}
