/*
 * Screen for the logged-in member's physical cinema card at the current cinema. It shows a bind
 * form when no card is bound, and otherwise card details with recharge and unbind. The bound state
 * lives in the outline flag of the shared Contant.LoginInfo.memberLogin, and refreshLayout picks
 * the panel from it. Bind, unbind and card-info requests go through ServiceClient2 with the member
 * id and current cinema id. MyHandler handles the replies, updates memberLogin and calls
 * refreshLayout again, so the panels and the cached cinemaCard follow each change.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;
import ixravia.cn.vcfilm.base.bean.outlineCardRegister.OutlineCardRegister;
import ixravia.cn.vcfilm.base.bean.unOutlineCard.UnOutlineCard;

import java.lang.ref.WeakReference;

/**
 * 影院会员卡（实体卡）: 未绑定时绑定, 已绑定时显示卡信息、充值和解绑
 */
public class CinemaCardActivity extends BaseActivity {
    /**
     * Request codes returned as msg.what to MyHandler. REQUEST_RECHARGE is compared only with
     * onActivityResult's requestCode, so sharing the value 1 with SUCCESS_BIND does not clash.
     */
    private static final int SUCCESS_BIND = 1;       // 绑定
    private static final int SUCCESS_UNBIND = 2;     // 解绑
    private static final int SUCCESS_CARD_INFO = 3;  // 卡信息
    private static final int REQUEST_RECHARGE = 1;   // 充值返回

    private Context context;
    private LoadingDialog loadingDialog;
    private View layout_bind;    // 绑定（未绑定时显示）
    private View layout_unbind;  // 卡信息和解绑（已绑定时显示）

    private EditText et_unbind_cinema_card_num;
    private EditText et_unbind_cinema_card_pass;
    private RelativeLayout rl_bind;

    private TextView tv_phone, tv_card_num, tv_member_type, tv_money;
    private RelativeLayout rl_cinema_card_recharge, rl_unbind;

