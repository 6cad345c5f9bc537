/*
 * Signs a member in, either with a mobile number and password or through QQ or Sina Weibo
 * authorization. Clicks validate the input and start requests that carry the activity's handler,
 * and the results come back as Messages whose what value picks a branch. A successful login writes
 * the shared login state in Contant.LoginInfo, stores the credentials through
 * SharedPreferencesUtil and closes the screen. Third-party login runs in stages: the authorization
 * result (12 or 13) triggers an open-platform login (10001), and its success triggers a request
 * for promotion and red-packet counts (10002), which broadcasts three menu-tip flags.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.hipiao.thirdpartylogin.AuthListener;
import cinema.cn.hipiao.thirdpartylogin.TencentLogin;
import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.async.AsyncLoginTask;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.openLogin.MemberInfo;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.bean.sinaweibo.Sinaweibo;
import ixravia.cn.vcfilm.base.bean.tencent.TencentInfo;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LoginActivity extends BaseActivity{
	
	private final static String TAG = LoginActivity.class.getSimpleName();
	private  Context context;
	private Button btn_login;
	
	/**
	 * Holds the raw password typed at click time, then its MD5 hash once validation passes; the
	 * hashed value is what case 1 saves to preferences.
	 */
	private String password;
	/**
	 * May be null or empty when the launching intent carries no cinema id; the login click then
	 * falls back to Contant.CinemaInfo.cinemaId.
	 */
	private String cinemaId;
	
	private TextView tv_forget_password;
	private EditText et_mobile;
	private EditText et_password;
	private RelativeLayout rl_back;
	private TextView title;
	
	/**
	 * Message codes for the open-login and promotion results, kept apart from the 1, 12 and 13
	 * codes the handler also receives.
	 */
	private final int SUCCESS_OPEN_LOGIN = 10001;// 开放平台登录结果
	private final int SUCCESS_PROMOTION_REDPACKAGES  = 10002;// 活动与红包数量
	/**
	 * 加载对话框
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 注册
	 */
	private TextView tv_register; 
	
	private WeiboAuth mWeiboAuth;
	/**
	 * Kept as a field so onActivityResult can hand the Weibo SSO result back to the same handler
	 * object that started authorization.
	 */
	private SsoHandler mSsoHandler;
	
	/**
	 * Remembered from the first stage of QQ or Weibo login so the open-login success branch can
	 * save that platform's token and expiry.
	 */
	private TencentInfo tencentInfo;
	private Sinaweibo sinaweibo;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    baseSetContentView(R.layout.login_activity);
	    setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		context = this;
		Bundle bundle = getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		initView();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	};
	
	private void initView() 
	{
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		title = (TextView) findViewById(R.id.title);

		
		btn_login = (Button) findViewById(R.id.btn_login);
		title.setText(getResources().getString(R.string.login_title));
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password =(EditText) findViewById(R.id.et_password);
		
		tv_register = (TextView) findViewById(R.id.tv_register);
		
		
		tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		et_mobile.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_mobile.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		et_password.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
		et_password.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
		
		rl_back.setOnClickListener(new MyClick());
		btn_login.setOnClickListener(new MyClick());
		tv_register.setOnClickListener(new MyClick());
		tv_forget_password.setOnClickListener(new MyClick());
	}
	

	
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity; every branch below runs there and may touch views and show toasts.
	 */
	private Handler handler = new Handler() 
	{
		
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
				case 1:
					if (loadingDialog != null) 
					{
						loadingDialog.dismiss();
					}
					// Stored globally before the status check, so a failed or null response also
					// replaces the earlier value.
					MemberLogin memberLogin = (MemberLogin) msg.obj;
					Contant.LoginInfo.memberLogin = memberLogin;

					if (memberLogin != null) 
					{
						if (memberLogin.getStatus().equals("ok")) {
							String msg_content = context.getResources()
									.getString(R.string.login_success);
							Contant.LoginInfo.isLogin = true;
							Contant.LoginInfo.isLoginStatusChange = true;
							Contant.LoginInfo.member = memberLogin.getMember();
							Contant.LoginInfo.memberLogin = memberLogin;

							ToastUtil.showMessage(context, msg_content);

							// 保存登录信息
							SharedPreferencesUtil.saveMemberInfo(context,
									et_mobile.getText().toString(), password);
							
							finish();
						}
						else 
						{
							// A server password value of the string "false" marks a bound mobile
							// with no login password; the guide dialog opens and the server
							// message is still shown.
							if (memberLogin.getPassword() != null
									&& memberLogin.getPassword().equals("false")) {
								guideUserSetPassword();
							}
							ToastUtil.showMessage(context,memberLogin.getMeg());
						}
					}
					else
					{
						String msg_content = context.getResources().getString(R.string.login_fail);
						ToastUtil.showMessage(context, msg_content);
					}
					break;
				case SUCCESS_OPEN_LOGIN:
					if (loadingDialog != null) 
					{
						loadingDialog.dismiss();
					}
					OpenLogin openLogin = (OpenLogin) msg.obj;
					
					if(openLogin != null){
						if(openLogin.getStatus().equals("ok")){// 登录成功
							Contant.LoginInfo.isLogin = true;
							Contant.LoginInfo.isLoginStatusChange = true;
							// memberInfo2Member never returns null, so member is set even when the
							// response has no member info.
							Contant.LoginInfo.member = memberInfo2Member(openLogin.getMemberinfo());
							String msg_content = context.getResources().getString(R.string.login_success);
							ToastUtil.showMessage(context, msg_content);
							// The QQ and Weibo fields are filled only by cases 12 and 13, so only
							// the platform used in this session has its token saved.
							if(tencentInfo != null){// 腾讯第三方登录
								// 保存登录信息
								SharedPreferencesUtil.saveOpenMemberInfo(context, tencentInfo.getOpenid(),
										tencentInfo.getAccess_token(),tencentInfo.getExpires_in());
							}
							if(sinaweibo != null){
								SharedPreferencesUtil.saveOpenMemberInfo(context, sinaweibo.getUid(),sinaweibo.getAccess_token(),sinaweibo.getExpires_in());
							}
							// Sent before finish so the counts arrive later through
							// SUCCESS_PROMOTION_REDPACKAGES and refresh the menu tips.
							loadDataPromotionAndRedPackage();
							finish();
							
						}else{// 登录失败
							String msg_content = context.getResources().getString(R.string.login_fail);
							ToastUtil.showMessage(context, msg_content);	
						}
					}else{// 登录失败
						String msg_content = context.getResources().getString(R.string.login_fail);
						ToastUtil.showMessage(context, msg_content);
						
						// A null open-login response signs out of both platforms and blanks the
						// stored open credentials and source, so no half-finished third-party
						// session remains.
						TencentLogin tl = new TencentLogin();
						tl.tencentLogout(context);
						
						AuthListener al = new AuthListener();
						al.weiBoLogout(context);
						
						// 清除保存的登录信息
						SharedPreferencesUtil.saveOpenMemberInfo(context, "","","");
						// 清空保留的
						SharedPreferencesUtil.saveOpenFrom(context, "");
						
						
					}
					
					break;
					
				case 12:// 腾讯登录
					if (loadingDialog != null) 
					{
						loadingDialog.dismiss();
					}
					

					// First QQ stage: the authorization data is kept in the field and passed on to
					// the open-platform login.
					tencentInfo = (TencentInfo) msg.obj;
					if(tencentInfo != null){
						String msg_content = context.getResources().getString(R.string.login_success);
						// 开始走腾讯登录
						doOpenLoginQQ(tencentInfo);
						
						// Records QQ as the login source, to be read elsewhere through the
						// preferences helper.
						SharedPreferencesUtil.saveOpenFrom(context, "");
						SharedPreferencesUtil.saveOpenFrom(context, "qq");
						
						
					}
					break;	
				case 13:// 新浪登录
					if (loadingDialog != null) 
					{
						loadingDialog.dismiss();
					}
					
					// First Weibo stage, mirroring case 12 but also showing the success toast now.
					sinaweibo = (Sinaweibo) msg.obj;
					
					if(sinaweibo != null){
						String msg_content = context.getResources().getString(R.string.login_success);
						
						// 走新浪第三方登录
						doOpenLoginSinaWeibo(sinaweibo);
						
						SharedPreferencesUtil.saveOpenFrom(context, "");
						SharedPreferencesUtil.saveOpenFrom(context, "wb");
						
						ToastUtil.showMessage(context, msg_content);
					}
					break;	

				case SUCCESS_PROMOTION_REDPACKAGES:
					PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage)msg.obj;
					
					if(promotionAndRedPackage != null){
						String promotion =	promotionAndRedPackage.getPromotion();
						String redpackage = promotionAndRedPackage.getRedpackage();
						
						int promotionInt = 0;
						int redpackageInt = 0;
						// Empty or null counts stay 0. A non-numeric value throws and is caught,
						// leaving whatever was parsed before it; for example promotion "3" and
						// redpackage "x" give 3 and 0.
						try{
							if(promotion != null && (!promotion.equals(""))){
								promotionInt = Integer.valueOf(promotion);
							}
							if(redpackage != null && (!redpackage.equals(""))){
								redpackageInt = Integer.valueOf(redpackage);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						// Example: promotion "3", redpackage "" gives menu tip true, activities
						// item true, my item false.
						boolean isMenuTipVisible = false;
						if(promotionInt != 0 || redpackageInt != 0){
							isMenuTipVisible = true;
						}
						
						boolean isItemActivitiesVisible = false;
						if(promotionInt != 0){
							isItemActivitiesVisible = true;
						} 
						// Only the activities flag is also stored globally; the other two are only
						// broadcast.
						Contant.isItemActivitiesVisible = isItemActivitiesVisible;
						
						
						boolean isItemMyVisible = false;
						if(redpackageInt != 0){
							isItemMyVisible = true;
						} 
						
						// 广播
						boradcast(isMenuTipVisible, isItemActivitiesVisible, isItemMyVisible);
					}
					
					break;
			}
		};
	};
	

	
	/***
	 * 提示用户设置登录密码
	 */
	@SuppressLint("InlinedApi")
	private void guideUserSetPassword() 
	{
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		// 设置对话框显示的内容
		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				
			}
		});
		// 设置对话框的按钮
		builder.setNegativeButton("设置登录密码",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// Opens the password screen in "guideSetPwd" mode with the typed mobile, unlike
				// the "changepwd" mode used by the forget-password link.
				ToActivity.goToFindPasswordActivity(context,et_mobile.getText().toString(), false,"guideSetPwd");
			}
		});
		
		// 生成并显示对话框
		builder.show();
	}
	
	
	private void doLogin(String mobile,String password)
	 {
		// Checks the connection before showing the dialog, so the dialog never stays open without
		// a request behind it.
		if(NetConnectionService.isNetConnected(context))
		{
			if(loadingDialog != null)
			{
				loadingDialog.show();
			}
			// Unlike doLogin2, this path uses the global cinema id and sends no member group id;
			// the result still reaches the handler's case 1.
			AsyncLoginTask asyncLoginTask = new AsyncLoginTask(handler, mobile,password,Contant.CinemaInfo.cinemaId);
			asyncLoginTask.execute();
		}
		else 
		{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void doLogin2(String mobile,String password)
	 {
		if(NetConnectionService.isNetConnected(context))
		{
			if(loadingDialog != null)
			{
				loadingDialog.show();
			}
			
			// mgroupId stays null when no cinema info has been loaded yet.
			String mgroupId = null;
			if(Contant.CinemaInfo.cinemaInfo != null)
			{
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			// Code 1 routes the MemberLogin result to the first handler branch.
			ServiceClient.doLoginAndGetCinemaCard(handler, 1, mobile,password,cinemaId,mgroupId);
		}
		else 
		{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	
	/***
	 * 腾讯QQ登录
	 * @param v
	 */
	public void tencentClick(View v){
		if(NetConnectionService.isNetConnected(context)){// 有网络
			if(loadingDialog != null) 
			{
				loadingDialog.show();
			}
			ServiceClient.doTencentLogin(handler, 12, LoginActivity.this,getApplicationContext());
		}else{// 无网络
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
		
	}
	
	
	/***
	 * 新浪微博登录
	 * @param v
	 */
	public void sinaweiboClick(View v){
		if(NetConnectionService.isNetConnected(context)){// 有网络
			if(loadingDialog != null) 
			{
				loadingDialog.show();
			}
			
				// The authorization result returns through onActivityResult and reaches
				// AuthListener, which reports to the handler with code 13.
				mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				mSsoHandler = new SsoHandler(LoginActivity.this, mWeiboAuth);
				mSsoHandler.authorize(new AuthListener(LoginActivity.this, handler,
						13, context));
			
		}else{// 无网络
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}


	/***
	 * 开放平台登录
	 */
	private void doOpenLoginQQ(TencentInfo tencentInfo)
	{
		if(NetConnectionService.isNetConnected(context))
		{ 
			if(loadingDialog != null) 
			{
				loadingDialog.show();
			}
			
			// Sends the QQ token, openid and nickname with source tag "qq"; the result comes back
			// under SUCCESS_OPEN_LOGIN.
			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN, tencentInfo.getAccess_token(),tencentInfo.getOpenid(),tencentInfo.getNickname(), "qq", tencentInfo.getExpires_in(),"12");
		}
		else
		{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/***
	 * 开放平台登录
	 */
	private void doOpenLoginSinaWeibo(Sinaweibo sinaWeiBo)
	{
		if(NetConnectionService.isNetConnected(context))
		{ 
			if(loadingDialog != null) 
			{
				loadingDialog.show();
			}
			
			// Same request as the QQ path, using the Weibo uid as the open id and the tag "wb".
			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN,sinaWeiBo.getAccess_token(),sinaWeiBo.getUid(),sinaWeiBo.getUserName(), "wb", sinaWeiBo.getExpires_in(),"12");
		}
		else
		{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	
	/**
	 * Copies nine profile fields from the open-login bean into a Member; a null input yields a
	 * blank Member rather than null.
	 */
	private Member memberInfo2Member(MemberInfo memberInfo){
		Member member = new Member();
		if(memberInfo == null){
			
		}else{
			member.setBirthday(memberInfo.getBirthday());
			member.setId(memberInfo.getId());
			member.setIntegral(memberInfo.getIntegral());
			member.setMobile(memberInfo.getMobile());
			member.setNickName(memberInfo.getNickName());
			member.setOpenAppId(memberInfo.getOpenAppId());
			member.setPassword(memberInfo.getPassword());
			member.setBalancePassword(memberInfo.isBalancePassword());
			member.setBindHipiao(memberInfo.isBindHipiao());
		}
		return member;
		
	}
	
	private void loadDataPromotionAndRedPackage() {
		if(NetConnectionService.isNetConnected(context))
		{						
			// Falls back to an empty id when no member is set, so the request is still sent.
			String memberId = "";  
			if(Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			
			ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, memberId);
			
		}else{
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	
	
	/**
	 * 广播
	 * 
	 */
	private void boradcast(boolean isMenuTipVisible,boolean isItemActivitiesVisible,boolean isItemMyVisible){
		try{
			registerBoradcastReceiver();
		}catch(Exception e){
			e.printStackTrace();
		}	
		mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip", isMenuTipVisible);
		mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip", isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", isItemMyVisible);
	}
	
	
	private void registerBoradcastReceiver() {
	}
	/**
	 * 发送广播
	 * 
	 * @param action_name
	 * @param bundle_key
	 */
	private void mySendBoradcast(String action_name, String bundle_key,boolean isVisible) {
		// The action name alone addresses the broadcast, so it reaches every receiver registered
		// for that action.
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		context.sendBroadcast(mIntent);
	}
	
	
	
	/**
	 * One listener class is shared by all four views and dispatches on the clicked view's id.
	 */
	public class MyClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.rl_back:
					finish();
					break;
				case R.id.tv_forget_password:
					ToActivity.goToFindPasswordActivity(context,et_mobile.getText().toString(), false,"changepwd");
					break;
				case R.id.tv_register:// 注册
					// Passes this activity to the register screen through a static field.
					Contant.LoginActivity = LoginActivity.this;// 给注册界面传送本身
					ToActivity.goToRegisterActivity(context,false,"");
					break; 
				case R.id.btn_login://登录
					String mobile = et_mobile.getText().toString();
					password = et_password.getText().toString();

					// Checks run in order and stop at the first failure: empty field, then a
					// mobile shorter than 11 characters, then a password shorter than 6; for
					// example a 10-digit mobile shows the login_mobile message.
					if (mobile == null || password == null
							|| mobile.equals("") || password.equals("")) 
					{
						String msg_content = context.getResources().getString(
								R.string.login_no_null);
						ToastUtil.showMessage(context, msg_content);
						
					} 
					else if (mobile.length() < 11) 
					{
						String msg_content = context.getResources().getString(R.string.login_mobile);
						ToastUtil.showMessage(context, msg_content);
					} 
					else if (password.length() < 6) 
					{
						String msg_content = context.getResources().getString(R.string.login_password_tips);
						ToastUtil.showMessage(context, msg_content);
					}
					else 
					{
						// Only the hash leaves this method; both branches below call doLogin2, the
						// first after copying the global cinema id into cinemaId.
						password = Md5Util.generatePassword(password);
						if(cinemaId == null || cinemaId.equals(""))
						{
							cinemaId = Contant.CinemaInfo.cinemaId;
							doLogin2(mobile,password);
						}
						else
						{
							doLogin2(mobile,password);
						}
					}
					break; 
					default:
					break;
			}
		}
	}
}
