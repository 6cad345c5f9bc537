/*
 * Shows the logged-in member's online and physical cinema card summaries and leads to recharge,
 * trading-record and pay-password screens. On create and on every resume, global cinema and login
 * settings decide which card rows stay visible and which cards are fetched from the server. Each
 * fetch shows the shared loading dialog and replies through a weak-reference handler keyed by a
 * message code. An ok reply stores the card object and fills its text views. The click listener
 * then reads the stored cards, so a row does nothing until its card has loaded.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MRecharge;
import cinema.cn.vcfilm.model.MSetPayPassword;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.memberCardById.OnlineRule;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 充值
 */
public class MyRechargeActivity extends BaseActivity {
    private RelativeLayout rl_recharge_record; // 充值记录
    private LinearLayout   ll_cinema_card;     // 实体卡
    private LinearLayout   ll_online_card;     // 在线卡
    private LoadingDialog  loadingDialog;      // 加载动画框

    private Context context;

    // 实体会员卡
    private TextView tv_cinema_card_grade_name;     // 会员等级
    private TextView tv_cinema_card_balance;        // 余额
    /**
     * Set only from an ok reply in the handler and null until then; the physical card row's click
     * checks it before opening the offline recharge screen.
     */
    private OutlineCard cinemaCardById;             // 实体会员卡的信息

    // 在线会员卡
    private TextView tv_online_card_grade_name;     // 会员等级
    private TextView tv_online_card_balance;        // 余额
    private TextView tv_online_card_right;          // 会员特权
    /**
     * Set only from an ok reply in the handler; the online card click needs it non-null with a
     * non-empty balance before opening recharge.
     */
    private MemberCardById onlineCardById;          // 在线会员卡的信息


    /**
     * Message codes passed to the service calls and matched in the handler's switch to tell which
     * card reply arrived; they must differ.
     */
    private static final int SUCCESS_ONLINE_CARD = 1;
    private static final int SUCCESS_CINEMA_CARD = 2;

    /**
     * Created at field initialisation so it already exists when onCreate starts the first
     * requests.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.my_recharge_activity);
        setTitleText(getResources().getString(R.string.my_wallet_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context = this;
        // initView must run before the two layout checks, which hide views and show the loading
        // dialog it creates.
        initView();
        initOnlineCardLayout();
        initCinemaCardLayout();
    }


    /**
     * 初始化各个组建
     */
    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        rl_recharge_record = (RelativeLayout) findViewById(R.id.rl_recharge_record);
        ll_cinema_card = (LinearLayout) findViewById(R.id.ll_cinema_card);
        ll_online_card = (LinearLayout) findViewById(R.id.ll_online_card);
        // 在线卡
        tv_online_card_grade_name = (TextView) findViewById(R.id.tv_online_card_grade_name);
        tv_online_card_balance = (TextView) findViewById(R.id.tv_online_card_balance);
        tv_online_card_right = (TextView) findViewById(R.id.tv_online_card_right);
        // 实体卡
        tv_cinema_card_grade_name = (TextView) findViewById(R.id.tv_cinema_card_grade_name);
        tv_cinema_card_balance = (TextView) findViewById(R.id.tv_cinema_card_balance);

