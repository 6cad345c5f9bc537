/*
 * Runs the account sign-up screen: the user requests an SMS verification code, fills in the form
 * and registers, then is logged in automatically with the same mobile and password. Button clicks
 * go through MyClick, which validates input and starts background tasks. Every network result
 * comes back as a Message to the shared handler, which branches on msg.what: 1 for the code
 * request, 6 for registration and SUCCESS_LOGIN for login. The code request has to come first,
 * because registration sends the outTime timestamp that a successful code reply saved in
 * SharedPreferences. A successful login stores the member in the static Contant.LoginInfo fields
 * and closes this screen.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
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
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.async.AsyncRegisterSendMessageTask;
import cinema.cn.vcfilm.ui.async.AsyncRegisterTask;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.PasswordUtil;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.register.Register;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;

public class RegisterActivity extends BaseActivity {
	
	private Button btn_code;//点击获得验证码
	private Button btn_commit;//注册
	
	//成功布局中的控件
	private Button btn_go_bind;//去绑定会员卡
	private Button btn_skip;//跳过
	
	private Context context;
	private cinema.cn.vcfilm.utils.LoadingDialog loadingDialog;
	private String cinemaId;
	
	private String mobile;//手机号
	
	private String password;//密码
	private String code;//返回的验证码
	/**
	 * Set only by a successful code reply in the handler; the registration request itself reads
	 * the copy saved in SharedPreferences.
	 */
	private long outTime;//返回的生成验证码的时间戳
	
	private String msg_content;//信息提示
	
	private EditText et_mobile,et_code,et_nick_name,et_password;//填写的手机号，验证码，昵称，密码
	/**
	 * A new timer is created for every successful code reply.
	 */
	private MyCount mc;//验证码的倒计时
	private TextView tv_countdown;//倒计时的时间显示
	
	private TextView tv_procotol;//注册协议
	private View layout_register_activity_form,layout_register_activity_success;
	
	/**
	 * Passed to ServiceClient so the login reply reaches the handler under this what value; it
	 * must stay distinct from 1 and 6, which the code and register replies use.
	 */
	private final int SUCCESS_LOGIN = 10001;//登录结果的消息标识
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		baseSetContentView(R.layout.register_activity);
		context = this;
		setTitleText(getResources().getString(R.string.register_title));
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		
		// Assumes the launching intent carries extras; if there are none, getExtras() returns null
		// and this line throws.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");
		
		initView();
		// The screen always starts on the form layout with the gray background.
		changeRegisterLayout(false);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Restores the background color to white when the screen is destroyed, undoing the gray
		// set in onCreate.
		setBgColor(getResources().getColor(R.color.white));
	};
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
		
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_nick_name = (EditText) findViewById(R.id.et_nick_name);
		et_password = (EditText) findViewById(R.id.et_password);
		
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		
		tv_procotol = (TextView) findViewById(R.id.tv_procotol_tip);
		// The label is the app name followed by "服务协议", drawn underlined so it looks like a link.
		tv_procotol.setText(getResources().getString(R.string.app_name)+"服务协议");
		tv_procotol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		btn_go_bind = (Button) findViewById(R.id.btn_go_bind);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		
		layout_register_activity_form = findViewById(R.id.layout_register_activity_form);
		layout_register_activity_success = findViewById(R.id.layout_register_activity_success);
		
		//设置字体颜色
		et_mobile.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_mobile.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		et_code.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_code.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		et_password.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_password.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		et_nick_name.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_nick_name.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		
		// Each button gets its own MyClick, but they hold no state, so all four go through the
		// same switch on the view id.
		btn_code.setOnClickListener(new MyClick());
		btn_commit.setOnClickListener(new MyClick());
		btn_go_bind.setOnClickListener(new MyClick());
		btn_skip.setOnClickListener(new MyClick());
	}
	
	/**
	 * 点击注册协议
	 * @param v
	 */
	public void protocolClick(View v) {
		ToActivity.goToUserProtocolActivity(context,false);
		
	}
	
	public class MyClick implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_code://点击获取验证码
				// This code only rejects an empty entry or one shorter than 11 characters; for
				// example, a 10-character entry stops here with the login_mobile toast, while
				// longer entries pass.
				mobile = et_mobile.getText().toString();
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (mobile.length() < 11) {
					msg_content = context.getResources().getString(R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				
				doSendMessage(mobile);
				break;

			case R.id.btn_commit://点击注册
				
				mobile = et_mobile.getText().toString();
				// These locals shadow the code and password fields, so the password field is not
				// set here; it is filled only after registration succeeds.
				String code = et_code.getText().toString();
				String nickName = et_nick_name.getText().toString();
				String password = et_password.getText().toString();
				
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				
				// The checks run in a fixed order and stop at the first failure with a single
				// toast: empty mobile, code, nickname or password, then mobile shorter than 11,
				// password shorter than 6, and finally the PasswordUtil check.
				if (code == null || code.equals("")) {
					msg_content = context.getResources().getString(R.string.register_code_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				
				if (nickName == null || nickName.equals("")) {
					msg_content = context.getResources().getString(R.string.register_nick_name_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				
				if (password == null || password.equals("")) {
					msg_content = context.getResources().getString(R.string.register_passwrod_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (mobile.length() < 11) {
					msg_content = context.getResources().getString(R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (password.length() < 6) {
					msg_content = context.getResources().getString(R.string.login_password);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				if (!PasswordUtil.isContainLeast2(password)) {
					msg_content = context.getResources().getString(R.string.user_password_tips);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				
				// The outTime field is passed as text, but doRegister replaces it with the value
				// read from SharedPreferences before sending.
				doRegister(mobile, code, outTime+"", nickName, password);
				
				break;

			case R.id.btn_go_bind://去绑定会员卡
				ToActivity.goToVerifyHipiaoActivity(context, true);
				break;
				
			case R.id.btn_skip://跳过
				finish();
				break;
				
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void doSendMessage(String mobile) {
		// Without a network only a toast is shown; the loading dialog and the task start only when
		// connected.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_sending_message = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_sending_message);
			}
			
			// The task reports back through handler, where case 1 handles the reply.
			AsyncRegisterSendMessageTask task = new AsyncRegisterSendMessageTask(handler, mobile);
			task.execute();
	     } else {
		   ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	     }
		
	}
	
	/**
	 * 点击提交获取数据（注册）
	 * @param mobile
	 */
	private void doRegister(String mobile,String valiCode,String outTime,String nickName,String password) {
		
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			//获取时间作为键给服务器
			outTime = SharedPreferencesUtil.getOutTime(context);
			
			// The outTime argument has just been replaced by the stored value, so the server gets
			// the timestamp from the latest successful code reply. The result is expected in case
			// 6 of the handler.
			AsyncRegisterTask task = new AsyncRegisterTask(handler, mobile, valiCode, outTime, nickName, password);
			task.execute();
	     } else {
		   ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	     }
		
	}

	
	//调取验证码、注册和登录
	private Handler handler = new Handler(){
		

		// Runs on the main thread for all three replies. Each branch first dismisses the loading
		// dialog; a null result is ignored, except for login, where it shows login_fail.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			RegisterSendCode registerSendCode;
			switch (msg.what) {
			case 1://获取验证码
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						// On success the reply's meg text is kept in code, and its outTime is
						// saved as a string for the later register request.
						code = registerSendCode.getMeg();
						outTime = registerSendCode.getOutTime();
						
						SharedPreferencesUtil.savaOutTime(context, outTime+"");//将outTime 存在SharedPreferences ，提交验证码时使用
						
						String msg_content = context.getResources().getString(R.string.register_send_msg_success);
						ToastUtil.showMessage(context, msg_content);
						
						//开始倒计时
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						// Ticks once a second for CODE_SEND_MESSAGE_COUNTDOWN milliseconds and
						// hides the send-code button meanwhile, so no new request can be made from
						// it until onFinish.
						mc.start();
					} else {
						//手机号码在影院会员中，需要设定密码，所以此处引导用户设定密码
						if (registerSendCode.getPassword() != null &&
								registerSendCode.getPassword().equals("false")) {
							guideUserSetPassword();
						}
						
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				
				break;
				
			case 6://注册
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Register register = (Register) msg.obj;
				if (register != null) {
					if (register.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, "注册成功");
						
						//注册成功，就登录
						password = et_password.getText().toString();
						//加密
						password = Md5Util.generatePassword(password);
						doLogin2(et_mobile.getText().toString(), password);//登录
					} else {
						ToastUtil.showMessage(context, register.getMeg());
					}
				}
				
				break;
				
			case SUCCESS_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberLogin memberLogin = (MemberLogin) msg.obj;
				//将返回值给LoginInfo
				Contant.LoginInfo.memberLogin = memberLogin;
				if (memberLogin != null) {
					if (memberLogin.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.login_success);
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;
						Contant.LoginInfo.member = memberLogin.getMember();
						ToastUtil.showMessage(context, msg_content);
						
						//将手机号和密码存起来
						SharedPreferencesUtil.saveMemberInfo(context, et_mobile.getText().toString(), password);
						
						//登录成功，注册界面和登录界面都finish掉
						try {
							// Contant.LoginActivity is a static reference to the login screen; any
							// exception, for example when it is null, is caught so this screen
							// still closes.
							Contant.LoginActivity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						changeRegisterLayout(false);
						finish();
						

					} else {
						ToastUtil.showMessage(context, memberLogin.getMeg());
					}
				}else {
					String msg_content = context.getResources().getString(R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Swaps the send-code button for a seconds display while running and swaps it back when
	 * finished.
	 */
	class MyCount extends CountDownTimer{

		/**
		 * @param millisInFuture millisInFuture表示从开始调用start()方法到倒计时完成后onFinish()方法被调用的这段时间,
		 * @param countDownInterval  countDownInterval表示间隔时间，就是每隔多少毫秒调用一次onTick()方法
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division drops the remainder: 59,999 ms left shows "59", and 999 ms shows
			// "0".
			tv_countdown.setText(millisUntilFinished/1000+"");
		}
		
	}
	
	/**
	 * 手机号码在影院会员中，展示引导用户设置密码的提示框
	 */
	@SuppressLint("InlinedApi")
	private void guideUserSetPassword() {
		// Applies the Holo light dialog theme to this activity before the builder uses it as its
		// context; the lint suppression covers this API-level constant.
		setTheme(android.R.style.Theme_Holo_Light_Dialog); 
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// "返回" closes the whole registration screen, not just the dialog.
				finish();
				
			}
		});
		builder.setNegativeButton("设置登录密码", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Passes the typed mobile and the "guideSetPwd" tag to the find-password screen;
				// this screen stays open underneath.
				ToActivity.goToFindPasswordActivity(context, et_mobile.getText().toString(), true,"guideSetPwd");//跳转到设置密码页面
			}
		});
		
		builder.show();
	};
	
	
	/**
	 * 注册成功后用手机号和加密后的密码登录
	 */
	private void doLogin2(String mobile,String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			String mgroupId = null;
			// With no cinema info, mgroupId stays null and is passed as null; the cinema id comes
			// from Contant.CinemaInfo.cinemaId.
			if (Contant.CinemaInfo.cinemaInfo != null) {
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			
			// The result comes back to handler under SUCCESS_LOGIN.
			ServiceClient.doLoginAndGetCinemaCard(handler, 
					SUCCESS_LOGIN, mobile, password, Contant.CinemaInfo.cinemaId, mgroupId);
	     } else {
		   ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
	     }
	}
	
	/**
	 * 在注册表单布局和注册成功（绑定会员卡）布局之间切换
	 * @param isRegisterSuccess
	 */
	private void changeRegisterLayout(boolean isRegisterSuccess) {
		// true shows the bind-card success layout on white; false shows the form on gray.
		if (isRegisterSuccess) {
			setBgColor(getResources().getColor(R.color.white));
			layout_register_activity_form.setVisibility(View.GONE);
			layout_register_activity_success.setVisibility(View.VISIBLE);
		} else {
			setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
			layout_register_activity_form.setVisibility(View.VISIBLE);
			layout_register_activity_success.setVisibility(View.GONE);
		}
	}

}
