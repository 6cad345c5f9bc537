/*
 * Screen for changing the member's six-digit payment password. initView binds the three password
 * fields and the confirm button, and the click handler checks the input locally before calling
 * doUpdatePayPassword. That method hashes both passwords and sends the request through
 * ServiceClient, with the handler's message code. The handler later receives the parsed response
 * on the main thread, closes the loading dialog, and either finishes the screen or shows the
 * server's message.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.updatepaypassword.UpdatePayPassword;

public class ModifyPayPasswordActivity extends BaseActivity {

	private Context context;

	private LoadingDialog loadingDialog;

	/**
	 * Message code that ServiceClient posts back to the handler, so handleMessage can tell this
	 * request's reply apart.
	 */
	private final int SUCCESS_MODIFY_PAY_PW = 10001;
	private Button btn_sure;
	private EditText et_orignal_pw;
	private EditText et_set_pw;
	private EditText et_confirm_pw;
	private MSetPayPassword mSetPayPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.modify_pay_password_activity);
		setTitleText(getString(R.string.modify_pay_password_title));
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
		context = this;

		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		et_orignal_pw = (EditText) findViewById(R.id.et_orignal_pw);
		et_set_pw = (EditText) findViewById(R.id.et_set_pw);
		et_confirm_pw = (EditText) findViewById(R.id.et_confirm_pw);
		btn_sure.setOnClickListener(new MyClick());
		// The two edit fields share the listener, but their ids reach the default branch and do
		// nothing.
		et_set_pw.setOnClickListener(new MyClick());
		et_confirm_pw.setOnClickListener(new MyClick());
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_sure:
				String orignal_pw = et_orignal_pw.getText().toString().trim();
				String set_pw = et_set_pw.getText().toString().trim();
				String confirm_pw = et_confirm_pw.getText().toString().trim();
				// The checks run in order: empty first, then length, then match, so the user only
				// sees the first rule that fails.
				if (orignal_pw == null || orignal_pw.equals("") || set_pw == null// 判断密码是否为空
						|| set_pw.equals("") || confirm_pw == null
						|| confirm_pw.equals("")) {
					ToastUtil.showMessage(context, "密码不能为空");
				} else if (orignal_pw.length() != 6 || set_pw.length() != 6
						|| confirm_pw.length() != 6) {// 判断密码长度是否为6位
					ToastUtil.showMessage(context, "密码必须6位");
				} else if (!set_pw.equals(confirm_pw)) {// 两个密码是否一致
					ToastUtil.showMessage(context, "两次密码不一致");
				} else {
					// The member id comes from MyApplication, while the relation id is looked up
					// inside the method.
					doUpdatePayPassword(MyApplication.getMemberId(),
							orignal_pw, set_pw);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 更改支付密码
	 * 
	 * @param memberId
	 *            会员
	 * @param password
	 *            原始密码
	 * @param newPassword
	 *            新密码
	 */
	private void doUpdatePayPassword(String memberId, String password,
			String newPassword) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Falls back to an empty relation id when there is no logged-in member or it has no
			// relation id.
			String mrId = "";
			if (Contant.LoginInfo.member != null && Contant.LoginInfo.member.getMemberRelationId() != null) {
				mrId = Contant.LoginInfo.member.getMemberRelationId();
			}
			
			// Both the old and the new password are passed through Md5Util.generatePassword before
			// they go to ServiceClient.
			password = Md5Util.generatePassword(password);
			newPassword = Md5Util.generatePassword(newPassword);
			// The dialog shown above stays open until the handler receives this message code.
			ServiceClient.doUpdatePayPassword(handler, SUCCESS_MODIFY_PAY_PW, memberId, password, newPassword, mrId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_MODIFY_PAY_PW:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null result dismisses the dialog but shows no toast, and the screen stays
				// open.
				UpdatePayPassword successUpData = (UpdatePayPassword) msg.obj;
				if (successUpData != null) {
					// Only an "ok" status counts as success and closes the screen; any other
					// status shows the message text from getMeg.
					if (successUpData.getStatus().equals("ok")) {
						String msg_content = context.getString(R.string.modify_pay_password_success);
						ToastUtil.showMessage(context, msg_content);
						finish();
					} else {
						ToastUtil.showMessage(context, successUpData.getMeg());
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
