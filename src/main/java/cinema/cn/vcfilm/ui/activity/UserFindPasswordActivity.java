/*
 * Resets a login password using the mobile number and an SMS code. Tapping the code button checks
 * the number and calls doSendMessage. The reply, handled in handler, saves the server's outTime to
 * preferences and starts MyCount, which hides the button and shows the seconds left. Tapping
 * submit checks all three fields, hashes the new password and calls doFindPassword, which sends it
 * together with the stored outTime. On success, a saved login for the same mobile gets the new
 * password and the screen closes.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.PasswordUtil;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.findpassword.FindPassword;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;

/**
 * 找回（设置）登录密码: 手机号 + 短信验证码 + 新密码
 */
@SuppressLint("HandlerLeak")
public class UserFindPasswordActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;

	private EditText et_mobile, et_code, et_password;// 手机号，验证码，新密码
	private Button btn_code;// 获取验证码
	private Button btn_commit;// 提交
	private TextView tv_countdown;// 倒计时的时间显示
	private MyCount mc;// 验证码的倒计时

	private String mobile;
	private String password;// 加密后的新密码
	/**
	 * Only "guideSetPwd" changes anything here, namely the title; any other value, or none, gets
	 * the find-password title.
	 */
	private String from;// 来源: changepwd 忘记密码, guideSetPwd 引导设置登录密码

	/**
	 * Message codes that route ServiceClient replies to the matching branch of handler.
	 */
	private final int SUCCESS_GET_CODE = 10001;// 获取验证码结果
	private final int SUCCESS_FIND_PASSWORD = 10002;// 找回密码结果
	/** 验证码类型：验证会员已有的手机 */
	private final String MESSAGE_TYPE = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_find_password);
		context = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobile = bundle.getString("bundle_key_phone");
			from = bundle.getString("bundle_key_pay_from_type");
		}

		if ("guideSetPwd".equals(from)) {
			setTitleText(getResources().getString(R.string.user_get_password_title));
		} else {
			setTitleText(getResources().getString(R.string.user_find_password_title));
		}
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));

		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);

		// A number passed in the extras pre-fills the field; the user can still edit it before
		// sending.
		if (mobile != null) {
			et_mobile.setText(mobile);
		}

		btn_code.setOnClickListener(new MyClick());
		btn_commit.setOnClickListener(new MyClick());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that no later tick touches the views after the activity is
		// destroyed.
		if (mc != null) {
			mc.cancel();
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String msg_content;
			switch (v.getId()) {
			case R.id.btn_code:// 获取验证码
				// The field is read again on every tap, so the number sent is the one currently
				// typed, and it replaces the number from the extras.
				mobile = et_mobile.getText().toString();
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				// Only the length is checked here, against a minimum of 11.
				if (mobile.length() < 11) {
					msg_content = context.getResources().getString(R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				doSendMessage(mobile);
				break;

			case R.id.btn_commit:// 提交新密码
				mobile = et_mobile.getText().toString();
				String valiCode = et_code.getText().toString();
				String nPassword = et_password.getText().toString();

				// The checks run in order (empty mobile, empty code, empty password, mobile
				// length, password length of at least 6, then PasswordUtil.isContainLeast2) and
				// stop at the first failure with a single toast.
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (valiCode == null || valiCode.equals("")) {
					msg_content = context.getResources().getString(R.string.register_code_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (nPassword == null || nPassword.equals("")) {
					msg_content = context.getResources().getString(R.string.register_passwrod_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (mobile.length() < 11) {
					msg_content = context.getResources().getString(R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (nPassword.length() < 6) {
					msg_content = context.getResources().getString(R.string.login_password_tips);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (!PasswordUtil.isContainLeast2(nPassword)) {
					msg_content = context.getResources().getString(R.string.user_password_tips);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				// 密码加密
				password = Md5Util.generatePassword(nPassword);
				// The hashed value is also kept in the password field, so the success branch of
				// handler can save it with the mobile.
				doFindPassword(mobile, valiCode, password);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 */
	private void doSendMessage(String mobile) {
		// Offline, only a toast is shown and no countdown starts.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// Sends the number with MESSAGE_TYPE and the current cinema id; the reply comes back
			// as SUCCESS_GET_CODE.
			ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE, mobile, MESSAGE_TYPE,
					Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 提交新密码
	 * 
	 * @param mobile
	 * @param valiCode
	 * @param password 加密后的新密码
	 */
	private void doFindPassword(String mobile, String valiCode, String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Read back from preferences, where the SUCCESS_GET_CODE branch stores the server's
			// outTime.
			String outTime = SharedPreferencesUtil.getOutTime(context);
			String mgroupId = null;
			// Without loaded cinema info, the member group id is sent as null.
			if (Contant.CinemaInfo.cinemaInfo != null) {
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			ServiceClient.doFindPassword(handler, SUCCESS_FIND_PASSWORD, mobile, valiCode,
					outTime, password, Contant.CinemaInfo.cinemaId, mgroupId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_GET_CODE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null reply only dismisses the dialog, with no message.
				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);

						// 保存outTime，提交新密码时使用
						SharedPreferencesUtil.savaOutTime(context, registerSendCode.getOutTime() + "");

						// 开始倒计时
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						// The code button stays hidden from the first tick until onFinish, so no
						// second send can start while this countdown runs.
						mc.start();
					} else {
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;

			case SUCCESS_FIND_PASSWORD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				FindPassword findPassword = (FindPassword) msg.obj;
				if (findPassword != null) {
					if (findPassword.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_find_password_success);
						ToastUtil.showMessage(context, msg_content);

						// 保存过该手机号的登录信息时，更新为新密码
						if (mobile.equals(SharedPreferencesUtil.getMemberMobile(context))) {
							// mobile and password are the fields set when submit was tapped; a
							// login saved under a different number is left alone.
							SharedPreferencesUtil.saveMemberInfo(context, mobile, password);
						}
						finish();
					} else {
						// On failure the toast shows the message text from the server's reply.
						ToastUtil.showMessage(context, findPassword.getMeg());
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 验证码的倒计时
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Brings the send button back once the countdown ends.
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division shows whole seconds: with 59500 ms left, the text is "59".
			tv_countdown.setText(millisUntilFinished / 1000 + "");
		}
	}
}
