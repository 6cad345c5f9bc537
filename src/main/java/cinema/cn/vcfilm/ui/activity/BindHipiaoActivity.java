/*
 * Binds the logged-in member to a Hipiao account in two steps: the user asks for a verification
 * code sent to the mobile passed in the launching intent, then submits that code. Both requests go
 * through ServiceClient with the shared handler and a message id, and handleMessage dismisses the
 * loading dialog and acts on the response status. A successful send stores outTime and starts a
 * MyCount countdown that locks the get-code control through isEnableGetCode until it finishes. The
 * bind request sends outTime back, so it carries the value from the last successful send. A
 * successful bind finishes both this screen and VerifyHipiaoActivity.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.content.Context;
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
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MTextView;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindhipiaomember.BindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;

/**
 * 绑定嗨票
 *
 */
public class BindHipiaoActivity extends BaseActivity {

    private RelativeLayout rl_get_code;
    private Button btn_bind;
    private TextView tv_get_code;
    private TextView tv_tel;
    private MTextView tv_phone_tip;
    private EditText et_code;
    /**
     * Gate for taps on rl_get_code: false from a successful send until MyCount.onFinish runs.
     */
    private boolean isEnableGetCode = true;
    private String mobile;
    private Context context;
    private LoadingDialog loadingDialog;
    private MyCount mc;
    /**
     * Value from the last successful code-send response, kept as text and passed back with the
     * bind request; null until a send succeeds.
     */
    private String outTime;
    /**
     * Read once from the intent extras and passed unchanged to the bind request, like userName.
     */
    private String userType;
    private String userName;
    /**
     * ServiceClient puts these ids in msg.what, which lets handleMessage tell the two responses
     * apart.
     */
    private final int SUCCESS_GET_CODE = 10001;
    private final int SUCCESS_BIND = 10002;
    private final String MESSAGE_TYPE = "5"; // 绑定嗨票: 验证码发到嗨票账户的手机

    /**
     * Handles both service responses; msg.obj is cast to the bean that matches msg.what, and a
     * null obj only dismisses the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_GET_CODE:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
                    if (registerSendCode != null) {
                        // Any status other than "ok" shows the server's getMeg text and leaves the
                        // get-code control enabled, so the user can retry.
                        if (registerSendCode.getStatus().equals("ok")) {
                            String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
                            ToastUtil.showMessage(context, msg_content);
                            // String concatenation turns the returned value into text, so it can
                            // be sent back as is with the bind request.
                            outTime = registerSendCode.getOutTime() + "";
                            // With a 1000 ms interval, onTick fires about once a second to show
                            // the remaining seconds; the total length comes from the Contant
                            // countdown constant.
                            mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
                            mc.start();
                            rl_get_code.setBackgroundResource(R.drawable.bind_hipiao_phone_right_gray);
                            isEnableGetCode = false;
                        } else {
                            ToastUtil.showMessage(context, registerSendCode.getMeg());
                        }
                    }
                    break;

                case SUCCESS_BIND:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    BindHipiaoMember bindHipiaoMember = (BindHipiaoMember) msg.obj;
                    if (bindHipiaoMember != null) {
                        if (bindHipiaoMember.getStatus().equals("ok")) {
                            // Records the binding in the shared Contant flag; a failed bind resets
                            // the flag to false below.
                            Contant.isBindHipiao = true;
                            ToastUtil.showMessage(context, context.getString(R.string.bind_hipiao_bind_success));
                            ((Activity) VerifyHipiaoActivity.context).finish();
                            BindHipiaoActivity.this.finish();
                        } else {
                            Contant.isBindHipiao = false;
                            ToastUtil.showMessage(context, bindHipiaoMember.getMeg());
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.bind_hipiao_activity);
        setTitleText(getResources().getString(R.string.binding_hipiao_account));
        context = this;
        // The launching intent must carry extras; mobile, user type and user name are read here
        // once and reused by both requests.
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString("bundle_key_mobile");
        userType = bundle.getString("bundle_key_user_type");
        userName = bundle.getString("bundle_key_user_name");
        initView();
    }


    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        tv_phone_tip = (MTextView) findViewById(R.id.tv_phone_tip);
        et_code = (EditText) findViewById(R.id.et_code);
        rl_get_code = (RelativeLayout) findViewById(R.id.rl_get_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        btn_bind.setOnClickListener(new MyClick());
        rl_get_code.setOnClickListener(new MyClick());
        tv_tel.setOnClickListener(new MyClick());
        String tip = getMobileTip();
        tv_phone_tip.setMText(tip);
        tv_phone_tip.invalidate();
    }

    /**
     * Builds the prompt by placing the value StringUtil.getMobileEncrypt returns for the mobile
     * between the left and right tip strings.
     */
    private String getMobileTip() {
        String mobileEncrypt = StringUtil.getMobileEncrypt(mobile);
        return context.getString(R.string.bind_hipiao_tip_left) + mobileEncrypt + context.getString(R.string.bind_hipiao_tip_right);
    }

    /**
     * The loading dialog is shown before the asynchronous call and dismissed in handleMessage;
     * with no network the user only gets a toast.
     */
    private void doSendMessage(String mobile) {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
                String msg_content = getResources().getString(R.string.register_sending_msg);
                loadingDialog.updateStatusText(msg_content);
            }
            // MESSAGE_TYPE selects the code type for Hipiao binding; the current cinemaId from
            // Contant is sent with it.
            ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE, mobile, MESSAGE_TYPE, Contant.CinemaInfo.cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void doBindHipiaoMember(String valiCode, String outTime) {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
                String msg_content = getResources().getString(R.string.register_sending_msg);
                loadingDialog.updateStatusText(msg_content);
            }

            // memberId stays empty when nobody is logged in or the member object is null, and the
            // bind request is sent anyway.
            String memberId = "";
            if (Contant.LoginInfo.isLogin && (Contant.LoginInfo.member != null)) {
                memberId = Contant.LoginInfo.member.getId();
            }

            ServiceClient.doBindHipiaoMember(handler, SUCCESS_BIND, userName, memberId, userType, mobile, valiCode, outTime);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Countdown shown on tv_get_code; onFinish restores the label and the normal background and
     * re-enables requesting a code.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        // 计时完毕时触发
        @Override
        public void onFinish() {
            isEnableGetCode = true;
            tv_get_code.setText(context.getString(R.string.bind_hipiao_code_get));
            rl_get_code.setBackgroundResource(R.drawable.bind_hipiao_phone_right);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows as "59".
            tv_get_code.setText(millisUntilFinished / 1000 + "");

        }
    }

    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tel:
                    SystemApplication.ToDial(context, context.getString(R.string.telephone_hipiao_num));
                    break;
                case R.id.rl_get_code:
                    // Taps are ignored while the countdown is running.
                    if (isEnableGetCode) {
                        BindHipiaoActivity.this.doSendMessage(mobile);
                    }
                    break;
                case R.id.btn_bind:
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // is rejected.
                    String valiCode = et_code.getText().toString().trim();
                    if (valiCode == null || valiCode.equals("")) {
                        ToastUtil.showMessage(context, context.getString(R.string.bind_hipiao_valicode_no_null));
                        return;
                    }
                    BindHipiaoActivity.this.doBindHipiaoMember(valiCode, outTime);
                    break;
            }
        }
    }
}
