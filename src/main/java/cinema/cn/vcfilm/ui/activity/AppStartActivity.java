/*
 * Shows a splash image, then either a tappable welcome image or, when the stored welcome type is
 * "1", goes straight on after a short delay. During startup it asks for cinema details when a
 * cinema id is already set, starts the network connection service, installs a crash handler and
 * starts push. Going on runs goToMain, which restores a session from a saved mobile and password
 * or from saved third-party tokens through ServiceClient, whose replies come back through the
 * shared handler. Each successful login then requests promotion and red-package counts, and that
 * reply is sent out as three visibility broadcasts. All results are written into static fields of
 * Contant, which other screens read.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.DeviceInfoUtil;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.PushUtil;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.openLogin.MemberInfo;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.exceptionreport.UncaughtExceptionHandler;

import com.baidu.android.pushservice.PushManager;
import com.tencent.tauth.Tencent;

/**
 * app启动页
 */
public class AppStartActivity extends BaseActivity{
	
	private final String TAG = AppStartActivity.class.getSimpleName();
	private Context context;
	
	private ImageView iv_appstart;
	private ImageView iv_welcome;
	
	/**
	 * Splash delay in milliseconds, overwritten by setDelayTime: 600 when the welcome page was
	 * dismissed before, 800 otherwise.
	 */
	private int START_DELAYED = 600;
    private final int START_DELAYED_LISTENER = 6000;
    /**
     * Stored welcome type meaning the user already tapped through the welcome image; null or any
     * other value shows the welcome image again.
     */
    private final String WELCOME_TYPE_GONE = "1";
    /**
     * What codes handed to ServiceClient so each reply reaches its own handler case; logins use
     * the literal codes 1 and 12 instead.
     */
    private final int SUCCESS_PROMOTION_REDPACKAGES = 10001;
    private final int GETCINEMAINFO = 20002;
    
