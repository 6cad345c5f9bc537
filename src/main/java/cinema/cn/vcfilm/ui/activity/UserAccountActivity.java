/*
 * Lists the logged-in member's account settings and sends each row to the screen that changes it.
 * Values are redrawn from Contant.LoginInfo.member on every onResume, so changes made in screens
 * opened from here show up on return. The screen closes itself once no member is logged in. Where
 * a row leads depends on whether a mobile number is bound and whether a payment password exists.
 * exit clears the in-memory login and the stored credentials, then closes the screen.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.hipiao.thirdpartylogin.AuthListener;
import cinema.cn.hipiao.thirdpartylogin.TencentLogin;
import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.ui.fragment.MyFragment;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;

/**
 * 我的账户: 昵称、手机号、登录密码、支付密码、退出登录
 */
public class UserAccountActivity extends BaseActivity {

	private Context context;

	private RelativeLayout rl_name;// 昵称（进入个人资料）
	private TextView tv_nickname;
	private RelativeLayout rl_bind_mobile;// 绑定/修改手机号
	private TextView tv_mobile;
	private View ll_change_pwd;// 修改登录密码
	private RelativeLayout rl_change_pay_pw;// 设置/修改支付密码
	private TextView tv_change_pay_pw;
	private RelativeLayout rl_find_pay_pw;// 找回支付密码
	private Button btn_exit;// 退出登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_account);
		context = this;
		setTitleText(getResources().getString(R.string.my_account_title));
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 子界面可能修改了会员信息，每次显示时刷新
		initData();
	}

	private void initView() {
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		rl_bind_mobile = (RelativeLayout) findViewById(R.id.rl_bind_mobile);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		ll_change_pwd = findViewById(R.id.ll_change_pwd);
		rl_change_pay_pw = (RelativeLayout) findViewById(R.id.rl_change_pay_pw);
		tv_change_pay_pw = (TextView) findViewById(R.id.tv_change_pay_pw);
		rl_find_pay_pw = (RelativeLayout) findViewById(R.id.rl_find_pay_pw);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		// A clickable row must be in this array to get a listener; each row gets its own MyClick
		// instance.
		View[] v = new View[] { rl_name, rl_bind_mobile, ll_change_pwd,
				rl_change_pay_pw, rl_find_pay_pw, btn_exit };
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}

	/**
	 * 显示登录会员的信息
	 */
	private void initData() {
		Member member = Contant.LoginInfo.member;
		// Reached after logout or when the screen is opened without a login; finishing here avoids
		// reading fields of a null member.
		if (!Contant.LoginInfo.isLogin || member == null) {
			finish();
			return;
		}

		tv_nickname.setText(member.getNickName() != null ? member.getNickName() : "");

		if (hasMobile(member)) {
			// A bound number is shown masked by StringUtil.getMobileEncrypt, not in full.
			tv_mobile.setText(StringUtil.getMobileEncrypt(member.getMobile()));
		} else {
			tv_mobile.setText(getResources().getString(R.string.user_account_bind_mobile));
		}

		// 已设置支付密码：修改支付密码、找回支付密码；未设置：设置支付密码
		if (member.isBalancePassword()) {
			tv_change_pay_pw.setText(getResources().getString(R.string.user_detail_change_pay_password));
			rl_find_pay_pw.setVisibility(View.VISIBLE);
		} else {
			tv_change_pay_pw.setText(getResources().getString(R.string.user_detail_set_pay_password));
			rl_find_pay_pw.setVisibility(View.GONE);
		}
	}

	private boolean hasMobile(Member member) {
		// Null and empty strings both count as no mobile; any other value counts as bound.
		return member.getMobile() != null && !member.getMobile().equals("");
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Member member = Contant.LoginInfo.member;
			// Taps are ignored if the member was cleared while this screen was showing.
			if (member == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.rl_name:// 个人资料（昵称、头像）
				ToActivity.goToUserInfoActivity(context, false);
				break;
			case R.id.rl_bind_mobile:
				if (hasMobile(member)) {
					ToActivity.goToUserModifyMobileActivity(context, false);
				} else {
					ToActivity.goToUserBindMobileActivity(context, false, "bindMobile");
				}
				break;
			case R.id.ll_change_pwd:
				// 没有手机号的第三方登录账户，先绑定手机号并设置登录密码
				if (hasMobile(member)) {
					ToActivity.goToUserChangePasswordActivity(context, false);
				} else {
					ToActivity.goToUserBindMobileActivity(context, false, "bindMobile");
				}
				break;
			case R.id.rl_change_pay_pw:
				if (member.isBalancePassword()) {
					ToActivity.goToModifyPayPasswordActivity(context, false);
				} else {
					goToSetPayPassword(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
				}
				break;
			case R.id.rl_find_pay_pw:
				// Reachable only when a payment password exists, because initData hides this row
				// otherwise.
				goToSetPayPassword(Contant.SetPayPWFrom.MY_ACCOUNT_FIND);
				break;
			case R.id.btn_exit:
				exit();
				break;
			}
		}
	}

	/**
	 * 设置或找回支付密码
	 * 
	 * @param from Contant.SetPayPWFrom
	 */
	private void goToSetPayPassword(int from) {
		MSetPayPassword mSetPayPassword = new MSetPayPassword();
		mSetPayPassword.setFrom(from);
		// Uses the globally selected cinema, and the member's relation id as mrId.
		mSetPayPassword.setCinemaId(Contant.CinemaInfo.cinemaId);
		mSetPayPassword.setCinemaName(Contant.CinemaInfo.cinemaName);
		mSetPayPassword.setMrId(Contant.LoginInfo.member.getMemberRelationId());
		ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
	}

	/**
	 * 退出登录（同设置界面）
	 */
	private void exit() {
		// 点击退出 取消未支付订单显示
		MyFragment.clearRedTipList();
		// 取消授权
		TencentLogin tl = new TencentLogin();
		// Calls the third-party logout helpers before the app's own login state is cleared.
		tl.tencentLogout(context);
		AuthListener al = new AuthListener();
		al.weiBoLogout(context);
		// 将登录信息清空
		Contant.LoginInfo.isLogin = false;
		// With member null, the login checks in this and the other account screens treat the user
		// as logged out.
		Contant.LoginInfo.member = null;
		Contant.LoginInfo.memberLogin = null;
		// 将授权信息和用户信息清空
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		// The stored member and third-party login details are overwritten with empty strings, not
		// removed.
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
		// Closes only this screen.
		finish();
	}
}