        View[] v = new View[]{rl_recharge_record, ll_cinema_card, ll_online_card};
        for (View view : v) {
            view.setOnClickListener(new MyRechargeActivity.MyClick());
        }

    }

    // 检验用户在线卡是否可以加载
    private void initOnlineCardLayout() {
        // 判断在线会员卡是否开启
        if (Contant.CinemaInfo.cinemaInfo.getIsGrade() != null && Contant.CinemaInfo.cinemaInfo.getIsGrade().equals("1")) {
            // Only the exact string "1" in the cinema's grade flag enables online cards; null or
            // any other value takes the else branch.
            loadOnlineCardData();
        } else { // 在线卡会员，关闭了
            // The recharge record row is hidden together with the online card.
            ll_online_card.setVisibility(View.GONE);
            rl_recharge_record.setVisibility(View.GONE);
        }
    }

    // 检验用户实体卡是否可以加载
    private void initCinemaCardLayout() {
        // 是否有开启绑定实体卡
        if (Contant.CinemaInfo.cinemaInfo.getOfflineMember() != null && Contant.CinemaInfo.cinemaInfo.getOfflineMember().equals("2")) {

            // 是否已经绑定
            if (Contant.LoginInfo.memberLogin.getOutline().equals("1")) {
                // Reached only when the cinema's offline-member flag is "2" and the member's
                // outline flag is "1"; every other combination hides the physical card row.
                loadCinemaCardData();
            } else { // 没有绑定实体会员卡
                ll_cinema_card.setVisibility(View.GONE);
            }
        } else {
            ll_cinema_card.setVisibility(View.GONE);
        }
    }

    /**
     * 我的在线卡
     */
    private void refreshOnlineCardLayout() {
        // Called only after an ok reply has set onlineCardById, so the card read here has been
        // loaded.
        tv_online_card_grade_name.setText("在线会员等级：" + onlineCardById.getCard().getGradeName());
        tv_online_card_balance.setText("余额：￥" + onlineCardById.getCard().getBalance());
        StringBuffer onlineRuleStringBuffer = new StringBuffer();
        ArrayList<OnlineRule> onlineRuleList = onlineCardById.getCard().getOnlineRule();
        if (onlineRuleList.size() > 0) {
            for (OnlineRule onlineRule : onlineRuleList) {
                // Each rule adds its name, value and "折," in turn; two rules named A and B with
                // values 9 and 8 give "A9折,B8折,".
                onlineRuleStringBuffer.append(onlineRule.getRuleName() + onlineRule.getDictionaryValue() + "折,");
            }
        }
        // 去掉末尾的逗号
        String onlineRuleText = onlineRuleStringBuffer.toString();
        if (onlineRuleText.length() > 0) {
            // Drops the one trailing comma, so the example becomes "A9折,B8折"; with no rules the
            // text stays empty and only the label shows.
            onlineRuleText = onlineRuleText.substring(0, onlineRuleText.length() - 1);
        }
        tv_online_card_right.setText("会员特权：" + onlineRuleText);
    }

    /**
     * 实体卡的信息
     */
    private void refreshCinemaCardLayout() {
        // Shows the card name from the cxMember part of the reply as the grade, plus its balance.
        tv_cinema_card_grade_name.setText("实体会员卡等级：" + cinemaCardById.getCxMember().getCardName());
        tv_cinema_card_balance.setText("余额：￥" + cinemaCardById.getCxMember().getBalance());
    }

    /**
     * 加载网络请求，刷新数据
     */
    private void loadOnlineCardData() {
        // 判断网络是否可用
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) { // 加载控件，开启
                loadingDialog.show();
            }

            // Stays null when no cinema info is loaded and is then sent as null.
            String mgroupId = null;
            if (Contant.CinemaInfo.cinemaInfo != null) { // 获取会员组标识
                mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
            }
            // Asynchronous; the reply is posted to mHandler with what set to SUCCESS_ONLINE_CARD
            // and the parsed card as obj.
            ServiceClient.getOnlineMemberCardById(mHandler, SUCCESS_ONLINE_CARD, Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId, mgroupId, Contant.LoginInfo.member.getGrade());
        } else {
            // Without a network the dialog is never shown and the previously displayed values
            // remain.
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 加载实体卡的数据
     */
    private void loadCinemaCardData() {
        // 判断网络是否可用
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) { // 加载控件，开启
                loadingDialog.show();
            }
            // Reply comes back on mHandler as SUCCESS_CINEMA_CARD with an OutlineCard as obj.
            ServiceClient2.getCinemaCardInfo(mHandler, SUCCESS_CINEMA_CARD, Contant.LoginInfo.member.getId(), Contant.CinemaInfo.cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Static with a weak reference, so pending replies do not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<MyRechargeActivity> mActivityReference;

        MyHandler(MyRechargeActivity activity) {
            mActivityReference = new WeakReference<MyRechargeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyRechargeActivity activity = mActivityReference.get();
            // If the activity has already been collected, the reply is dropped without touching
            // any view.
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCCESS_ONLINE_CARD: // 在线卡
                        // The dialog is dismissed on every reply, whatever its status; a reply
                        // that is not ok leaves the card views showing what they showed before.
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        MemberCardById memberCardById = (MemberCardById) msg.obj;
                        if (memberCardById != null && memberCardById.getStatus().equals("ok")) {
                            activity.onlineCardById = memberCardById;
                            activity.refreshOnlineCardLayout();
                        }
                        break;
                    case SUCCESS_CINEMA_CARD: // 实体卡
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        OutlineCard outlineCard = (OutlineCard) msg.obj;
                        if (outlineCard != null && outlineCard.getStatus().equals("ok")) {
                            activity.cinemaCardById = outlineCard;
                            activity.refreshCinemaCardLayout();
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
                case R.id.rl_recharge_record: // 充值记录
                    ToActivity.goToTradingRecordsActivity(context, false);
                    break;
                case R.id.ll_cinema_card: // 实体卡
                    // Proceeds only when the physical card has loaded and cinema info exists, then
                    // only if the cinema's offline recharge flag is "1".
                    if (cinemaCardById != null && Contant.CinemaInfo.cinemaInfo != null && !Contant.CinemaInfo.cinemaInfo.equals("")) {
                        if ("1".equals(Contant.CinemaInfo.cinemaInfo.getOfflineRecharge())) {
                            // Passes the loaded balance, card name and card number to the offline
                            // recharge screen.
                            ToActivity.goToOffLineCardRechargeActivity(context, false, cinemaCardById.getCxMember().getBalance(), cinemaCardById.getCxMember().getCardName(), cinemaCardById.getCxMember().getCardNumber());
                        }
                    }
                    break;
                case R.id.ll_online_card: // 在线充值
                    // 检验会员是否设置支付密码
                    if (!Contant.LoginInfo.member.isBalancePassword()) { // 没有设置支付密码

                        // 跳转会员设置支付密码的页面
                        MSetPayPassword mSetPayPassword = new MSetPayPassword();
                        // Marks the pay-password screen as opened from the account settings path.
                        mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
                        ToActivity.goToSetPayPasswordActivity(context, false, mSetPayPassword);
                    } else { // 设置了支付密码
                        // Opens online recharge only after the online card has loaded with a
                        // non-empty balance; otherwise the click is ignored.
                        if (onlineCardById != null && onlineCardById.getCard().getBalance() != null && !onlineCardById.getCard().getBalance().equals("")) {
                            MRecharge mRecharge = new MRecharge();
                            // Starts recharge with a freshly created, unfilled MRecharge.
                            ToActivity.goToRechargeActivity(context, false, mRecharge);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running both checks refetches each enabled card whenever the screen comes back to the
        // foreground, so balances changed on other screens are shown again.
        initOnlineCardLayout();
        initCinemaCardLayout();
    }
}