    /**
     * Read once from preferences in setDelayTime; it decides both the delay and what the delayed
     * runnable does.
     */
    private String welcomeType;
    private static Tencent mTencent;
    private LoadingDialog loadingDialog;
    private Runnable runnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart_activity);
		context = this;
		// Cinema details are fetched only when a cinema id is already known; the reply fills
		// Contant.CinemaInfo.cinemaInfo, which doLogin reads for the member group id.
		if(!StringUtil.isEmpty(Contant.CinemaInfo.cinemaId)){
			getCinemaInfo();
		}
		DeviceInfoUtil.getDeviceInfo(context);
		// Must run before startDelayed so the posted delay and the welcome check see the stored
		// welcome type.
		setDelayTime();
		initView();
		startDelayed();
		
		Intent intent = new Intent("cinema.cn.vcfilm.service.NetConnectionService");
		intent.setPackage(context.getPackageName()); // Android 5+ starts only explicit service intents
		context.startService(intent);
        // Replaces the process-wide default handler for uncaught exceptions from here on.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
        // 初始化
        initPush(); 
	}
	
	private void initPush() {
	       
        // Starts push work with the application context and the "api_key" value that PushUtil
        // looks up for this activity.
        PushManager.startWork(getApplicationContext(), 0, PushUtil.getMetaValue(this, "api_key"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		//初始化ProgressDialog
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_appstart = (ImageView) findViewById(R.id.iv_appstart);
		iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
		iv_welcome.setOnClickListener(new MyClick());
	}
	
	/**
	 * 消息处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on the what code that ServiceClient was given: promotion counts, cinema
			// info, password login (1) or open login (12).
			switch (msg.what) {
			case SUCCESS_PROMOTION_REDPACKAGES:
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
				if(promotionAndRedPackage != null){
					String promotion = promotionAndRedPackage.getPromotion();
					String redpackage = promotionAndRedPackage.getRedpackage();
					HLog.d(TAG, "-->>promotion=" + promotion);
					HLog.d(TAG, "-->>redpackage=" + redpackage);
					// Both counts default to 0, so a null, empty or non-numeric value (the
					// exception is only printed) means nothing is available.
					int promotionInt = 0;
					int redpackageInt = 0;
					try {
						if(promotion != null && !promotion.equals("")){
							promotionInt = Integer.valueOf(promotion);
						}
						if(redpackage != null && !redpackage.equals("")){
							redpackageInt = Integer.valueOf(redpackage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 判断显示优惠活动，和优惠红包页面
					boolean isItemActivitiesVisible = promotionInt != 0 ? true : false;
					// Only the activities flag is kept in Contant; all three flags go out as
					// broadcasts.
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;
					boolean isItemMyVisible = redpackageInt != 0 ? true : false;
					// Example: promotion "3" and redpackage "" give 3 and 0, so activities true,
					// my false, and the menu tip true.
					boolean isMenuTipVisible = (isItemActivitiesVisible || isItemMyVisible) ? true : false;
					// 广播
					boradcast(isMenuTipVisible, isItemActivitiesVisible, isItemMyVisible);
				}
				break;
			case GETCINEMAINFO:
				CinemaInfoByID cinemaByIdResult = (CinemaInfoByID) msg.obj;
				// Shared cinema info is replaced only on status "ok" with a non-null cinema;
				// otherwise the earlier value stays.
				if (cinemaByIdResult != null && cinemaByIdResult.getStatus().equals("ok")) {
					if(cinemaByIdResult.getCinema() != null){
						Contant.CinemaInfo.cinemaInfo = cinemaByIdResult.getCinema();
					}
				}
				break;
			case 1:
				MemberLogin memberLogin = (MemberLogin) msg.obj;
				// The login result is stored even when it is null or failed; isLogin and member
				// are set only on status "ok".
				Contant.LoginInfo.memberLogin = memberLogin;
				if (memberLogin != null && memberLogin.getStatus().equals("ok")) {
					String msg_content = context.getResources().getString(R.string.login_success);
					Contant.LoginInfo.isLogin = true;
					Contant.LoginInfo.member = memberLogin.getMember();
					ToastUtil.showMessage(context, msg_content);
					// A successful login asks for promotion data again, now with the member id.
					loadDataPromotionAndRedPackage();
				}
				break;
			// 登录
			case 12:
				OpenLogin openLogin = (OpenLogin) msg.obj;
				if (openLogin != null && openLogin.getMemberinfo() != null) {
					String msg_content = context.getResources().getString(R.string.login_success);
					// Open login returns a MemberInfo, copied into a Member so later code reads
					// the same type for both login kinds.
					Contant.LoginInfo.member = memberInfo2Member(openLogin.getMemberinfo());
					Contant.LoginInfo.isLogin = true;
					ToastUtil.showMessage(context, msg_content);
					loadDataPromotionAndRedPackage();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Password login; the member group id comes from cinema info if that reply has already
	 * arrived, else null is sent.
	 */
	private void doLogin(String mobile,String password){
		boolean isValid = NetConnectionService.isNetConnected(context);
		if (isValid) {
			String mgroupId = null;
			if(Contant.CinemaInfo.cinemaInfo != null){
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			ServiceClient.doLogin(handler, mobile, password,Contant.CinemaInfo.cinemaId, mgroupId);
		} else {
			ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void getCinemaInfo(){
		boolean isValid = NetConnectionService.isNetConnected(context);
		if (isValid) {
			ServiceClient.getCinemaInfo(handler, GETCINEMAINFO, Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
     *  判断影院信息，跳转到main或者是city
     */
    private void toCityAndMainActivity() {
        // No saved cinema id leads to city selection first; otherwise straight to the main screen.
        if(StringUtil.isEmpty(Contant.CinemaInfo.cinemaId)){
            ToActivity.goToCityListActivity(context, true);
        }else{  
            ToActivity.goToMainActivity(context, true);
        }
    }
	
	/**
	 * startDelay
	 */
	private void startDelayed() {
		// Posted on a Handler made on the main thread; after START_DELAYED ms it either goes on
		// (welcome already seen) or swaps the splash for the welcome image, which then waits for a
		// tap.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)){
					goToMain();
				}else{
					changeAppstartAndWelcome(false);
				}
			}
		}, START_DELAYED);
	}
	
	/**
	 * 判断本地是否有红包，是否是三方登录, 再跳转到mainactivity
	 */
	private void goToMain(){
		// Saved credentials are tried in order: mobile plus password, then the
		// expires/openid/token set, else a promotion request with an empty member id.
		String mobile = SharedPreferencesUtil.getMemberMobile(context);
		String password = SharedPreferencesUtil.getMemberPassword(context);
    	String expires_in = SharedPreferencesUtil.getExpiresIn(context);
    	String openid = SharedPreferencesUtil.getOpenId(context);
    	String access_token = SharedPreferencesUtil.getAccessToken(context);
    	String open_from = SharedPreferencesUtil.getOpenFrom(context);
    	if(mobile != null && !mobile.equals("") && password != null && !password.equals("")){
    		doLogin(mobile, password);
    	}else{
    		if(expires_in != null && !expires_in.equals("") && openid != null && !openid.equals("") && access_token != null && !access_token.equals("")){
    			// expires_in is taken as seconds; e.g. "7200" gives now plus 7,200,000 ms, and a
    			// non-numeric value makes parseLong throw.
    			long expires_inl = System.currentTimeMillis() + Long.parseLong(expires_in)*1000;
	    		// The open-login reply arrives as what 12 in the handler.
	    		ServiceClient.doOpenLogin(handler, 12, access_token, openid, null, open_from, expires_in, "12");
	    	}else{
	    		loadDataPromotionAndRedPackage();
	    	}
    	}
    	// Navigation starts right after the requests are sent, without waiting for their replies;
    	// the handler updates Contant later.
    	toCityAndMainActivity();
	}
	
	/**
	 * 转换成member
	 * @param memberInfo
	 * @return
	 */
	private Member memberInfo2Member(MemberInfo memberInfo){
		// Returns an empty Member when memberInfo is null, so callers never get null.
		Member member = new Member();
		if(memberInfo != null){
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
	
	/**
	 * 欢迎页面  与  启动页面切换
	 */
	private void changeAppstartAndWelcome(boolean isShowAppStart){
		// true shows the splash and hides the welcome image; false does the reverse.
		if(isShowAppStart){
			iv_appstart.setVisibility(View.VISIBLE);
			iv_welcome.setVisibility(View.GONE);
		}else{
			iv_appstart.setVisibility(View.GONE);
			iv_welcome.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
     * 设置延迟时间
     */
    private void setDelayTime() {
	welcomeType = SharedPreferencesUtil.getWelcomeType(context);
	if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE)) {
	    START_DELAYED = 600;
	} else {
	    START_DELAYED = 800;
	}
    }
	
	/**
	 * 切换页面的点击事件
	 */
	public class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Tapping the welcome image saves type "1" first so later launches skip it, then goes
			// on as the automatic path does.
			switch (v.getId()) {
			case R.id.iv_welcome:
				SharedPreferencesUtil.saveWelcomeType(context, WELCOME_TYPE_GONE);
				goToMain();
				break;
			default:
				break;
			}
		}
	}
	
	 /**
     *  加载  优惠   红包
     */
    private void loadDataPromotionAndRedPackage() {
        boolean isValid = NetConnectionService.isNetConnected(context);
        if (isValid) {
            // Stays empty when no member is logged in.
            String memberId = "";
            if(Contant.LoginInfo.member != null){
                memberId = Contant.LoginInfo.member.getId();
            }
            ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, memberId);
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }
    
    /**
     * @param isMenuTipVisible
     * @param isItemActivitiesVisible
     * @param isItemMyVisible 
     */
    private void boradcast(boolean isMenuTipVisible, boolean isItemActivitiesVisible, boolean isItemMyVisible) {
        // 注册广播接收者
        try {
            // Errors from registering or unregistering are only printed, so the three sends still
            // happen.
            registerBoradcastReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three separate broadcasts, each with one boolean under its own bundle key.
        mySendBoradcast("menu_activity_tip_refresh", 
                "bundle_key_menu_activity_tip", isMenuTipVisible);
        mySendBoradcast("menu_item_activities_tip_refresh", 
                "bundle_key_menu_item_activities_tip", isItemActivitiesVisible );
        mySendBoradcast("menu_item_my_tip_refresh", 
                "bundle_key_menu_item_my_tip", isItemMyVisible);
        // 取消注册广播接受者
        try {
            mUnregisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void registerBoradcastReceiver() {
    }
    
    private void mUnregisterReceiver() {
    }
    
    /**
     * 
     * @param action_name
     * @param bundle_key
     * @param isVisible
     */
    private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
        Intent mIntent = new Intent(action_name);
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundle_key, isVisible);
        mIntent.putExtras(bundle);
        sendBroadcast(mIntent);
    }
    
    /**
     * On each broadcast it receives, shows an alert saying whether the mobile or Wi-Fi network is
     * connected.
     */
    class NetState extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent arg1)
		{
			// 获取网络连接管理对象
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取这个管理对象中侦听到的所有网络连接
			NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 判断这些网络连接的状态
			if (gprs.isConnected() || wifi.isConnected())
			{
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setMessage("网络连接成功");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}}).show();
			}
			else
			{
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setMessage("网络连接断开，请检查网络");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}}).show();
			}
		}

	}

}
