/*
 * Runs the "my" tab. It shows a login panel, where a member signs in by mobile and password or
 * through QQ or Sina Weibo, and a grid of member shortcuts for orders, account, VIP cards,
 * discounts and wallet. Clicks go through MyClick, which checks the input and starts a network
 * call that reports back to the handler. The handler's switch on msg.what stores the member in
 * Contant.LoginInfo, saves credentials through SharedPreferencesUtil, then asks for promotion and
 * red-packet counts. Those counts set red-tip flags in the static redTipList, refresh the grid
 * adapter and are broadcast to the menus. A third-party login takes two round trips: platform
 * authorization first (what 12 or 13), then a server open-login (SUCCESS_OPEN_LOGIN).
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.hipiao.thirdpartylogin.AuthListener;
import cinema.cn.hipiao.thirdpartylogin.TencentLogin;
import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MyDiscount;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MyGridViewAdapter;
import cinema.cn.vcfilm.ui.async.AsyncLoginTask;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.SystemApplication;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
@SuppressLint("ValidFragment")
public class MyFragment extends Fragment {

	private View parentView;

	private RelativeLayout rl_my_fragment;
	private View layout_my_fragment_login;
	private View layout_my_fragment_my;

	private Button btn_feedback;// 意见反馈

	private TextView tv_forget_password;// 忘记密码

	private ImageView img_tencent;// 腾讯图标
	private ImageView img_sinaweibo;// 新浪微博图标

	private EditText et_mobile;// 手机号
	private EditText et_password;// 密码

	private Button btn_login;// 登录

	private GridView gv;

	private Context context;

	private List<Integer> iconList;
	/**
	 * Static, so one list is shared by every instance and by the static clearRedTipList; initView
	 * replaces it with a new empty list each time a view is built. Entries line up by index with
	 * iconList and hold 1 to show a red tip, else 0.
	 */
	private static List<Integer> redTipList;

	private RelativeLayout rl_tel;

	private RelativeLayout rl_title;

	private TextView tv_tel;

	private TencentInfo tencentInfo;

	private Sinaweibo sinaweibo;

	/**
	 * Static and assigned only in doSinaWeiboLogin; onActivityResult forwards results to it, so it
	 * has to survive the activity round trip of Weibo single sign-on.
	 */
	private static SsoHandler mSsoHandler;

	private LoadingDialog loadingDialog;// 加载动画

	private WeiboAuth mWeiboAuth;

	/**
	 * What-codes for the handler; they are distinct from the literal codes 1, 12 and 13 the
	 * handler also switches on, so the cases don't collide.
	 */
	private final int SUCCESS_OPEN_LOGIN = 10001;
	private final int SUCCESS_PROMOTION_REDPACKAGES = 10002;// 促销，红包信息请求

	/**
	 * Holds the typed password, then its Md5Util.generatePassword form once validation passes; the
	 * handler saves this field on login success, so the saved value is the generated form.
	 */
	private String password;// 登录密码

	private MyGridViewAdapter adapter;

	public MyFragment() {
	}

	/**
	 * Keeps the given context; if it is null, onCreateView falls back to the host activity. The QQ
	 * and Weibo logins cast it to Activity, so it has to be one.
	 */
	public MyFragment(Context context) {
		super();

		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.my_fragment, container, false);

		// The no-argument constructor leaves context null, so the host activity is used; every
		// later resource, dialog, toast and broadcast call goes through this field.
		if (context == null)
			context = getActivity();

		initView();

		checkVisible();

		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to the fragment, so tips cleared elsewhere through clearRedTipList
		// show once the grid is redrawn.
		checkVisible();

		refreshAdapter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		iconList = new ArrayList<Integer>();
		// addList fills iconList first, then addRedTipList fills redTipList; the adapter gets
		// both, and updateRedTipList later writes into redTipList at the index of an icon.
		redTipList = new ArrayList<Integer>();

		addList();

		addRedTipList();

		adapter = new MyGridViewAdapter(context, iconList, redTipList);

		gv = (GridView) parentView.findViewById(R.id.gv);
		// 设置点击颜色
		gv.setSelector(R.color.menu_tel_blue_on);

		rl_tel = (RelativeLayout) parentView.findViewById(R.id.rl_tel);

		btn_feedback = (Button) parentView.findViewById(R.id.btn_feedback);

		// 整体背景
		rl_my_fragment = (RelativeLayout) parentView
				.findViewById(R.id.rl_my_fragment);
		// 登录背景
		layout_my_fragment_login = (View) parentView
				.findViewById(R.id.layout_my_fragment_login);
		// 我的背景
		layout_my_fragment_my = (View) parentView
				.findViewById(R.id.layout_my_fragment_my);

		// 登录按钮点击
		btn_login = (Button) parentView.findViewById(R.id.btn_login);

		// 忘记密码
		tv_forget_password = (TextView) parentView
				.findViewById(R.id.tv_forget_password);

		// 登录信息
		et_mobile = (EditText) parentView.findViewById(R.id.et_mobile);
		et_password = (EditText) parentView.findViewById(R.id.et_password);

		// 第三方登录
		img_tencent = (ImageView) parentView.findViewById(R.id.img_tencent);
		img_sinaweibo = (ImageView) parentView.findViewById(R.id.img_sinaweibo);

		tv_tel = (TextView) parentView.findViewById(R.id.tv_tel);
		// Shows the cinema phone from Contant.CinemaInfo after the localized label; the same
		// number is dialed when rl_tel is tapped.
		tv_tel.setText(context.getResources().getString(R.string.telephone_text)
				+ Contant.CinemaInfo.cinemaTel);

		// 登录受理提交按钮
		btn_login.setOnClickListener(new MyClick());

		// 忘记密码点击
		tv_forget_password.setOnClickListener(new MyClick());

		rl_tel.setOnClickListener(new MyClick());

		btn_feedback.setOnClickListener(new MyClick());

		img_tencent.setOnClickListener(new MyClick());
		img_sinaweibo.setOnClickListener(new MyClick());

		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Dispatch uses the drawable id at the tapped position rather than the position
				// itself, so reordering addList keeps each target right. Each of the five icons
				// addList adds has a case; the default toast covers any other id.
				if (iconList != null) {
					switch (iconList.get(position)) {
					case R.drawable.icon_my_order:
						ToActivity.goToMyOrdersActivity(context, false, 0);
						break;
					case R.drawable.icon_my_account:
						ToActivity.goToUserInfoActivity(context, false);
						break;
					case R.drawable.icon_my_vip:
						ToActivity.goToMyVIPCardsActivity(context, false);
						break;
					case R.drawable.icon_my_discount:
						// No discount is preselected; the discount screen receives null.
						MyDiscount myDiscount = null;
						ToActivity.goToMyDiscountActivity(context, false,
								myDiscount);
						break;
					// The wallet flag is saved as true in preferences before the wallet screen
					// opens.
					case R.drawable.icon_my_wallet:
						// 更新用户钱包
						SharedPreferencesUtil.saveMyFragmentWalletHipiaoIcon(
								context, true);

						ToActivity.goToMyWalletActivity(context, false);
						break;
					default:
						String msg_content = context.getResources().getString(
								R.string.can_not_text);
						ToastUtil.showMessage(context, msg_content);
						break;
					}
				}

			}
		});
	}

	/**
	 * Fixes the grid order as orders, account, VIP, discount, wallet. updateRedTipList finds the
	 * discount cell by searching this list, so entries can move without breaking the tip.
	 */
	private void addList() {
		iconList.add(R.drawable.icon_my_order);
		iconList.add(R.drawable.icon_my_account);
		iconList.add(R.drawable.icon_my_vip);
		iconList.add(R.drawable.icon_my_discount);
		iconList.add(R.drawable.icon_my_wallet);
	}

	/**
	 * 显示或隐藏登录界面
	 * 
	 * @param isShow
	 */
	private void showMyFragmentLogin(boolean isShow) {
		// Exactly one panel is visible; the other is set to GONE so it takes no space.
		if (isShow) {
			layout_my_fragment_login.setVisibility(View.VISIBLE);
			layout_my_fragment_my.setVisibility(View.GONE);
		} else {
			layout_my_fragment_login.setVisibility(View.GONE);
			layout_my_fragment_my.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 弹窗提醒用户设置登录密码
	 * 
	 */
	private void guideUserSetPassword() {
		// The positive button only closes the dialog; the negative one opens the find-password
		// screen with the typed mobile and the mode "guideSetPwd", where the forgot-password link
		// uses "changepwd".
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");

		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");

		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		builder.setNegativeButton("设置登录密码",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// 跳转至修改密码
						ToActivity.goToFindPasswordActivity(context,
								et_mobile.getText().toString(), false,
								"guideSetPwd");// 有用户手机号，进入修改密码界面
					}
				});
		builder.show();
	}

	/**
	 * 
	 * 执行登录
	 * 
	 * @param mobile
	 * @param password
	 * 
	 */
	private void doLogin(String mobile, String password) {
		// Without a network only a toast is shown and no task starts. Otherwise the loading dialog
		// opens and AsyncLoginTask gets the handler, whose case 1 dismisses the dialog and reads a
		// MemberLogin from msg.obj. The password that arrives here is already the generated form.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();

			AsyncLoginTask task = new AsyncLoginTask(handler, mobile, password,
					Contant.CinemaInfo.cinemaId);
			task.execute();
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 
	 * 显示界面
	 * 
	 */
	private void checkVisible() {
	}

	/**
	 * 
	 * 腾讯平台登录
	 * 
	 */
	private void doLoginQQ() {
		// 12 is the what-code the handler uses for the Tencent result; its case 12 takes the
		// TencentInfo from msg.obj and starts the server open-login.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();

			ServiceClient.doTencentLogin(handler, 12, (Activity) context, context);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 
	 * 新浪微博登录
	 * 
	 */
	private void doSinaWeiboLogin() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();

			// WeiboAuth and SsoHandler are rebuilt on each tap. AuthListener gets the handler and
			// code 13, which case 13 handles by sending the Weibo token to the server.
			mWeiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler((Activity) context, mWeiboAuth);
			mSsoHandler.authorize(new AuthListener((Activity) context, handler,
					13, context));
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards each activity result to the Weibo SSO handler when one exists, so its
		// authorization can complete; before doSinaWeiboLogin has run, mSsoHandler is null and
		// nothing is forwarded.
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 
	 * 第三方服务端验证登录
	 * 
	 */
	private void doOpenLoginQQ(TencentInfo tencentInfo) {
		// Second step of QQ login: sends token, openid, nickname and expiry with source "qq",
		// answered under SUCCESS_OPEN_LOGIN. tencentInfo must be non-null; case 12 checks that
		// before calling.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();

			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN,
					tencentInfo.getAccess_token(), tencentInfo.getOpenid(),
					tencentInfo.getNickname(), "qq",
					tencentInfo.getExpires_in(), "12");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Weibo counterpart of doOpenLoginQQ: uid takes the openid slot and the source is "wb". Both
	 * use SUCCESS_OPEN_LOGIN, so the handler saves whichever of tencentInfo and sinaweibo is set.
	 */
	private void doOpenLoginSinaWeibo(Sinaweibo sinaWeiBo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();

			ServiceClient.doOpenLogin(handler, SUCCESS_OPEN_LOGIN,
					sinaWeiBo.getAccess_token(), sinaWeiBo.getUid(),
					sinaWeiBo.getUserName(), "wb", sinaWeiBo.getExpires_in(),
					"12");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 第三方登录会员信息集类转登录会员集类
	 * 
	 * @param memberInfo
	 *            MemberInfo
	 * @return Member
	 */
	private Member memberInfo2Member(MemberInfo memberInfo) {
		// Always returns a Member; for null input it is a new Member with nothing set, so
		// LoginInfo.member is non-null after an open-login success. Copies field by field,
		// including password and both boolean flags.
		Member member = new Member();
		if (memberInfo != null) {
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
	 * 
	 * 促销，红包信息显示数据集合添加
	 * 
	 */
	private void addRedTipList() {
	}

	/**
	 * 
	 * 更新提示数据集合
	 * 
	 */
	private void updateRedTipList() {
		// Marks the discount cell, which shows red packets and coupons together, by writing 1 at
		// the same index in redTipList. Example: in addList's order the discount icon is at index
		// 3, so redTipList.set(3, 1). The set is inside try, so a redTipList shorter than iconList
		// prints a stack trace and the loop goes on.
		if (iconList == null || iconList.size() == 0)
			return;

		for (int i = 0; i < iconList.size(); i++) {
			switch (iconList.get(i)) {
			case R.drawable.icon_my_discount:
				try {
					// 红包和优惠券二合一
					if (redTipList != null)
						redTipList.set(i, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 清空提示数据集合
	 * 
	 */
	public static void clearRedTipList() {
		// Static so other screens can clear tips without this fragment; only entries equal to 1
		// are reset to 0, and the grid shows the change on the next onResume.
		if (redTipList == null)
			return;

		for (int i = 0; i < redTipList.size(); i++) {
			if (redTipList.get(i) == 1)
				redTipList.set(i, 0);
		}
	}

	/**
	 * 
	 * 刷新控件
	 * 
	 */
	private void refreshAdapter() {
		// adapter is created in initView, so this must run after onCreateView.
		adapter.updateData(redTipList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 
	 * 促销，红包
	 * 
	 */
	private void loadDataPromotionAndRedPackage() {
		// An empty member id is sent when no one is logged in. The answer comes back under
		// SUCCESS_PROMOTION_REDPACKAGES, and no loading dialog is shown for this call.
		if (NetConnectionService.isNetConnected(context)) {
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			ServiceClient.doPromotionAndRedPackage(handler,
					SUCCESS_PROMOTION_REDPACKAGES, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 
	 * 发送红点广播
	 * 
	 */
	private void boradcast(boolean isMenuTipVisible,
			boolean isItemActivitiesVisible, boolean isItemMyVisible) {
		// Register and unregister are each wrapped in try so a failure there can't stop the three
		// broadcasts. The first sets the top menu tip; the other two set the activities item and
		// the my item.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送一级菜单标志
		mySendBoradcast("menu_activity_tip_refresh",
				"bundle_key_menu_activity_tip", isMenuTipVisible);

		// 二级菜单标志
		// 活动促销
		mySendBoradcast("menu_item_activities_tip_refresh",
				"bundle_key_menu_item_activities_tip", isItemActivitiesVisible);
		// 我的
		mySendBoradcast("menu_item_my_tip_refresh",
				"bundle_key_menu_item_my_tip", isItemMyVisible);

		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 注册广播
	private void registerBoradcastReceiver() {
	}

	// 注销广播
	private void mUnregisterReceiver() {
	}

	/**
	 * 发送自定义广播
	 */
	private void mySendBoradcast(String action_name, String bundle_key,
			boolean isVisible) {
		// Each broadcast is an implicit Intent with only the action name and one boolean under
		// bundle_key; a receiver registered for that action reads the flag.
		Intent mIntent = new Intent(action_name);

		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);

		context.sendBroadcast(mIntent);
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tel:
				// 拨打电话
				SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
				break;

			case R.id.btn_register:
				// 注册
				ToActivity.goToRegisterActivity(context, false, "");
				break;

			case R.id.tv_forget_password:
				// 跳转至修改密码
				ToActivity.goToFindPasswordActivity(context, et_mobile
						.getText().toString(), false, "changepwd");// 有用户手机号，进入修改密码界面
				break;

			case R.id.btn_login:
				// Checks run in order and the first failure shows its toast and returns: empty
				// field, mobile under 11 characters, password under 6. Example: "1380013800" (10
				// characters) stops at the mobile check even with a valid password.
				String mobile = et_mobile.getText().toString();
				password = et_password.getText().toString();

				if (mobile == null || password == null || mobile.equals("")
						|| password.equals("")) {
					String msg_content = context.getResources().getString(
							R.string.login_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (mobile.length() < 11) {
					String msg_content = context.getResources().getString(
							R.string.login_mobile);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				if (password.length() < 6) {
					String msg_content = context.getResources().getString(
							R.string.login_password_tips);
					ToastUtil.showMessage(context, msg_content);
					return;
				}

				// 密码加密
				password = Md5Util.generatePassword(password);

				doLogin(mobile, password);
				break;

			case R.id.img_tencent:
				// The password field is cleared before a third-party login starts.
				et_password.setText("");
				// 腾讯登录平台
				doLoginQQ();
				break;

			case R.id.img_sinaweibo:
				et_password.setText("");
				// 新浪微博登录
				doSinaWeiboLogin();
				break;

			case R.id.btn_feedback:
				// 意见反馈
				ToActivity.goToUserFeedbackActivity(context, false);
				break;
			}

		}
	}

	/**
	 * Handler:跟新UI
	 */
	private Handler handler = new Handler() {
		// Created as a field, so it is bound to the Looper of the thread that constructs the
		// fragment; callbacks from the login and network calls land here, and msg.what picks the
		// step.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 登录
				if (loadingDialog != null)
					loadingDialog.dismiss();

				MemberLogin memberLogin = (MemberLogin) msg.obj;

				if (memberLogin != null) {

					// On "ok" the login flags and member are set in Contant.LoginInfo before
					// preferences are saved; the saved mobile is read back from et_mobile, so the
					// field must still hold what was sent.
					if (memberLogin.getStatus().equals("ok")) {

						String msg_content = context.getResources().getString(
								R.string.login_success);

						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;

						Contant.LoginInfo.member = memberLogin.getMember();
						ToastUtil.showMessage(context, msg_content);

						// 保存登录信息
						SharedPreferencesUtil.saveMemberInfo(context, et_mobile
								.getText().toString(), password);

						checkVisible();
						// 获取促销，红包的信息，若大于0，则显示图标，否则隐藏图标
						loadDataPromotionAndRedPackage();

					} else {
						// password 为 "false" 时引导用户设置登录密码
						if (memberLogin.getPassword() != null
								&& memberLogin.getPassword().equals("false")) {
							guideUserSetPassword();// 引导设置登录密码
						}

						ToastUtil.showMessage(context, memberLogin.getMeg());

					}

					// Runs after any non-null reply, success or failure.
					et_password.setText("");
				} else {
					String msg_content = context.getResources().getString(
							R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);

				}
				break;

			case 12:
				if (loadingDialog != null)
					loadingDialog.dismiss();

				// Kept in the field so SUCCESS_OPEN_LOGIN can later save its openid, token and
				// expiry.
				tencentInfo = (TencentInfo) msg.obj;

				if (tencentInfo != null) {
					String msg_content = context.getResources().getString(
							R.string.login_success);

					doOpenLoginQQ(tencentInfo);
					SharedPreferencesUtil.saveOpenFrom(context, "qq");
				}
				break;

			case 13:// 新浪微博
				if (loadingDialog != null)
					loadingDialog.dismiss();

				// Kept in the field for the same reason as tencentInfo; the success toast here
				// shows before the server has answered the open-login.
				sinaweibo = (Sinaweibo) msg.obj;

				if (sinaweibo != null) {
					String msg_content = context.getResources().getString(
							R.string.login_success);

					doOpenLoginSinaWeibo(sinaweibo);
					SharedPreferencesUtil.saveOpenFrom(context, "wb");

					ToastUtil.showMessage(context, msg_content);
				}
				break;

			case SUCCESS_OPEN_LOGIN:
				if (loadingDialog != null)
					loadingDialog.dismiss();

				// On a non-"ok" status or a null reply, both platforms are logged out and the
				// saved open-login data and source are overwritten with empty strings, whichever
				// platform was used.
				OpenLogin openLogin = (OpenLogin) msg.obj;

				if (openLogin != null) {
					if (openLogin.getStatus().equals("ok")) {
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;

						Contant.LoginInfo.member = memberInfo2Member(openLogin
								.getMemberinfo());
						String msg_content = context.getResources().getString(
								R.string.login_success);
						ToastUtil.showMessage(context, msg_content);

						checkVisible();

						// Each platform result that is non-null is saved, Tencent first, then
						// Weibo.
						if (tencentInfo != null) {
							// 保存登录信息
							SharedPreferencesUtil.saveOpenMemberInfo(context,
									tencentInfo.getOpenid(),
									tencentInfo.getAccess_token(),
									tencentInfo.getExpires_in());
						}

						if (sinaweibo != null) {
							// 保存登录信息
							SharedPreferencesUtil.saveOpenMemberInfo(context,
									sinaweibo.getUid(),
									sinaweibo.getAccess_token(),
									sinaweibo.getExpires_in());
						}

						// 获取促销，红包的信息，若大于0，则显示图标，否则隐藏图标
						loadDataPromotionAndRedPackage();

					} else {
						String msg_content = context.getResources().getString(
								R.string.login_fail);
						ToastUtil.showMessage(context, msg_content);

						// 腾讯登录登出
						TencentLogin tl = new TencentLogin();
						tl.tencentLogout(context);

						// 新浪登录登出
						AuthListener al = new AuthListener();
						al.weiBoLogout(context);

						// 清除第三方登录用户信息
						SharedPreferencesUtil.saveOpenMemberInfo(context,
								"", "", "");
						// 清除保存登录平台标志
						SharedPreferencesUtil.saveOpenFrom(context, "");
					}
				} else {
					String msg_content = context.getResources().getString(
							R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);

					// 腾讯登录登出
					TencentLogin tl = new TencentLogin();
					tl.tencentLogout(context);

					// 新浪登录登出
					AuthListener al = new AuthListener();
					al.weiBoLogout(context);

					// 清除第三方登录用户信息
					SharedPreferencesUtil.saveOpenMemberInfo(context, "", "",
							"");
					// 清除保存登录平台标志
					SharedPreferencesUtil.saveOpenFrom(context, "");
				}
				break;

			case SUCCESS_PROMOTION_REDPACKAGES:
				// Counts arrive as strings; null or empty keeps 0, and a value that fails to parse
				// throws inside the try, so it and any value after it stay 0. Example: promotion
				// "2" and redpackage "0" give menu tip true, activities true and my false, so the
				// grid is untouched and three broadcasts go out.
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;

				if (promotionAndRedPackage != null) {
					String promotion = promotionAndRedPackage.getPromotion();
					String redpackage = promotionAndRedPackage.getRedpackage();

					int promotionInt = 0;
					int redpackageInt = 0;

					try {
						if (promotion != null && !promotion.equals(""))
							promotionInt = Integer.valueOf(promotion);

						if (redpackage != null && !redpackage.equals(""))
							redpackageInt = Integer.valueOf(redpackage);

					} catch (Exception e) {
						e.printStackTrace();
					}

					// 只有存在一个显示，则菜单显示
					boolean isMenuTipVisible = promotionInt != 0
							|| redpackageInt != 0 ? true : false;

					// 促销-(大于0显示，否则隐藏)
					boolean isItemActivitiesVisible = promotionInt != 0 ? true
							: false;
					// 促销保存状态
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;

					// 红包-(大于0显示，否则隐藏)
					boolean isItemMyVisible = redpackageInt != 0 ? true : false;

					// Tips are only set here, never cleared; in this class clearing happens in
					// clearRedTipList.
					if (isItemMyVisible) {
						updateRedTipList();

						refreshAdapter();
					}

					boradcast(isMenuTipVisible, isItemActivitiesVisible,
							isItemMyVisible);
				}

				break;
			}
		}
	};

}
