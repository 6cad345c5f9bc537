/*
 * Shows the wallet screen for the logged-in member and toggles between an unbound layout and a
 * bound layout that shows the masked phone number, balance and VC balance. onCreate builds the
 * views and the unbind dialog, then requests the binding status. ServiceClient replies through the
 * handler with a message code, and the handler calls refreshUI. The status is fetched again when
 * the static Contant.isBindHipiao flag is set on resume, when a "vc_recharge" broadcast arrives,
 * and indirectly after unbinding. Recharge goes ahead only when the member has a pay password;
 * otherwise a dialog offers to set one.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.unbindhipiaomember.UnBindHipiaoMember;

/**
 * 我的钱包类
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used by the listeners, the loading dialog and the
     * toasts. Being static, it is shared across instances, so the most recently created one wins.
     */
    private static Context context;
    private final String TAG = MyWalletActivity.class.getSimpleName();
    /**
     * These static views are reassigned by every initView call and read from refreshUI, so they
     * point at the latest instance's layout.
     */
    private static TextView tv_binding, tv_unbunding, tv_phone_num, tv_balance, tv_balance_vc;
    /** 弹出框 **/
    private Dialog myDialogUnbind, myDialogRecharge;
    private Button btn_recharge, btn_unbind, btn_cancel;
    /** 未绑定页面与绑定页面View **/
    private static View layout_my_wallet_hipiao_no_binding, layout_my_wallet_hipiao_have_binding;
    private RelativeLayout rl_trading_records;
    private LoadingDialog loadingDialog;
    /**
     * Last binding-status reply. It is null until the first reply, and refreshUI, refreshUIVC and
     * doUnBindHipiaoMember (for partnerId) read it.
     */
    private IsBindHipiaoMember isBindHipiaoMember;
    /**
     * The handler tells the two server replies apart by these msg.what codes.
     */
    private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 10001;
    private final int SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.my_wallet_activity);
        setTitleText(getResources().getString(R.string.my_wallet_title));
        // This must come before initView, because the LoadingDialog is built with context.
        context = this;
        initView();
        // The unbind dialog is built once here, while the recharge dialog is rebuilt on each click
        // that needs it.
        initDialogUnbind();
        doIsBindHipiaoMember();
    }

    @Override
    protected void onResume() {
        // A one-shot flag: it is cleared before the request, so a single set triggers one refresh,
        // not one on every later resume.
        if (Contant.isBindHipiao) {
            Contant.isBindHipiao = false;
            doIsBindHipiaoMember();
        }
        super.onResume();
    }

    /**
     * 初始化View组件
     */
    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        tv_binding = (TextView) findViewById(R.id.tv_binding);
        tv_unbunding = (TextView) findViewById(R.id.tv_unbunding);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        layout_my_wallet_hipiao_no_binding = findViewById(R.id.layout_my_wallet_hipiao_no_binding);
        layout_my_wallet_hipiao_have_binding = findViewById(R.id.layout_my_wallet_hipiao_have_binding);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        tv_balance_vc = (TextView) findViewById(R.id.tv_balance_vc);
        rl_trading_records = (RelativeLayout) findViewById(R.id.rl_trading_records);
        tv_binding.setOnClickListener(new MyClick());
        tv_unbunding.setOnClickListener(new MyClick());
        btn_recharge.setOnClickListener(new MyClick());
        rl_trading_records.setOnClickListener(new MyClick());
    }

    /**
     * 接口请求 —— 是否绑定票票钱包
     **/
    private void doIsBindHipiaoMember() {
        // If the device is offline, the user is not logged in, or member is null, the same
        // no-network toast is shown and no request is sent.
        if (NetConnectionService.isNetConnected(context) && Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The reply arrives later on the handler as SUCCESS_IS_BIND_HIPIAO_ACCOUNT, and the
            // handler dismisses the loading dialog there.
            ServiceClient.doIsBindHipiaoMember(handler, SUCCESS_IS_BIND_HIPIAO_ACCOUNT, Contant.LoginInfo.member.getId(), "");
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 接口回调，更新UI
     **/
    private void refreshUI(boolean isBind) {
        // Copies the server's pay-password flag into the shared member object, because the
        // recharge click checks member.isBalancePassword() to choose between recharge and the
        // set-password dialog.
        if (isBindHipiaoMember != null && Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
            Contant.LoginInfo.member.setBalancePassword(isBindHipiaoMember.isBalancePassword());
        }
        // For example, isBind true with mobile and money in the reply hides the unbound layout and
        // fills tv_phone_num with the masked mobile and tv_balance with "￥" plus the money.
        if (isBind) {
            layout_my_wallet_hipiao_no_binding.setVisibility(View.GONE);
            layout_my_wallet_hipiao_have_binding.setVisibility(View.VISIBLE);
            if (isBindHipiaoMember != null) {
                String mobile = StringUtil.checkNull(isBindHipiaoMember.getMobile());
                tv_phone_num.setText(StringUtil.getMobileEncrypt(mobile));
                tv_balance.setText("￥" + StringUtil.checkNull(isBindHipiaoMember.getMoney()));
            }
        } else {
            layout_my_wallet_hipiao_no_binding.setVisibility(View.VISIBLE);
            layout_my_wallet_hipiao_have_binding.setVisibility(View.GONE);
        }
        // The VC balance is refreshed in both branches, but only when a reply object exists.
        refreshUIVC();
    }

    private void refreshUIVC() {
        if (isBindHipiaoMember == null) {
            return;
        }
        tv_balance_vc.setText("￥" + StringUtil.checkNull(isBindHipiaoMember.getVcBalance()));
    }

    /**
     * 接口请求 —— 解绑票票账户
     **/
    private void doUnBindHipiaoMember() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // Stays empty when no status reply has arrived yet, and that empty value is what gets
            // sent.
            String partnerId = "";
            if (isBindHipiaoMember != null) {
                partnerId = isBindHipiaoMember.getPartnerId();
            }
            ServiceClient.doUnBindHipiaoMember(handler, SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT, partnerId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * One listener type serves all four clickable views and dispatches on the view id; each view
     * gets its own instance.
     */
    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_unbunding:// 解绑
                    if (myDialogUnbind != null) {
                        myDialogUnbind.show();
                    }
                    break;
                case R.id.tv_binding:// 绑定
                    /** 跳转至验证票票页面 —— 即绑定票票账户 **/
                    ToActivity.goToVerifyHipiaoActivity(context, false);
                    break;
                case R.id.btn_recharge:// 充值
                    // When the user is not logged in or there is no member, the recharge click
                    // does nothing.
                    if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
                        if (Contant.LoginInfo.member.isBalancePassword()) { // 已设置支付密码
                            ToActivity.goToRechargeActivity(context, false);
                        } else { // 没设置支付密码 —— 弹出提示框
                            // Each click builds a fresh recharge dialog and replaces the field
                            // before showing it.
                            initDialogVCRecharge();
                            if (myDialogRecharge != null) {
                                myDialogRecharge.show();
                            }
                        }
                    }
                    break;
                case R.id.rl_trading_records:// 交易记录
                    ToActivity.goToTradingRecordsActivity(context, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解绑操作dialog
     */
    private void initDialogUnbind() {
        myDialogUnbind = new Dialog(this);
        myDialogUnbind.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogUnbind.setContentView(R.layout.my_wallet_unbind_dialog);
        myDialogUnbind.setCanceledOnTouchOutside(true);
        btn_unbind = (Button) myDialogUnbind.findViewById(R.id.btn_unbind);
        btn_cancel = (Button) myDialogUnbind.findViewById(R.id.btn_cancel);
        btn_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is closed before the request, so only the loading dialog
                // stays visible while it runs.
                if (myDialogUnbind != null) {
                    myDialogUnbind.dismiss();
                }
                doUnBindHipiaoMember();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogUnbind != null) {
                    myDialogUnbind.dismiss();
                }
            }
        });
    }

    /**
     * 判断是否设了支付密码 —— 提示去设置
     */
    private void initDialogVCRecharge() {
        myDialogRecharge = new Dialog(this);
        myDialogRecharge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogRecharge.setContentView(R.layout.my_wallet_recharge_dialog);
        myDialogRecharge.setCanceledOnTouchOutside(true);
        Button btn_cancel = (Button) myDialogRecharge.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) myDialogRecharge.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogRecharge != null) {
                    myDialogRecharge.dismiss();
                }
                // A new, unfilled MSetPayPassword is handed to the set-password screen.
                MSetPayPassword mSetPayPassword = new MSetPayPassword();
                ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogRecharge != null) {
                    myDialogRecharge.dismiss();
                }
            }
        });
    }

    /**
     * Created during activity construction with the no-argument constructor, so it runs on the
     * main thread's looper and can touch the views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_IS_BIND_HIPIAO_ACCOUNT: // 是否绑定票票钱包
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (msg != null) {
                        isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
                        // The layout counts as bound only when the status is "ok"; a null reply or
                        // any other status shows the unbound layout.
                        if (isBindHipiaoMember != null && isBindHipiaoMember.getStatus().equals("ok")) {
                            refreshUI(true);
                        } else {
                            refreshUI(false);
                        }
                    }
                    break;
                case SUCCESS_IS_UNBIND_HIPIAO_ACCOUNT:// 解绑票票账户
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // The cast assumes that ServiceClient puts an UnBindHipiaoMember in obj for
                    // this code; a null obj leaves the UI unchanged.
                    UnBindHipiaoMember unBindHipiaoMember = (UnBindHipiaoMember) msg.obj;
                    if (unBindHipiaoMember != null) {
                        if (unBindHipiaoMember.getStatus().equals("ok")) {
                            ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
                            // isBindHipiaoMember still holds the earlier reply, so refreshUIVC
                            // keeps showing its VC balance after a successful unbind.
                            refreshUI(false);// 解绑成功——跳转至未绑定
                        } else {
                            // On failure the bound layout is redrawn from the earlier status
                            // reply, and the server message is shown.
                            refreshUI(true);// 解绑失败——维持原页面
                            ToastUtil.showMessage(context, unBindHipiaoMember.getMeg());
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 接收广播
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // A "vc_recharge" action reloads the binding status, so the balances reflect the recharge.
        // Any other action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("vc_recharge")) {
                doIsBindHipiaoMember();
            }
        }
    };

}
