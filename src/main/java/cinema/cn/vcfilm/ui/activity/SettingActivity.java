/*
 * Settings screen that opens the about and protocol pages, clears cached images and city/cinema
 * data, checks for app updates, and logs out. Each row routes through MyClick by view id. The
 * update check builds an UpdateManager, and the reply comes back to mHandler under
 * CHECKAPKVERSION, where the server and local version strings are compared as floats. Logout ends
 * the third-party sessions, clears the static Contant.LoginInfo state and the saved preferences,
 * then finishes.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cinema.cn.hipiao.thirdpartylogin.AuthListener;
import cinema.cn.hipiao.thirdpartylogin.TencentLogin;
import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.city.db.DatabaseAdapter;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.ui.fragment.MyFragment;
import cinema.cn.vcfilm.utils.AppInfo;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.FileUtil;

import ixravia.cn.vcfilm.base.bean.appupdateinfo.UpdateInfo;
import ixravia.cn.vcfilm.base.util.UpdateManager;

public class SettingActivity extends BaseActivity {
	private Button btn_exit;
	private Context context;
	private RelativeLayout rl_about;
	private RelativeLayout rl_cache;
	private LinearLayout rl_checkUpdate;
	private RelativeLayout rl_protocol;
	private LoadingDialog loadingDialog;
	private final int CHECKAPKVERSION = 1;
	private UpdateManager manager;
	private UpdateInfo updateInfo;	//检查新版本信息
	/**
	 * Both are parsed with Float.parseFloat in mHandler; for example, server 12 against local 11
	 * gives 12.0 > 11.0 and starts the upgrade.
	 */
	float currentVersion;		//当前版本
	float serviceVersion;		//服务器最新版本
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.setting_activity);
		
		setTitleText(getResources().getString(R.string.setting_title));
		
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		context  = this;
		
		initView();

		checkUserStatus();
	}


	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_update:
				checkUpdate();
				break;
			case R.id.rl_about:
				ToActivity.goToAboutActivity(context, false);
				break;
			case R.id.rl_protocol:
				ToActivity.goToUserProtocolActivity(context, false);
				break;
			case R.id.rl_cache:
				clearCacheData();
				break;
			case R.id.btn_exit:
				exit();
				break;
			}
		}
	}
	
	private void initView(){
		rl_about = (RelativeLayout)findViewById(R.id.rl_about);
		btn_exit = (Button)findViewById(R.id.btn_exit);
		rl_checkUpdate = (LinearLayout)findViewById(R.id.rl_update);
		rl_protocol = (RelativeLayout)findViewById(R.id.rl_protocol);
		rl_cache = (RelativeLayout)findViewById(R.id.rl_cache);
		
		// Every view in this array must exist in setting_activity, because a null entry throws on
		// setOnClickListener.
		View[] v = new View[]{rl_about , btn_exit 
				, rl_checkUpdate ,rl_protocol , rl_cache};
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}
	
	//检查用户状态，判断是否显示退出登录
	private void checkUserStatus(){
		if (!Contant.LoginInfo.isLogin) {
			btn_exit.setVisibility(View.GONE);
		}else {
			btn_exit.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 退出
	 */
	private void exit()
	{
		//点击退出 取消未支付订单显示
		MyFragment.clearRedTipList();
		//取消授权
		TencentLogin tl = new TencentLogin();
		// The Tencent and Weibo sessions are ended before the local login state is cleared.
		tl.tencentLogout(context);
		AuthListener al = new AuthListener();
		al.weiBoLogout(context);
		//将登录信息清空
		initLoginInfo();
		//将授权信息和用户信息清空
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		// Saved credentials are overwritten with empty strings rather than removed.
		SharedPreferencesUtil.saveOpenMemberInfo(context, "" , "" , "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
		finish();
		// Also finishes any activity this one started with request code 1.
		this.finishActivity(1);
		
	}
	
	/**
	 * 初始化登录信息
	 */
	private void initLoginInfo(){
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
	}

	// 检查更新
	private void checkUpdate() {
		boolean isConnected = NetConnectionService.isNetConnected(context);
		if (isConnected) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.setting_check_apk_version);
				loadingDialog.updateStatusText(msg_content);
			}
			// The same version string is parsed again in mHandler for the comparison.
			String versionCode = AppInfo.getVersionCode(context);

			if("group" != null && "group".equals("group")){
				manager = new UpdateManager(this , versionCode
						, "g" + Contant.CinemaInfo.groupId);
			}else {
				manager = new UpdateManager(this , versionCode
						, Contant.CinemaInfo.cinemaId);
			}
			// The result arrives in mHandler as CHECKAPKVERSION.
			manager.isUpdate(mHandler , CHECKAPKVERSION);

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	//获取版本号,整型
	@Deprecated
	private int getVersionCode(Context context){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo("com.example.hipiao", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	//删除缓存数据
	private void clearCacheData(){
		//删除图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileUtil fu = new FileUtil();
				String fuResult = fu.clearFile();
				//删除城市数据和影院数据
				DatabaseAdapter da = new DatabaseAdapter(context);
				String daResult = da.clearCacheData();
				// The message shows if either the file clear or the database clear reported ok.
				if (fuResult.equals("ok") || daResult.equals("ok")) {
					ToastUtil.showMessage(context, getResources().getString(R.string.msg_clear_cachedata));
				}
			}
		}).start();
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKAPKVERSION:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null reply only dismisses the dialog.
				updateInfo = (UpdateInfo) msg.obj;
				if (updateInfo != null) {
					//比较版本Code
					serviceVersion =Float.parseFloat(updateInfo.getVersion());
					currentVersion =Float.parseFloat(AppInfo.getVersionCode(context));
					// Only a strictly greater server version calls manager.checkUpdate; an equal
					// version shows the already-latest toast.
					if (serviceVersion > currentVersion) {
						//升级应用程序
						manager.checkUpdate();
					}else {
						Toast.makeText(SettingActivity.this, "您已是最新版本！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};
	
}
