/*
 * Edits the logged-in member's profile: it picks a new avatar from the gallery and uploads it,
 * saves a changed nickname, and shows the masked mobile and the payment-password rows. The avatar
 * path runs from the row click through onActivityResult and copyToFile to doUpdateUserIcon, and
 * the reply in handler shows the uploaded file. For the nickname, the trimmed text is kept in
 * nickName so that the reply can write it into Contant.LoginInfo.member. The payment-password rows
 * are redrawn from the member in initData, on each onResume, and when the "mset_pay_password"
 * broadcast arrives.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.updatenickname.UpdateNickName;
import ixravia.cn.vcfilm.base.bean.updateusericon.UpdateUserIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人资料: 头像、昵称、手机号、支付密码
 */
@SuppressLint("HandlerLeak")
public class UserInfoActivity extends BaseActivity {

	private Context context;
	private LoadingDialog loadingDialog;

	private RelativeLayout rl_usericon;// 头像
	private ImageView iv_icon;
	private EditText user_nickname;// 昵称
	private Button btn_submit;// 修改昵称
	private TextView user_mobile;// 手机号
	private View ll_change_pay_pw;// 设置/修改支付密码
	private TextView tv_change_pay_pw;
	private View ll_find_pay_pw;// 找回支付密码

	private String nickName;// 修改的昵称
	/**
	 * Cache copy of the picked image, kept so that the upload reply can decode and show the same
	 * file.
	 */
	private File iconFile;// 上传的头像图片

	/**
	 * Message codes that route ServiceClient and ServiceClient2 replies to handler's branches;
	 * REQUEST_PICK_PHOTO matches the gallery result in onActivityResult.
	 */
	private final int SUCCESS_UPDATE_NICKNAME = 10001;// 修改昵称结果
	private final int SUCCESS_UPDATE_ICON = 10002;// 修改头像结果
	private final int REQUEST_PICK_PHOTO = 1;// 从相册选择头像

