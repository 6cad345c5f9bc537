/*
 * Lets the user set or reset a six-digit payment password after verifying a phone number with an
 * SMS code. onCreate reads an optional MSetPayPassword from the intent, takes the mobile from the
 * global login state, and shows either a masked-number tip or a mobile input field. The get-code
 * row calls ServiceClient.doSendvaliCode and the next button validates the input and calls
 * ServiceClient.doSetPayPassword; both replies come back through handler under SUCCESS_GET_CODE
 * and SUCCESS_SET_PW. The code reply stores outTime, which the password request later sends back,
 * and starts a MyCount countdown that blocks re-sending; the password reply updates
 * Contant.LoginInfo.member and routes by entry source before finishing.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MRecharge;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MTextView;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;
import ixravia.cn.vcfilm.base.bean.setpaypassword.SetPayPassword;

public class SetPayPasswordActivity extends BaseActivity{
	private EditText et_mobile;
	private RelativeLayout rl_get_code;
	private Button btn_next;
	private EditText et_set_pw;
	private EditText et_confirm_pw;
	private Context context;
	private MTextView tv_phone_tip;
	private String mobile;
	private EditText et_code;
	private LoadingDialog loadingDialog;
	private TextView tv_get_code;
	private MyCount mc;		//倒计时
	private boolean isEnableGetCode = true;	//是否允许获取验证码，true允许，false不允许
	/**
	 * Validity value from the send-code reply, kept as a string and passed to doSetPayPassword; it
	 * stays null until a code has been sent successfully.
	 */
	private String outTime;
	/**
	 * Kept after validation so that, on success, the handler can hand the plain password to
	 * MyOnlineCardActivity.
	 */
	private String set_pw;
	/**
	 * The what codes the service calls post their replies with; handler switches on them.
	 */
	private final int SUCCESS_GET_CODE = 10001;
	private final int SUCCESS_SET_PW = 10002;
	private String userType;
	private String userName;
	/**
	 * Entry-source descriptor from the intent; when it is null the default title is used and no
	 * extra routing happens after success.
	 */
	private MSetPayPassword mSetPayPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		baseSetContentView(R.layout.set_pay_password_activity);
		
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		
		//获取参数
		mSetPayPassword = (MSetPayPassword)getIntent()
				.getSerializableExtra("bundle_key_mset_pay_password");
		
		context = this;
		
		setTitle();
		
		// Must run before initView, which builds the masked tip from mobile, and before
		// setMobileLayout, which picks the visible field from it.
		setMobile();
		
		initView();
		
		setMobileLayout();
	}
	
	//设置Title显示
	private void setTitle(){
		String title ;
		// Only the MY_ACCOUNT_FIND source gets the find title; any other source, or no extra at
		// all, uses the default title.
		if (mSetPayPassword != null) {
			if(mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ACCOUNT_FIND){
				title = getResources().getString(R.string.set_pay_password_title_find);
			}else {
				title = getResources().getString(R.string.set_pay_password_title);
			}
		}else {
			title = getResources().getString(R.string.set_pay_password_title);
		}
		setTitleText(title);;
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(context , R.style.LoadingDialogStyle);
		
		tv_phone_tip = (MTextView)findViewById(R.id.tv_phone_tip);
		
		et_code = (EditText)findViewById(R.id.et_code);
		
		rl_get_code = (RelativeLayout)findViewById(R.id.rl_get_code);
		
		tv_get_code = (TextView)findViewById(R.id.tv_get_code);
		
		btn_next = (Button)findViewById(R.id.btn_next);
		
		et_set_pw = (EditText)findViewById(R.id.et_set_pw);
		
		et_confirm_pw = (EditText)findViewById(R.id.et_confirm_pw);
		
		et_mobile = (EditText)findViewById(R.id.et_mobile);
		
		// Each view gets its own MyClick, and all of them dispatch on view id; the two password
		// fields have no case in the switch, so clicks on them do nothing.
		rl_get_code.setOnClickListener(new MyClick());
		
		btn_next.setOnClickListener(new MyClick());
		
		et_set_pw.setOnClickListener(new MyClick());
		
		et_confirm_pw.setOnClickListener(new MyClick());
		
		//显示手机号码提示
		String tip = getMobileTip();
		// The tip is built whatever mobile holds; when mobile is empty, setMobileLayout hides this
		// view.
		tv_phone_tip.setMText(tip);
		tv_phone_tip.invalidate();
	}
	
	//获取Mobile
	private void setMobile(){
		// Mobile stays null when logged out or when the member has no number, which makes
		// setMobileLayout show the input field instead.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member!=null) {
			mobile = Contant.LoginInfo.member.getMobile();
		}
	}
	
	//设置输入手机号码框显示
	private void setMobileLayout(){
		//已有手机号码
		if (mobile != null && !mobile.equals("")) {
			tv_phone_tip.setVisibility(View.VISIBLE);
			et_mobile.setVisibility(View.GONE);
		}else {
			tv_phone_tip.setVisibility(View.GONE);
			et_mobile.setVisibility(View.VISIBLE);
		}
	}
	
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_get_code:
				// The flag is cleared once a code is sent and set again by MyCount.onFinish, so
				// taps during the countdown are ignored.
				if (isEnableGetCode) {
					if (mobile == null || mobile.equals("")) {
						// checkMobile assigns mobile only for a non-empty 11-character entry;
						// otherwise it toasts, mobile stays empty, and doSendMessage shows its own
						// no-mobile toast and returns.
						checkMobile();
						doSendMessage(mobile);
					}else {
						doSendMessage(mobile);
					}
				}
				break;
			case R.id.btn_next:
				int pwLength = 6;
				String valiCode = et_code.getText().toString().trim();
				if (et_mobile.getVisibility() == View.VISIBLE) {
					checkMobile();
				}
				// From here the checks run in order (code, both passwords filled, both exactly 6
				// characters, then equal), and each failure toasts and returns.
				if (valiCode == null || valiCode.equals("")) {
					ToastUtil.showMessage(context, context.getString(R.string.bind_hipiao_valicode_no_null));
					return ;
				}
				
				set_pw = et_set_pw.getText().toString().trim();
				String confirm_pw = et_confirm_pw.getText().toString().trim();
				if (set_pw == null || set_pw.equals("")) {
					ToastUtil.showMessage(context, "密码不能为空");
					return;
				}
				if (confirm_pw == null || confirm_pw.equals("")) {
					ToastUtil.showMessage(context, "密码不能为空");
					return;
				}
				// For example, entering 12345 twice fails here on length before the equality check
				// is reached.
				if (set_pw.length() != pwLength || confirm_pw.length() != pwLength) {
					ToastUtil.showMessage(context, "密码必须6位");
					return;
				}
				if (!set_pw.equals(confirm_pw)) {
					ToastUtil.showMessage(context, "两次密码不一致");
					return;
				}
				// outTime comes from the earlier code reply; set_pw is still plain here and is
				// hashed inside doSetPayPassword.
				doSetPayPassword(MyApplication.getMemberId() , set_pw , mobile , valiCode , outTime);
				break;
			}
		}
	}
	
	//检查电话的合法性
	private void checkMobile(){
		// Length is the only format check; for example, a 10-digit entry is rejected with the
		// eleven-digit toast.
		String et_mobile_str = et_mobile.getText().toString().trim();
		if (et_mobile_str == null || et_mobile_str.equals("")) {
			//手机号码不能为空
			String msg_content = context.getString(R.string.set_pay_et_mobile_dont_empty);
			ToastUtil.showMessage(context, msg_content);
		}else if(et_mobile_str.length() != 11){
			//手机号码必须为11位
			String msg_content = context.getString(R.string.set_pay_et_mobile_should_eleven);
			ToastUtil.showMessage(context, msg_content);
		}else {
			//可以使用
			mobile = et_mobile_str;
		}
	}
	
	//获取手机号码提醒
	private String getMobileTip(){
		// Wraps the masked number from StringUtil.getMobileEncrypt between two string resources.
		String mobileEncrypt = StringUtil.getMobileEncrypt(mobile);
		return context.getString(R.string.verify_mobile_tip_left) 
				+ mobileEncrypt 
				+ context.getString(R.string.verify_mobile_tip_right);
	}
	
	// 发送验证码操作
	private void doSendMessage(String mobile) {
		if (mobile == null || mobile.equals("")) {
			String msg_content = context.getString(R.string.verify_mobile_no_mobile);
			ToastUtil.showMessage(context, msg_content);
			return;
		}	
 		// Without a network only a toast is shown: nothing is sent and the countdown does not
 		// start.
 		boolean isConnected = NetConnectionService.isNetConnected(context);
		if (isConnected) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			
			String type;
			String phone;
			// Type and phone depend on whether the logged-in member already has a number: if so,
			// that stored number is sent; otherwise the raw text of et_mobile is sent, not the
			// mobile parameter.
			if (Contant.LoginInfo.member.getMobile() != null && !Contant.LoginInfo.member.getMobile().equals("")) {					//用户手机号码已经存在
				type = Contant.MessageType.PATPASSWORDNOTEXIST;
				phone = Contant.LoginInfo.member.getMobile();
			}else {
				type = Contant.MessageType.PATPASSWORDISEXIST;
				phone = et_mobile.getText().toString();
			}
			
			// The reply is delivered to handler as SUCCESS_GET_CODE.
			ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE, phone
					, type , Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	//发送服务器，设置支付密码
	private void doSetPayPassword(String memberId , String password , String mobile , String valiCode , String outTime){
		boolean isConnected = NetConnectionService.isNetConnected(context);
		if (isConnected) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// mrId stays an empty string when there is no member or no relation id.
			String mrId = "";
			
			if (Contant.LoginInfo.member!=null && 
					Contant.LoginInfo.member.getMemberRelationId()!=null) {
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			
			// Only the Md5Util hash of the password goes to the server.
			String s = Md5Util.generatePassword(password);
			ServiceClient.doSetPayPassword(handler , SUCCESS_SET_PW 
					, memberId , s , mobile , valiCode , outTime , mrId);
			
		}else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	// 注册广播
	private void boradcast() {
		try {
			// Registers a receiver taken from a new UserInfoActivity for the mset_pay_password
			// action, sends that action, then unregisters; exceptions from either step are only
			// printed.
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("mset_pay_password");
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 注册广播
	private void registerBoradcastReceiver() {
		BroadcastUtil.registerBoradcastReceiver(context,
				new UserInfoActivity().mBroadcastReceiver,
				"mset_pay_password");
	}

	// 取消广播
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context,
				new UserInfoActivity().mBroadcastReceiver);
	}

	// 发送广播
	private void mySendBoradcast(String action_name) {
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}
	
	/**
	 * Receives both service replies; msg.obj is cast to the bean that matches each what code.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_GET_CODE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				RegisterSendCode registerSendCode = (RegisterSendCode)msg.obj;
				if (registerSendCode != null) {
					// Status ok means the code was sent; any other status shows the server's
					// message.
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// The number is turned into a string here and echoed back in the
						// set-password request.
						outTime = registerSendCode.getOutTime()+"";
						//开始倒计时
						mc=new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,1000);
						mc.start();
						isEnableGetCode = false;	//不允许重新发送验证码
					}else {
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			case SUCCESS_SET_PW:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				SetPayPassword setPayPassword = (SetPayPassword)msg.obj;
				if (setPayPassword != null) {
					if (setPayPassword.getStatus().equals("ok")) {
						String msg_content = context.getString(R.string.set_pay_set_success);
						ToastUtil.showMessage(context, msg_content);
						
						// MY_ACCOUNT_SET and MY_ACCOUNT_FIND only finish; MY_ONLINE_CARD hands the
						// plain password to MyOnlineCardActivity; CHOOSE_SEAT opens recharge with
						// the cinema and mrId from the descriptor.
						if (mSetPayPassword != null) {
							if (mSetPayPassword.getFrom() != Contant.SetPayPWFrom.MY_ACCOUNT_SET 
									&& mSetPayPassword.getFrom() != Contant.SetPayPWFrom.MY_ACCOUNT_FIND) {

								if (mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ONLINE_CARD) {
									//返回密码
									MyOnlineCardActivity.setBalancePw(set_pw);
								}else if (mSetPayPassword.getFrom() == Contant.SetPayPWFrom.CHOOSE_SEAT) {
									MRecharge mRecharge = new MRecharge();
									mRecharge.setCinemaId(mSetPayPassword.getCinemaId());
									mRecharge.setCinemaName(mSetPayPassword.getCinemaName());
									mRecharge.setMrId(mSetPayPassword.getMrId());
									ToActivity.goToRechargeActivity(context, true, mRecharge);
								}
							}
						}
						
						// The global member is updated before finish so that other screens see the
						// password flag and the verified mobile.
						updateMemberBalancePassword();
						
						updateMemberMobile();
						
						finish();
					}else {
						ToastUtil.showMessage(context, setPayPassword.getMeg());
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//更新是否设置支付密码
	private void updateMemberBalancePassword(){
		if (Contant.LoginInfo.isLogin
				&&Contant.LoginInfo.member != null) {
			Contant.LoginInfo.member.setBalancePassword(true);
		}
	}
	
	//更新用户信息手机号码
	private void updateMemberMobile(){
		if (Contant.LoginInfo.isLogin
				&&Contant.LoginInfo.member != null
				&&(Contant.LoginInfo.member.getMobile() == null 
				|| Contant.LoginInfo.member.getMobile().equals(""))) {
			// Fills in the mobile only when the member had none, so an existing number is never
			// overwritten.
			Contant.LoginInfo.member.setMobile(mobile);
		}
	}

	/**
	 * Shows the remaining seconds on the get-code label and enables sending again when it
	 * finishes.
	 */
	class MyCount extends CountDownTimer { 
		public MyCount(long millisInFuture, long countDownInterval) { 
			super(millisInFuture, countDownInterval); 
		} 
		@Override 
		public void onFinish() { 
			isEnableGetCode = true;
			tv_get_code.setText(context.getString(R.string.set_pay_btn_get_valicode));
		} 
		@Override 
		public void onTick(long millisUntilFinished) { 
			// Integer division truncates, so 59500 ms left shows (59).
			tv_get_code.setText("(" + millisUntilFinished / 1000 + ")重新发送"); 
		} 
	}
}
