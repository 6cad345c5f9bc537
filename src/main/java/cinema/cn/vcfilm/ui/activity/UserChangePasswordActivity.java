/*
 * Changes the signed-in member's password on the server and mirrors the change locally.
 * confirmClick validates the old and new passwords in order, stores the new one in the nPassword
 * field and sends both to ServiceClient. The reply comes back to mHandler as message 1. On "ok",
 * the handler hashes nPassword with Md5Util, writes the hash into Contant.LoginInfo.member and
 * into shared preferences alongside the member's mobile, then closes the screen, so the saved
 * credentials follow the server change.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.PasswordUtil;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.modifypassword.ModifyPassword;

@SuppressLint("HandlerLeak")
public class UserChangePasswordActivity extends BaseActivity {

    private Context context;
    private LoadingDialog loadingDialog;
    private EditText et_oPasswrod;
    private EditText et_nPasswrod;
    /**
     * Set by confirmClick and read by the handler when the reply arrives, so it holds the new
     * password of the latest submission.
     */
    String nPassword;
    /**
     * Bound to the looper of the thread that builds the activity; what code 1 must match the code
     * passed in confirmClick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //确认修改密码接口
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ModifyPassword modifyPassword = (ModifyPassword) msg.obj;

                    if (modifyPassword != null) {
                        if (modifyPassword.getStatus().equals("ok")) {
                            String msg_content = context.getResources().getString(R.string.user_change_password_ok);

                            //修改 成功后 本地密码也相应修改
                            Contant.LoginInfo.member.setPassword(Md5Util.generatePassword(nPassword));
                            SharedPreferencesUtil.saveMemberInfo(context, Contant.LoginInfo.member.getMobile(), Md5Util.generatePassword(nPassword));

                            ToastUtil.showMessage(context, msg_content);
                            finish();
                        } else {
                            ToastUtil.showMessage(context, modifyPassword.getMeg());
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.user_change_password);
        context = this;
        setTitleText(getResources().getString(R.string.user_change_password_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        initView();

    }

    private void initView() {
        // Created here before any click can happen, so the null checks around show and dismiss
        // pass in this activity.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        et_oPasswrod = (EditText) findViewById(R.id.et_opassword);
        et_nPasswrod = (EditText) findViewById(R.id.et_npassword);

        et_oPasswrod.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
        et_oPasswrod.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));
        et_nPasswrod.setHintTextColor(getResources().getColor(R.color.coupon_info_gray_999999));
        et_nPasswrod.setTextColor(getResources().getColor(R.color.coupon_info_gray_666666));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 修改密码
     * @param v
     */
    public void confirmClick(View v) {

        String oPassword = et_oPasswrod.getText().toString();
        nPassword = et_nPasswrod.getText().toString();

        // Only the first failing check shows a toast; the server is contacted only when every
        // check passes and a network is available.
        if (oPassword == null || nPassword == null || oPassword.equals("") || nPassword.equals("")) {
            String msg_content = context.getResources().getString(R.string.user_change_password_not_null);
            ToastUtil.showMessage(context, msg_content);
        }
        else if (oPassword.length()<6){
            String msg_content = context.getResources().getString(R.string.user_change_password_incorrect);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (nPassword.length()<6){
            String msg_content = context.getResources().getString(R.string.register_password_tips);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (!PasswordUtil.isContainLeast2(nPassword)){
            String msg_content = context.getResources().getString(R.string.register_password_tips);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // Uses an empty relation id when there is no member or it has none.
            String mId="";
            if (Contant.LoginInfo.member != null
                    && Contant.LoginInfo.member.getMemberRelationId() != null) {
                mId = Contant.LoginInfo.member
                        .getMemberRelationId();
            }

            // Sends the passwords as typed; hashing is applied only to the local copy after
            // success.
            ServiceClient.doChangePasswordConfirm(mHandler,
                    1,
                    Contant.LoginInfo.member.getId(),
                    oPassword, nPassword,mId);
        }
        else{
                ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
            }
        }

}