	/** 支付密码设置成功的广播(SetPayPasswordActivity 发送 mset_pay_password)，刷新支付密码项 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("mset_pay_password".equals(intent.getAction())) {
				setPayPasswordLayout();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_detail);
		context = this;
		setTitleText(getResources().getString(R.string.user_info_title));
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));

		// Returns before initView and the receiver registration, so the view fields stay null and
		// onDestroy skips unregistering.
		if (!Contant.LoginInfo.isLogin || Contant.LoginInfo.member == null) {
			finish();
			return;
		}
		initView();
		initData();
		// Registered only after the views exist, because the receiver calls setPayPasswordLayout.
		BroadcastUtil.registerBoradcastReceiver(context, mBroadcastReceiver, "mset_pay_password");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从设置/找回支付密码界面返回时刷新支付密码项
		setPayPasswordLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tv_change_pay_pw is non-null only when onCreate got past the login check and registered
		// the receiver, so it tells whether there is anything to unregister.
		if (tv_change_pay_pw != null) {
			BroadcastUtil.mUnregisterReceiver(context, mBroadcastReceiver);
		}
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		rl_usericon = (RelativeLayout) findViewById(R.id.rl_usericon);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		user_nickname = (EditText) findViewById(R.id.user_nickname);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		user_mobile = (TextView) findViewById(R.id.user_mobile);
		ll_change_pay_pw = findViewById(R.id.ll_change_pay_pw);
		tv_change_pay_pw = (TextView) findViewById(R.id.tv_change_pay_pw);
		ll_find_pay_pw = findViewById(R.id.ll_find_pay_pw);

		// Each clickable row gets its own MyClick instance; a row left out of this array never
		// responds.
		View[] v = new View[] { rl_usericon, btn_submit, ll_change_pay_pw, ll_find_pay_pw };
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}

	private void initData() {
		Member member = Contant.LoginInfo.member;
		user_nickname.setText(member.getNickName() != null ? member.getNickName() : "");
		// Null and empty both count as no mobile, which shows the bind prompt instead of a number.
		if (member.getMobile() != null && !member.getMobile().equals("")) {
			user_mobile.setText(encryptMobile(member.getMobile()));
		} else {
			user_mobile.setText(getResources().getString(R.string.user_account_bind_mobile));
		}
		setPayPasswordLayout();
	}

	/**
	 * 显示支付密码项：已设置为修改支付密码和找回支付密码，未设置为设置支付密码
	 */
	private void setPayPasswordLayout() {
		// Guards calls from onResume or the broadcast when initView never ran or the member has
		// been logged out.
		if (tv_change_pay_pw == null || Contant.LoginInfo.member == null) {
			return;
		}
		if (Contant.LoginInfo.member.isBalancePassword()) {
			tv_change_pay_pw.setText(getResources().getString(R.string.user_detail_change_pay_password));
			ll_find_pay_pw.setVisibility(View.VISIBLE);
		} else {
			tv_change_pay_pw.setText(getResources().getString(R.string.user_detail_set_pay_password));
			ll_find_pay_pw.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏手机号中间四位
	 * 
	 * @param mobile
	 * @return 如 138****8888
	 */
	public String encryptMobile(String mobile) {
		return StringUtil.getMobileEncrypt(mobile);
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_usericon:// 从相册选择头像
				// Opens the gallery; the chosen image comes back in onActivityResult under
				// REQUEST_PICK_PHOTO.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_PICK_PHOTO);
				break;
			case R.id.btn_submit:// 修改昵称
				// The text is trimmed, so a name made only of spaces is rejected; the trimmed text
				// stays in nickName for the reply handler.
				nickName = user_nickname.getText().toString().trim();
				if (nickName.equals("")) {
					String msg_content = context.getResources().getString(R.string.register_nick_name_no_null);
					ToastUtil.showMessage(context, msg_content);
					return;
				}
				doUpdateNickName(nickName);
				break;
			case R.id.ll_change_pay_pw:
				// Same routing as the account screen: the modify screen when a payment password
				// exists, the set screen otherwise.
				if (Contant.LoginInfo.member.isBalancePassword()) {
					ToActivity.goToModifyPayPasswordActivity(context, false);
				} else {
					goToSetPayPassword(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
				}
				break;
			case R.id.ll_find_pay_pw:
				goToSetPayPassword(Contant.SetPayPWFrom.MY_ACCOUNT_FIND);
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
		mSetPayPassword.setCinemaId(Contant.CinemaInfo.cinemaId);
		mSetPayPassword.setCinemaName(Contant.CinemaInfo.cinemaName);
		// mrId is the member's relation id, and the cinema is the globally selected one.
		mSetPayPassword.setMrId(Contant.LoginInfo.member.getMemberRelationId());
		ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a URI are ignored.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			iconFile = copyToFile(data.getData());
			if (iconFile != null) {
				doUpdateUserIcon(iconFile);
			}
		}
	}

	/**
	 * 把选择的图片保存成上传用的文件
	 * 
	 * @param uri 选择的图片
	 * @return 文件，读取失败时为null
	 */
	private File copyToFile(Uri uri) {
		// Uses a fixed name in the app's cache directory, so each pick overwrites the previous
		// copy.
		File file = new File(getCacheDir(), "user_icon.jpg");
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getContentResolver().openInputStream(uri);
			// A null stream is treated like a read failure.
			if (is == null) {
				return null;
			}
			fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns no more bytes (-1 at end of stream).
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			// The finally block runs before the caller gets the file, so both streams are closed
			// by the time it is uploaded.
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Close failures are only logged; the file returned above is still used.
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改昵称
	 */
	private void doUpdateNickName(String nickName) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			Member member = Contant.LoginInfo.member;
			// A null relation id is sent as an empty string; the member's current birthday and
			// gender are sent along with the new name.
			String mrId = member.getMemberRelationId() != null ? member.getMemberRelationId() : "";
			ServiceClient.doUpdateNickName(handler, SUCCESS_UPDATE_NICKNAME, member.getId(),
					nickName, mrId, member.getBirthday(), member.getGender());
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 上传头像
	 */
	private void doUpdateUserIcon(File file) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Uploads through ServiceClient2 with the member id; the reply comes back as
			// SUCCESS_UPDATE_ICON.
			ServiceClient2.getUpdateUserIcon(handler, SUCCESS_UPDATE_ICON,
					Contant.LoginInfo.member.getId(), file);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_UPDATE_NICKNAME:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UpdateNickName updateNickName = (UpdateNickName) msg.obj;
				if (updateNickName != null) {
					if (updateNickName.getStatus().equals("ok")) {
						// The shared member is updated only on "ok", so screens that read it on
						// resume, such as the account screen, show the new name.
						if (Contant.LoginInfo.member != null) {
							Contant.LoginInfo.member.setNickName(nickName);
						}
						ToastUtil.showMessage(context, "昵称修改成功");
					} else {
						ToastUtil.showMessage(context, updateNickName.getMeg());
					}
				}
				break;

			case SUCCESS_UPDATE_ICON:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UpdateUserIcon updateUserIcon = (UpdateUserIcon) msg.obj;
				// The icon reply carries its status inside getMap(); a null reply or a null map
				// only closes the dialog.
				if (updateUserIcon != null && updateUserIcon.getMap() != null) {
					if ("ok".equals(updateUserIcon.getMap().getStatus())) {
						// Shows the local file that was uploaded instead of reloading the avatar
						// from the server.
						iv_icon.setImageBitmap(BitmapFactory.decodeFile(iconFile.getPath()));
						ToastUtil.showMessage(context, "头像修改成功");
					} else {
						ToastUtil.showMessage(context, updateUserIcon.getMap().getMeg());
					}
				}
				break;
			}
		}
	};
}
