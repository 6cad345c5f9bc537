/*
 * Shows the logged-in member's online card for one cinema (name, grade, number, balance, validity,
 * online and in-store privileges, logo) and starts a recharge from it. The cinema comes from the
 * intent extras, and each empty value falls back to the global cinema info. Each onResume either
 * reloads the card through ServiceClient or, if balancePw was set since the last visit, goes on to
 * goToRecharge. The reply arrives at MyHandler, which fills the views through refreshCardLayout.
 * goToRecharge acts only once a card has been loaded, and sends members without a payment password
 * to set one first.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MRecharge;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberCardById.Card;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberCardById.OnlineRule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 我的特惠卡（影院的线上会员卡：余额、特权、充值）
 */
public class MyOnlineCardActivity extends BaseActivity {
    /**
     * The what code that ties the card request to its branch in MyHandler.
     */
    private static final int SUCCESS_CARD_INFO = 1;

    /** 在本页去设置的支付密码（设置成功后由设置支付密码页返回） */
    private static String balancePw;

    private Context context;
    private String cinemaId;
    private String cinemaName;
    private LoadingDialog loadingDialog;
    /**
     * Holds the last reply whose status was "ok" and whose card was non-null; it stays null until
     * one arrives, and until then goToRecharge does nothing.
     */
    private MemberCardById memberCardById;

    private ImageView iv_cinema_logo;
    private TextView tv_cinema_name;    // 影院名称
    private TextView tv_grade_name;     // 会员等级
    private TextView tv_card_num;       // 卡号
    private TextView tv_balance;        // 余额
    private TextView tv_valid;          // 有效期
    private TextView tv_online_content; // 线上特权
    private TextView tv_shop_content;   // 到店特权
    private LinearLayout ll_card_recharge;

    private MyHandler mHandler = new MyHandler(this);

