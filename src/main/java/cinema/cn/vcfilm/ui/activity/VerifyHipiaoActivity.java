/*
 * Lets a logged-in user enter a member account name and password and checks them through a remote
 * call before moving on to binding. The Next button trims and validates both fields,
 * doVerifyHipiaoMember checks connectivity and login state, shows the loading dialog and passes
 * the handler plus two message codes to ServiceClient. The handler closes the loading dialog and,
 * for an accepted reply, either opens the binding screen with the returned mobile number or shows
 * a reminder dialog when no number came back. The back key and the back row both open a
 * confirmation dialog whose confirm button finishes the activity.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

/**
 * 核实会员名，手机号activity
 */
public class VerifyHipiaoActivity extends BaseActivity {
    private final String TAG = VerifyHipiaoActivity.class.getSimpleName();
    /**
     * Static reference to the most recently created instance; the click listener and handler use
     * it for strings, toasts and navigation.
     */
    public static Context context;

    // 数字代表成功失败
    private final String VERIFY_HIPIAO_DONT_PASS = "0";

    /**
     * Both codes go to ServiceClient and are matched in the handler's switch, so they must stay
     * distinct from each other and from any other code sent to this handler.
     */
    private final int SUCCESS_VERIFY_HIPIAO = 10001;//核实会员名，手机号成功
    private final int ERROR_VERIFY_HIPIAO = 10002;//核实会员名，手机号失败

    // 页面上用到的控件
    private LoadingDialog loadingDialog;// 自定义数据加载提示对话框
    /**
     * Rebuilt by initDialogVerifyHipiao each time an accepted reply carries no mobile number,
     * replacing the previous instance.
     */
    private Dialog myDialog;// 核实会员名密码未通过dialog
    private Dialog myDialogBack;// 确定返回dialog

    private EditText et_account; // 会员名
    private EditText et_password; // 密码
    private Button btn_next; // 下一步
    private RelativeLayout rl_back; // 返回
    private RelativeLayout rl_tel;  // 拨打电话
    private Button btn_good; // dialog我记住了
    private Button btn_sure; // 确定 dialog
    private Button btn_back; // 返回 dialog

    /**
     * Kept as a field because the reply arrives later in the handler, which forwards this name to
     * the binding screen.
     */
    private String userName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.verify_hipiao_activity);
        setTitleText(getResources().getString(R.string.binding_hipiao_account));
        // context must be set before initView, which builds the loading dialog with it;
        // initDialogBack runs here so the back key always finds its dialog.
        context = this;
        initView();
        initDialogBack();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back event (repeat count 0) is consumed to show the confirmation;
        // repeated back events and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (myDialogBack != null) {
                myDialogBack.show();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_next = (Button) findViewById(R.id.btn_next);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);

        // Each view gets its own MyClick, but all of them share one switch on the clicked view's
        // id.
        btn_next.setOnClickListener(new MyClick());
        rl_back.setOnClickListener(new MyClick());
        rl_tel.setOnClickListener(new MyClick());
    }

    /**
     * 核实会员名，手机号
     * @param userName
     * @param password
     */
    private void doVerifyHipiaoMember(String userName, String password) {
        // The request is skipped, with the no-network toast, unless the device is connected, the
        // user is logged in and a member object exists.
        if (!NetConnectionService.isNetConnected(context) || !Contant.LoginInfo.isLogin || Contant.LoginInfo.member == null) {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // The handler below only reacts to the two codes passed here; any other message reaching
        // it leaves the loading dialog open.
        ServiceClient.doVerifyHipiaoMember(handler, SUCCESS_VERIFY_HIPIAO, ERROR_VERIFY_HIPIAO, userName, password);
    }

    /**
     * 初始化核实会员名，密码未通过dialog
     */
    private void initDialogVerifyHipiao() {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.verify_hipiao_dialog);
        myDialog.setCanceledOnTouchOutside(true);

        btn_good = (Button) myDialog.findViewById(R.id.btn_good);

        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
    }

    private void initDialogBack() {
        myDialogBack = new Dialog(this);
        myDialogBack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogBack.setContentView(R.layout.verify_hipiao_back_dialog);
        myDialogBack.setCanceledOnTouchOutside(true);

        btn_sure = (Button) myDialogBack.findViewById(R.id.btn_sure);
        btn_back = (Button) myDialogBack.findViewById(R.id.btn_back);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myDialogBack != null) {
                    myDialogBack.dismiss();
                }
            }
        });
    }

    // 我的点击事件
    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_tel:
                    SystemApplication.ToDial(context, context.getString(R.string.telephone_hipiao_num));
                    break;

                case R.id.rl_back:
                    if (myDialogBack != null) {
                        myDialogBack.show();
                    }
                    break;

                case R.id.btn_next:
                    userName = et_account.getText().toString().trim();
                    String password = et_password.getText().toString().trim();
                    // Values are trimmed first, so whitespace-only input such as "  " becomes ""
                    // and triggers the empty-field toast; the account is checked before the
                    // password, so only one toast shows.
                    if (userName == null || userName.equals("")) {
                        String msg_content = context.getString(R.string.binding_hipiao_account_no_null);
                        ToastUtil.showMessage(context, msg_content);
                        return;
                    }

                    if (password == null || password.equals("")) {
                        String msg_content = context.getString(R.string.binding_hipiao_password_no_null);
                        ToastUtil.showMessage(context, msg_content);
                        return;
                    }

                    doVerifyHipiaoMember(userName, password);
                    break;
            }
        }

    }

    /**
     * A Handler built without a Looper binds to the thread creating the activity, so handleMessage
     * runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_VERIFY_HIPIAO: // 核实会员名
                    // The loading dialog is dismissed first on both paths so it never stays up
                    // after a reply.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    VerifyHipiaoMember verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
                    if (verifyHipiaoMember != null) {
                        if (verifyHipiaoMember.getStatus().equals("ok")) {
                            // An "ok" reply with a null or empty mobile number shows the reminder
                            // dialog; otherwise the binding screen opens with the mobile number,
                            // user type and the saved account name.
                            if (verifyHipiaoMember.getMobiletel() == null || verifyHipiaoMember.getMobiletel().equals("")) {
                                initDialogVerifyHipiao();
                                if (myDialog != null) {
                                    myDialog.show();
                                }
                            } else {
                                ToActivity.goToBindHipiaoActivity(context, false, verifyHipiaoMember.getMobiletel(), verifyHipiaoMember.getUsertype(), userName);
                            }
                        } else if (verifyHipiaoMember.getStatus().equals(VERIFY_HIPIAO_DONT_PASS)) {
                            String msg_content = context.getString(R.string.verify_hipiao_account_password_error);
                            ToastUtil.showMessage(context, msg_content);
                        } else {
                            // Any status other than "ok" or "0" shows the message text sent back
                            // with the reply.
                            ToastUtil.showMessage(context, verifyHipiaoMember.getMeg());
                        }
                    }
                    break;

                case ERROR_VERIFY_HIPIAO: // 核实会员名失败
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    String msg_content = context.getString(R.string.verify_hipiao_error);
                    ToastUtil.showMessage(context, msg_content);
                    break;

            }
            super.handleMessage(msg);
        }
    };
}