    /**
     * Holds the last successful card-info reply. It stays null until one succeeds and is reset
     * when unbound, and recharge does nothing while it is null.
     */
    private OutlineCard cinemaCard;
    /**
     * Kept so the bind reply can store the number the user typed into memberLogin.
     */
    private String cardNum;   // 正在绑定的卡号
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.cinema_card_activity);
        setTitleText(getResources().getString(R.string.payment_order_cinema_card));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context = this;
        initView();
        // Later steps read member.getId(), so without a logged-in member the screen sends the user
        // to login and stops here, skipping refreshLayout.
        if (!Contant.LoginInfo.isLogin || Contant.LoginInfo.member == null) {
            ToActivity.goToLoginActivity(context, true, Contant.CinemaInfo.cinemaId);
            return;
        }
        refreshLayout();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        layout_bind = findViewById(R.id.cinema_card_activity_bind);
        layout_unbind = findViewById(R.id.cinema_card_activity_unbind);

        et_unbind_cinema_card_num = (EditText) findViewById(R.id.et_unbind_cinema_card_num);
        et_unbind_cinema_card_pass = (EditText) findViewById(R.id.et_unbind_cinema_card_pass);
        rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_member_type = (TextView) findViewById(R.id.tv_member_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        rl_cinema_card_recharge = (RelativeLayout) findViewById(R.id.rl_cinema_card_recharge);
        rl_unbind = (RelativeLayout) findViewById(R.id.rl_unbind);

        // All three clickable rows share one MyClick, which dispatches on the view id.
        View[] v = new View[]{rl_bind, rl_cinema_card_recharge, rl_unbind};
        for (View view : v) {
            view.setOnClickListener(new MyClick());
        }
    }

    /**
     * 是否已绑定实体卡
     */
    private boolean isBound() {
        // Bound means the outline flag is exactly "1". Any other value, or no memberLogin, counts
        // as unbound.
        return Contant.LoginInfo.memberLogin != null && "1".equals(Contant.LoginInfo.memberLogin.getOutline());
    }

    /**
     * 按绑定状态显示: 已绑定显示卡信息, 未绑定显示绑定
     */
    private void refreshLayout() {
        if (isBound()) {
            layout_bind.setVisibility(View.GONE);
            layout_unbind.setVisibility(View.VISIBLE);
            // Phone and card number come straight from the login data. Type and balance stay blank
            // until the loadCardInfo reply fills them.
            tv_phone.setText(StringUtil.checkNull(Contant.LoginInfo.member.getMobile()));
            tv_card_num.setText(StringUtil.checkNull(Contant.LoginInfo.memberLogin.getCardNumber()));
            tv_member_type.setText("");
            tv_money.setText("");
            // 储值卡线上充值是否开通
            if (Contant.CinemaInfo.cinemaInfo != null && "1".equals(Contant.CinemaInfo.cinemaInfo.getOfflineRecharge())) {
                rl_cinema_card_recharge.setVisibility(View.VISIBLE);
            } else {
                rl_cinema_card_recharge.setVisibility(View.GONE);
            }
            loadCardInfo();
        } else {
            cinemaCard = null;
            layout_unbind.setVisibility(View.GONE);
            layout_bind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新卡信息
     */
    private void refreshCardInfoLayout() {
        // Called only after MyHandler has checked that cxMember is not null.
        tv_card_num.setText(StringUtil.checkNull(cinemaCard.getCxMember().getCardNumber()));
        tv_member_type.setText(StringUtil.checkNull(cinemaCard.getCxMember().getCardName()));
        tv_money.setText("￥" + StringUtil.checkNull(cinemaCard.getCxMember().getBalance()));
    }

    /**
     * 加载实体卡信息
     */
    private void loadCardInfo() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The reply arrives as SUCCESS_CARD_INFO. Without a network the user only sees a
            // toast, and type and balance stay blank.
            ServiceClient2.getCinemaCardInfo(mHandler, SUCCESS_CARD_INFO, Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 绑定实体卡
     */
    private void doBind() {
        String num = et_unbind_cinema_card_num.getText().toString().trim();
        String pass = et_unbind_cinema_card_pass.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and nothing is
        // sent.
        if (num.equals("")) {
            ToastUtil.showMessage(context, getResources().getString(R.string.my_discount_dialog_code_no_null));
            return;
        }
        if (pass.equals("")) {
            ToastUtil.showMessage(context, getResources().getString(R.string.my_discount_dialog_pw_no_null));
            return;
        }
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // Set only when the request is actually sent, so a failed check leaves the earlier
            // number in place.
            cardNum = num;
            ServiceClient2.bindCinemaCard(mHandler, SUCCESS_BIND, Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId, num, pass);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 确认后解绑实体卡
     */
    private void doUnbind() {
        // The unbind request is sent only from the dialog's positive button. Cancel just closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setMessage("确定要解除绑定该会员卡吗？")
                .setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetConnectionService.isNetConnected(context)) {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            ServiceClient2.unbindCinemaCard(mHandler, SUCCESS_UNBIND, Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId);
                        } else {
                            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a recharge returns OK and the card is still bound, so the shown
        // balance reflects the top-up.
        if (requestCode == REQUEST_RECHARGE && resultCode == RESULT_OK && isBound()) {
            loadCardInfo(); // 充值后刷新余额
        }
    }

    /**
     * Holds the activity weakly, so replies that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<CinemaCardActivity> mActivityReference;

        MyHandler(CinemaCardActivity activity) {
            mActivityReference = new WeakReference<CinemaCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CinemaCardActivity activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                // Every reply closes the loading dialog before its case is handled, because each
                // request opened it first.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case SUCCESS_BIND:
                        OutlineCardRegister register = (OutlineCardRegister) msg.obj;
                        // On success the local login data switches to bound, with the typed number
                        // and the returned card level. isBound and refreshLayout then show the
                        // card panel without a new login, and the password field is cleared.
                        if (register != null && "ok".equals(register.getStatus())) {
                            ToastUtil.showMessage(activity.context, StringUtil.isEmpty(register.getMeg()) ? "绑定成功" : register.getMeg());
                            if (Contant.LoginInfo.memberLogin != null) {
                                Contant.LoginInfo.memberLogin.setOutline("1");
                                Contant.LoginInfo.memberLogin.setCardNumber(activity.cardNum);
                                Contant.LoginInfo.memberLogin.setCardLevel(register.getCardLevel());
                            }
                            activity.et_unbind_cinema_card_pass.setText("");
                            activity.refreshLayout();
                        } else if (register != null) {
                            ToastUtil.showMessage(activity.context, register.getMeg());
                        }
                        break;
                    case SUCCESS_UNBIND:
                        UnOutlineCard unOutlineCard = (UnOutlineCard) msg.obj;
                        if (unOutlineCard != null && "ok".equals(unOutlineCard.getStatus())) {
                            ToastUtil.showMessage(activity.context, StringUtil.isEmpty(unOutlineCard.getMeg()) ? "解绑成功" : unOutlineCard.getMeg());
                            if (Contant.LoginInfo.memberLogin != null) {
                                // Mirrors the bind case: outline "0" and cleared card fields make
                                // isBound false. refreshLayout then shows the bind form and resets
                                // cinemaCard.
                                Contant.LoginInfo.memberLogin.setOutline("0");
                                Contant.LoginInfo.memberLogin.setCardNumber(null);
                                Contant.LoginInfo.memberLogin.setCardLevel(null);
                            }
                            activity.et_unbind_cinema_card_num.setText("");
                            activity.et_unbind_cinema_card_pass.setText("");
                            activity.refreshLayout();
                        } else if (unOutlineCard != null) {
                            ToastUtil.showMessage(activity.context, unOutlineCard.getMeg());
                        }
                        break;
                    case SUCCESS_CARD_INFO:
                        OutlineCard outlineCard = (OutlineCard) msg.obj;
                        // Status "ok" and "1" both count as success. cxMember must be present
                        // because refreshCardInfoLayout and the recharge click read it without
                        // checks.
                        if (outlineCard != null && ("ok".equals(outlineCard.getStatus()) || "1".equals(outlineCard.getStatus()))
                                && outlineCard.getCxMember() != null) {
                            activity.cinemaCard = outlineCard;
                            activity.refreshCardInfoLayout();
                        }
                        break;
                }
            }
        }
    }

    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_bind: // 绑定
                    doBind();
                    break;
                case R.id.rl_unbind: // 解绑
                    doUnbind();
                    break;
                case R.id.rl_cinema_card_recharge: // 充值
                    // Recharge needs a loaded card, since the balance, card name and number are
                    // passed on from cinemaCard. Before the info reply arrives, the tap does
                    // nothing.
                    if (cinemaCard != null) {
                        ToActivity.goToOffLineCardRechargeActivity(context, false, cinemaCard.getCxMember().getBalance(),
                                cinemaCard.getCxMember().getCardName(), cinemaCard.getCxMember().getCardNumber());
                    }
                    break;
            }
        }
    }
}
