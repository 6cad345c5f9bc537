/*
 * Lets a signed-in member attach a mobile number and a password to their account in two server
 * round trips. valiCodeClick checks the number and asks the server to text a code. The reply
 * arrives on mHandler as message 6; its expiry time is saved to shared preferences, and a MyCount
 * timer hides the send button while it counts down. bindMobileClick validates all three fields,
 * reads the saved expiry back and submits the bind. That reply arrives as message 14 and, on
 * success, updates the in-memory member in Contant.LoginInfo and closes the screen. The mobile and
 * password fields are written by bindMobileClick and read later by the handler, so they hold the
 * values from the latest submission.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.PasswordUtil;
import cinema.cn.vcfilm.utils.SharedPreferencesUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.bindmobile.BindMobile;
import ixravia.cn.vcfilm.base.bean.registerSendCode.RegisterSendCode;

/**
 * 类描述：绑定手机号
 */
@SuppressLint("HandlerLeak")
public class UserBindMobileActivity extends BaseActivity {

    private EditText et_mobile;
    private EditText et_valiCode;
    private Context context;
    private EditText et_password;
    /**
     * Created during field initialization, so it is tied to the looper of the thread that builds
     * the activity, and its callbacks may touch views. The what codes 6 and 14 must match the
     * codes passed to ServiceClient below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6: //发送验证码
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    registerSendCode = (RegisterSendCode) msg.obj;
                    if (registerSendCode != null) {
                        // The send-code reply signals success with the string "ok", unlike the
                        // bind reply, which uses "1".
                        if (registerSendCode.getStatus().equals("ok")) {
                            String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
                            ToastUtil.showMessage(context, msg_content);

                            //获取到过期时间 并进行倒计时
                            outTime = registerSendCode.getOutTime() + "";
                            // The expiry is written to shared preferences as well as the field,
                            // because bindMobileClick reads it back from there and sends it with
                            // the bind request.
                            SharedPreferencesUtil.savaOutTime(context, outTime);

                            // Ticks every 1000 ms, and each tick hides the send button, so a new
                            // code cannot be requested until onFinish restores it.
                            mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
                            mc.start();
                        } else {
                            ToastUtil.showMessage(context, registerSendCode.getMeg());
                        }
                    }
                    break;

                case 14: //绑定手机号
                    if (loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    bindMobile = (BindMobile) msg.obj;
                    if (bindMobile!=null){
                        if (bindMobile.getStatus().equals("1")){//绑定成功
                            String msg_content=context.getResources().getString(R.string.user_bind_mobile_success);
                            ToastUtil.showMessage(context, msg_content);

                            //绑定成功后 把绑定的手机号存储到contant中
                            Contant.LoginInfo.member.setMobile(mobile);

                            // from comes from the launching intent's extras; only the "bindMobile"
                            // source also records the entered password on the member.
                            if (from.equals("bindMobile")){//绑定手机号
                                Contant.LoginInfo.member.setPassword(password);//将输入密码记录为用户密码
                            }

                            finish();
                        }else {//绑定失败
                            ToastUtil.showMessage(context, bindMobile.getMeg());
                        }
                    }
                 break;
            }
        }
    };
    private Button btn_code;
    private TextView tv_countdown;
    private MyCount mc;
    private String outTime;
    private TextView tv_username;
    private String nickName;
    private String mobile;
    private RegisterSendCode registerSendCode;
    private LoadingDialog loadingDialog;
    private BindMobile bindMobile;
    private String password;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.user_bind_new_mobile);
        context = this;
        setTitleText(getResources().getString(R.string.user_bind_mobile_title));
        setBgColor(getResources().getColor(R.color.titlebar_bg_blue));

        //获取来源类型
        Bundle data = getIntent().getExtras();
        // Read once here and compared later in the bind reply; the extras bundle must be present
        // when the activity is started.
        from=data.getString("bundle_key_pay_from_type");
        initView();
    }

    private void initView() {
        // A null or empty nickname becomes "", so the welcome line never shows the text null.
        if (Contant.LoginInfo.member.getNickName() != null && !Contant.LoginInfo.member.getNickName().equals("")) {
            nickName = Contant.LoginInfo.member.getNickName();
        } else {
            nickName = "";
        }
        et_mobile = (EditText) findViewById(R.id.et_bind_mobile);
        et_valiCode = (EditText) findViewById(R.id.et_bind_code);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_username.setText("欢迎来自QQ/新浪微博的" + nickName + "童鞋!\r\n" + "请完善以下资料，以便我们向您提供更好的服务！");

        et_password = (EditText) findViewById(R.id.et_bind_password);

        btn_code = (Button) findViewById(R.id.btn_code);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
    }

    /**
     * 绑定手机号
     * @param v
     */
    public void bindMobileClick(View v) {

        mobile = et_mobile.getText().toString();
        String valiCode = et_valiCode.getText().toString();
        password = et_password.getText().toString();

        // Checks run in a fixed order and only the first failing one shows a toast, so an empty
        // code is reported before a missing password.
        if (mobile==null || mobile.equals("") || valiCode==null || valiCode.equals("")) {
            String msg_content=context.getResources().getString(R.string.user_mobile_valicode_no_null);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (password==null || password.equals("")){
            String msg_content = context.getResources().getString(R.string.register_passwrod_no_null);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (mobile.length()<11){
            String msg_content=context.getResources().getString(R.string.login_mobile);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (!PasswordUtil.isContainLeast2(password)){
            String msg_content = context.getResources().getString(R.string.register_password_tips);
            ToastUtil.showMessage(context, msg_content);
        }

        else if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // This local shadows the field and comes from preferences, so it reflects the last
            // code request saved on this device.
            String outTime = SharedPreferencesUtil.getOutTime(context);
            // Falls back to an empty relation id when the member or its relation id is null.
            String mId="";
            if (Contant.LoginInfo.member != null
                    && Contant.LoginInfo.member.getMemberRelationId() != null) {
                mId = Contant.LoginInfo.member
                        .getMemberRelationId();
            }
            ServiceClient.doBindMobile(mHandler, 14,
                    mobile, valiCode, outTime,
                    Contant.LoginInfo.member.getId(), password, mId);

        }

        else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    public void valiCodeClick(View v) {

        // Validates only the mobile number; the code and the password are checked later in
        // bindMobileClick.
        String mobile = et_mobile.getText().toString();
        if (mobile==null || mobile.equals("")) {
            String msg_content=context.getResources().getString(R.string.user_mobile_valicode_no_null);
            ToastUtil.showMessage(context,msg_content);
        }else if (mobile.length()<11){
            String msg_content=context.getResources().getString(R.string.login_mobile);
            ToastUtil.showMessage(context,msg_content);
        }
        else{
            doSendMessage(mobile);
        }
    }


    /**
     * @param mobile 接口验证 发送短信验证码
     */
    private void doSendMessage(String mobile) {

        if (NetConnectionService.isNetConnected(context)) { // 网络是否可用
            if (loadingDialog != null) {
                loadingDialog.show();
                String msg_content=getResources().getString(R.string.register_sending_msg);
                loadingDialog.updateStatusText(msg_content);
            }

            // The reply returns to mHandler with what code 6, and the cinema id is taken from the
            // global Contant.CinemaInfo.
            ServiceClient.doSendvaliCode(mHandler,
                    6, mobile, "2",
                    Contant.CinemaInfo.cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }

    }

    /**
     * 计时器
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the send button once the time runs out, so the user can request another
            // code.
            btn_code.setVisibility(View.VISIBLE);
            tv_countdown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setVisibility(View.GONE);
            tv_countdown.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59,999 ms remaining shows as 59.
            tv_countdown.setText(millisUntilFinished / 1000 + "");
        }
    }
}