    /**
     * 设置支付密码成功后返回的支付密码（从本页去设置时）
     */
    public static void setBalancePw(String pw) {
        // The field is static, so this can be called without a reference to the activity instance;
        // the next onResume reads the value and clears it.
        balancePw = pw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.my_online_card_activity);
        setTitleText(getResources().getString(R.string.my_vip_cards_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context = this;
        // Cleared for each new instance so that a value left from an earlier visit does not start
        // a recharge on the first resume.
        balancePw = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cinemaId = bundle.getString("bundle_key_cinemaid");
            cinemaName = bundle.getString("bundle_key_cinemaname");
        }
        // Empty or missing extras fall back to the globally selected cinema.
        if (StringUtil.isEmpty(cinemaId)) {
            cinemaId = Contant.CinemaInfo.cinemaId;
        }
        if (StringUtil.isEmpty(cinemaName)) {
            cinemaName = Contant.CinemaInfo.cinemaName;
        }

        initView();
        // The login screen is opened from here, but this activity is not finished.
        if (!Contant.LoginInfo.isLogin || Contant.LoginInfo.member == null) {
            ToActivity.goToLoginActivity(context, true, cinemaId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finishing activity skips both the recharge hand-off and the reload.
        if (isFinishing()) {
            return;
        }
        if (balancePw != null) { // 刚在本页设置了支付密码: 继续充值
            // Cleared before navigating, so coming back from the recharge screen takes the reload
            // branch instead of opening recharge again.
            balancePw = null;
            goToRecharge();
        } else { // 进入或充值后返回: 刷新余额
            loadCardData();
        }
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        iv_cinema_logo = (ImageView) findViewById(R.id.iv_cinema_logo);
        tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
        tv_grade_name = (TextView) findViewById(R.id.tv_grade_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_valid = (TextView) findViewById(R.id.tv_valid);
        tv_online_content = (TextView) findViewById(R.id.tv_online_content);
        tv_shop_content = (TextView) findViewById(R.id.tv_shop_content);
        ll_card_recharge = (LinearLayout) findViewById(R.id.ll_card_recharge);
        tv_cinema_name.setText(cinemaName);
        ll_card_recharge.setOnClickListener(new MyClick());
    }

    /**
     * 加载会员在本影院的会员卡
     */
    private void loadCardData() {
        // Offline, only a toast is shown and the views keep whatever they showed before.
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The call is asynchronous; the reply comes back to mHandler as a SUCCESS_CARD_INFO
            // message, and that branch dismisses the dialog shown above.
            ServiceClient.getMemberCardById(mHandler, SUCCESS_CARD_INFO, Contant.LoginInfo.member.getId(), cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 显示会员卡
     */
    private void refreshCardLayout() {
        // Reached only after MyHandler has checked that the reply and its card are non-null.
        Card card = memberCardById.getCard();
        // The card's cinema name replaces the one from the intent only when it is non-empty.
        if (!StringUtil.isEmpty(card.getCname())) {
            tv_cinema_name.setText(card.getCname());
        }
        tv_grade_name.setText(StringUtil.checkNull(card.getGradeName()));
        tv_card_num.setText("卡号：" + StringUtil.checkNull(card.getCardId()));
        tv_balance.setText("余额：￥" + StringUtil.checkNull(card.getBalance()));
        String validity = StringUtil.checkNull(card.getValidity());
        // A validity of "0" is shown as permanent; any other value is shown as given.
        tv_valid.setText("有效期：" + (validity.equals("0") ? "永久有效" : validity));

        StringBuffer onlineRuleStringBuffer = new StringBuffer();
        ArrayList<OnlineRule> onlineRuleList = card.getOnlineRule();
        if (onlineRuleList != null) {
            for (OnlineRule onlineRule : onlineRuleList) {
                // Each rule adds its name, its value, the discount suffix and a comma. For
                // example, rules (A, 8) and (B, 9.5) build "A8折,B9.5折,", and the trim below turns
                // that into "A8折,B9.5折".
                onlineRuleStringBuffer.append(onlineRule.getRuleName() + onlineRule.getDictionaryValue() + "折,");
            }
        }
        // 去掉末尾的逗号
        String onlineRuleText = onlineRuleStringBuffer.toString();
        // With no rules the buffer is empty and substring(0, -1) would throw, so the trim runs
        // only on non-empty text.
        if (onlineRuleText.length() > 0) {
            onlineRuleText = onlineRuleText.substring(0, onlineRuleText.length() - 1);
        }
        tv_online_content.setText("线上特权：" + onlineRuleText);
        tv_shop_content.setText("到店特权：" + StringUtil.checkNull(card.getOfflineContent()));

        // When there is no logo URL, the image view is left untouched.
        if (!StringUtil.isEmpty(card.getLogoImg())) {
            ImageLoader.getInstance().displayImage(card.getLogoImg(), iv_cinema_logo);
        }
    }

    /**
     * 去充值（没有支付密码时先设置支付密码）
     */
    private void goToRecharge() {
        // Does nothing until a card has been loaded, because both branches need the card's mrId.
        if (memberCardById == null || memberCardById.getCard() == null) {
            return;
        }
        // Members without a payment password go to the set-password screen, tagged with
        // MY_ONLINE_CARD as the source and carrying this cinema and the card's mrId.
        if (!Contant.LoginInfo.member.isBalancePassword()) {
            MSetPayPassword mSetPayPassword = new MSetPayPassword();
            mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ONLINE_CARD);
            mSetPayPassword.setCinemaId(cinemaId);
            mSetPayPassword.setCinemaName(cinemaName);
            mSetPayPassword.setMrId(memberCardById.getCard().getMrId());
            ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
        } else {
            MRecharge mRecharge = new MRecharge();
            mRecharge.setCinemaId(cinemaId);
            mRecharge.setCinemaName(cinemaName);
            mRecharge.setMrId(memberCardById.getCard().getMrId());
            ToActivity.goToRechargeActivity(context, false, mRecharge);
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued reply does not keep a closed screen in memory; a
         * reply that arrives after the activity has been collected is dropped.
         */
        WeakReference<MyOnlineCardActivity> mActivityReference;

        MyHandler(MyOnlineCardActivity activity) {
            mActivityReference = new WeakReference<MyOnlineCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOnlineCardActivity activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCCESS_CARD_INFO:
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        MemberCardById cardById = (MemberCardById) msg.obj;
                        // Any other reply (null, a status other than "ok", or no card) leaves the
                        // previous card and views as they were.
                        if (cardById != null && "ok".equals(cardById.getStatus()) && cardById.getCard() != null) {
                            activity.memberCardById = cardById;
                            activity.refreshCardLayout();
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
                case R.id.ll_card_recharge: // 充值
                    goToRecharge();
                    break;
            }
        }
    }
}
