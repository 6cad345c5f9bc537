/*
 * Renders the "my" tab: the member's profile, the online member card and cinema stored-value card
 * balances, and entry rows that open other pages. On view creation and on each resume, if the
 * shared cinema info in Contant is present the screen is filled by initData; otherwise
 * getCinemaInfo asks ServiceClient for it, and MyHandler stores the reply in
 * Contant.CinemaInfo.cinemaInfo and then calls initData. Depending on cinema flags and login
 * state, initData may fire up to two balance requests whose replies also come back through
 * MyHandler, which saves them in onlineCard or cinemaCard and refreshes the matching balance
 * views. Taps on the entry rows go through MyClick, which sends logged-out users to login for
 * member-only rows.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MyDiscount;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.view.circularimage.CircularImage;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.memberCardById.MemberCardById;
import ixravia.cn.vcfilm.base.bean.outlineCard.OutlineCard;

import java.lang.ref.WeakReference;

/**
 * 我的
 *
 */
@SuppressLint("ValidFragment")
public class TabMyFm extends Fragment {

    /**
     * View references filled by initView; initData and the refresh methods dereference them, so
     * initView must run before either.
     */
    private LinearLayout ll_setting, ll_user_online_card_info, ll_feedback, ll_order, ll_online_card_grade;
    private RelativeLayout rl_cinema_prize, rl_user_account, rl_wallet, rl_username, rl_cinema_card, rl_discount;
    private ProgressBar online_progressbar, cinema_progressbar;
    private CircularImage circularImage;
    private TextView tv_nickname, tv_username, tv_user_grade, tv_balance, tv_bind_status, tv_cinema_balance, tv_login_tip, tv_cinema_card_recharge_icon;

    /**
     * Set by the one-argument constructor, or by onCreate from getActivity when the no-argument
     * constructor was used.
     */
    private Context context;
    /**
     * Request codes passed to the service clients and echoed back as msg.what, letting MyHandler
     * tell the three replies apart.
     */
    private static final int SUCCESS_GET_CINEMA_INFO = 1;  // 获取影院信息
    private static final int SUCCESS_ONLINE_CARD = 2;      // 加载线上会员卡信息
    private static final int SUCCESS_CINEMA_CARD = 3;      // 加载储值卡信息
    /**
     * Built at field initialisation with a weak reference to this fragment, so it exists before
     * any request is sent.
     */
    private MyHandler mHandler = new MyHandler(this);
    private LoadingDialog loadingDialog;
    /**
     * Last successful replies, written by MyHandler immediately before it calls the matching
     * refresh method, which reads them.
     */
    private MemberCardById onlineCard;
    private OutlineCard cinemaCard;

    /**
     * Leaves context null; onCreate fills it from the hosting activity.
     */
    public TabMyFm() {
    }

    /**
     * Lets the caller supply the context up front; the ValidFragment lint warning on the class is
     * suppressed for this constructor.
     */
    public TabMyFm(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.tab_my_fm, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because both branches end up in initData, which uses the view
        // fields.
        initView(view);
        // Cached cinema info means the screen can be drawn without a request; otherwise it is
        // drawn once the cinema info reply arrives.
        if (Contant.CinemaInfo.cinemaInfo != null && !Contant.CinemaInfo.cinemaInfo.equals("")) {
            initData();
        } else {
            getCinemaInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so context is set by the time initView builds the
        // LoadingDialog with it.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onViewCreated check so changes made while another page was in front, such as
        // logging in, are shown on return; on first display this runs right after onViewCreated,
        // so the same load happens twice.
        if (Contant.CinemaInfo.cinemaInfo != null && !Contant.CinemaInfo.cinemaInfo.equals("")) {
            initData();
        } else {
            getCinemaInfo();
        }
    }

    /**
     * 点击事件
     */
    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Member-only rows share one pattern: when Contant.LoginInfo.isLogin is false the
                // login page opens instead, with false and an empty string as its extra arguments.
                case R.id.rl_discount:
                    if (!Contant.LoginInfo.isLogin) {
                        ToActivity.goToLoginActivity(context, false, "");
                    } else {
                        ToActivity.goToMyDiscountActivity(context, false, (MyDiscount) null);
                    }
                    break;
                case R.id.rl_user_account:
                    if (!Contant.LoginInfo.isLogin) {
                        ToActivity.goToLoginActivity(context, false, "");
                    } else {
                        ToActivity.goToUserAccountActivity(context, false);
                    }
                    break;

                // The username row and the user account row open the same account page; initData
                // shows only one of them for a given cinema.
                case R.id.rl_username:
                    if (!Contant.LoginInfo.isLogin) {
                        ToActivity.goToLoginActivity(context, false, "");
                    } else {
                        ToActivity.goToUserAccountActivity(context, false);
                    }
                    break;

                case R.id.ll_order:
                    if (Contant.LoginInfo.isLogin) {
                        ToActivity.goToMyOrdersActivity(context, false, 0);
                    } else {
                        ToActivity.goToLoginActivity(context, false, "");
                    }

                    break;

                case R.id.ll_online_card_grade:
                    if (Contant.LoginInfo.isLogin) {
                        ToActivity.goToOnLineCardGradeActivity(context, false);
                    } else {
                        ToActivity.goToLoginActivity(context, false, "");
                    }
                    break;

                case R.id.rl_cinema_card:
                    if (!Contant.LoginInfo.isLogin) {
                        ToActivity.goToLoginActivity(context, false, "");
                    } else {
                        ToActivity.goToCinemaCardActivity(context, false);
                    }
                    break;

                case R.id.rl_wallet:
                    if (Contant.LoginInfo.isLogin) {
                        ToActivity.goToMyRechargeActivity(context, false);
                    } else {
                        ToActivity.goToLoginActivity(context, false, "");
                    }
                    break;
                case R.id.rl_cinema_prize:
                    if (Contant.LoginInfo.isLogin) {
                        ToActivity.goToMyPrizeActivity(context, false);
                    } else {
                        ToActivity.goToLoginActivity(context, false, "");
                    }
                    break;

                // Settings and feedback open without a login check.
                case R.id.ll_setting:
                    ToActivity.goToSettingActivity(context, false);
                    break;

                case R.id.ll_feedback:
                    ToActivity.goToUserFeedbackActivity(context, false);
                    break;

                // tv_username is registered as clickable in initView but has no case here, so its
                // taps do nothing.
                default:
                    break;
            }
        }
    }


    /**
     * 初始化界面
     */
    private void initView(View v) {
        // Needs a non-null context, which onCreate guarantees; MyHandler dismisses it when cinema
        // info arrives.
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        ll_order = (LinearLayout) v.findViewById(R.id.ll_order);
        ll_setting = (LinearLayout) v.findViewById(R.id.ll_setting);
        ll_user_online_card_info = (LinearLayout) v.findViewById(R.id.ll_user_online_card_info);
        ll_feedback = (LinearLayout) v.findViewById(R.id.ll_feedback);
        ll_online_card_grade = (LinearLayout) v.findViewById(R.id.ll_online_card_grade);

        rl_username = (RelativeLayout) v.findViewById(R.id.rl_username);
        rl_user_account = (RelativeLayout) v.findViewById(R.id.rl_user_account);
        rl_cinema_card = (RelativeLayout) v.findViewById(R.id.rl_cinema_card);
        rl_discount = (RelativeLayout) v.findViewById(R.id.rl_discount);
        rl_wallet = (RelativeLayout) v.findViewById(R.id.rl_wallet);
        rl_cinema_prize = (RelativeLayout) v.findViewById(R.id.rl_cinema_prize);

        tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
        tv_username = (TextView) v.findViewById(R.id.tv_username);
        tv_login_tip = (TextView) v.findViewById(R.id.tv_login_tip);
        tv_user_grade = (TextView) v.findViewById(R.id.tv_user_grade);
        tv_balance = (TextView) v.findViewById(R.id.tv_balance);
        tv_cinema_balance = (TextView) v.findViewById(R.id.tv_cinema_balance);
        tv_bind_status = (TextView) v.findViewById(R.id.tv_bind_status);
        tv_cinema_card_recharge_icon = (TextView) v.findViewById(R.id.tv_cinema_card_recharge_icon);

        cinema_progressbar = (ProgressBar) v.findViewById(R.id.cinema_progressbar);
        online_progressbar = (ProgressBar) v.findViewById(R.id.online_progressbar);

        circularImage = (CircularImage) v.findViewById(R.id.iv_default_photo);
        // The views that receive MyClick; any new clickable row must be added here and given a
        // case in MyClick.onClick.
        View[] view = {
                ll_order, ll_setting, ll_feedback, rl_username, rl_user_account, tv_username,
                rl_cinema_card, rl_discount, rl_wallet, rl_cinema_prize,
                ll_online_card_grade
        };

        for (View view2 : view) {
            view2.setOnClickListener(new MyClick());
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //影院是否开通线上会员储值卡
        if(Contant.CinemaInfo.cinemaInfo.getIsGrade() != null && Contant.CinemaInfo.cinemaInfo.getIsGrade().equals("1")){
            // isGrade "1" keeps the grade, account and wallet rows and hides the plain username
            // row; any other value or null does the reverse, e.g. isGrade "0" hides grade, account
            // and wallet and shows rl_username.
            rl_username.setVisibility(View.GONE);
        } else {
            ll_online_card_grade.setVisibility(View.GONE);
            rl_user_account.setVisibility(View.GONE);
            rl_username.setVisibility(View.VISIBLE);
            rl_wallet.setVisibility(View.GONE);
        }

        //是否有离线会员
        if(!Contant.CinemaInfo.cinemaInfo.getOfflineMember().equals("2")){
            // The stored-value card row appears only when offlineMember is exactly "2"; the
            // recharge icon is only ever made visible here, never hidden again.
            rl_cinema_card.setVisibility(View.GONE);
        } else{
            rl_cinema_card.setVisibility(View.VISIBLE);
            //储值卡线上充值是否开通
            if("1".equals(Contant.CinemaInfo.cinemaInfo.getOfflineRecharge())){
                tv_cinema_card_recharge_icon.setVisibility(View.VISIBLE);
            }
        }

        // Shows "已绑定" only when the login record exists and its outline flag is "1"; a null record
        // or any other value shows "未绑定".
        if (Contant.LoginInfo.memberLogin != null && Contant.LoginInfo.memberLogin.getOutline() != null && Contant.LoginInfo.memberLogin.getOutline().equals("1")) {
            tv_bind_status.setText("已绑定");
        } else {
            tv_bind_status.setText("未绑定");
        }
        //等级名称
        if (Contant.LoginInfo.member != null) {
            //昵称帐号
            if (Contant.LoginInfo.member.getNickName() != null) {
                // The nickname fills both the header and the username row; a null nickname blanks
                // both instead of leaving stale text.
                tv_nickname.setText(Contant.LoginInfo.member.getNickName());
                tv_username.setText(Contant.LoginInfo.member.getNickName());
            } else {
                tv_nickname.setText("");
                tv_username.setText("");
            }
            // The grade name is appended to the label by string concatenation.
            tv_user_grade.setText("会员等级：" + Contant.LoginInfo.member.getGradeName());
            //获取性别
            if(Contant.LoginInfo.member.getGender() != null && Contant.LoginInfo.member.getGender().equals("女")){
                // Gender "女" picks the female avatar; null or any other value falls to the male
                // branch.
                circularImage.setImageResource(R.drawable.user_icon_female);
                Drawable drawable = getResources().getDrawable(R.drawable.user_icon_male_small);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_username.setCompoundDrawables(null, null, drawable, null);
            } else {
                circularImage.setImageResource(R.drawable.user_icon_male);
                Drawable drawable = getResources().getDrawable(R.drawable.user_icon_female_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_username.setCompoundDrawables(null, null, drawable, null);
            }

            // With a logged-in member, the login prompt is hidden and the balance block is shown.
            tv_login_tip.setVisibility(View.GONE);
            ll_user_online_card_info.setVisibility(View.VISIBLE);

            //是否加载会员储值卡余额
            if(Contant.CinemaInfo.cinemaInfo.getIsGrade() != null && Contant.CinemaInfo.cinemaInfo.getIsGrade().equals("1")){
                // The online balance is requested only for graded cinemas; until the reply arrives
                // the progress bar stays up, and for other cinemas the balance shows "- -" at
                // once.
                loadOnlineCardData();
            } else {
                tv_balance.setVisibility(View.VISIBLE);
                online_progressbar.setVisibility(View.GONE);
                tv_balance.setText("- -");
            }
            //影院是否有离线会员,且用户已经绑定
           if(Contant.CinemaInfo.cinemaInfo.getOfflineMember() != null && Contant.LoginInfo.memberLogin != null && "1".equals(Contant.LoginInfo.memberLogin.getOutline())){
               // The stored-value balance is requested only when the member's outline flag is "1"
               // and the cinema has any offlineMember value, not necessarily "2"; otherwise "- -"
               // replaces the progress bar.
               loadCinemaCardData();
           } else {
               cinema_progressbar.setVisibility(View.GONE);
               tv_cinema_balance.setVisibility(View.VISIBLE);
               tv_cinema_balance.setText("- -");
           }


        } else {
            // Logged-out state shows the login prompt and default avatar and hides the balance
            // block, so the balance views are left as they were.
            tv_nickname.setText("点击登录/注册");
            tv_username.setText("点击登录/注册");
            tv_login_tip.setVisibility(View.VISIBLE);
            ll_user_online_card_info.setVisibility(View.GONE);
            circularImage.setImageResource(R.drawable.user_default_icon_bg);
        }
    }

    /**
     * 刷新会员卡余额
     */
    private void refreshOnlineBalanceLayout(){
        // Prefixing "" turns the balance into text whatever its type; it relies on onlineCard and
        // its card being non-null, which MyHandler's status check precedes.
        tv_balance.setText(""+onlineCard.getCard().getBalance());
        online_progressbar.setVisibility(View.GONE);
        tv_balance.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新储值卡余额数据
     */
    private void refreshCinemaBalanceLayout(){
       // The progress bar is hidden before the text is shown so the two never appear together.
       cinema_progressbar.setVisibility(View.GONE);
       tv_cinema_balance.setVisibility(View.VISIBLE);
       tv_cinema_balance.setText(cinemaCard.getCxMember().getBalance());
    }

    /**
     * 获取影院详情
     */
    private void getCinemaInfo() {
    	// Without a network only a toast appears and no request is sent, so the screen stays
    	// unfilled until the next onResume tries again.
    	if (NetConnectionService.isNetConnected(context)) {
            ServiceClient.getCinemaInfo(mHandler,
            		SUCCESS_GET_CINEMA_INFO,
                    Contant.CinemaInfo.cinemaId);
        } else {
            ToastUtil.showMessage(context, getResources()
                    .getString(R.string.msg_no_network));
        }
    }

    /**
     * 加载线上会员卡信息<必须是有账号登陆才能够加载>
     */
    private void loadOnlineCardData() {
    	if (NetConnectionService.isNetConnected(context)) {
            // initData already checks member, but this guard keeps the method safe to call on its
            // own; when member is null nothing is sent and the progress bar stays.
            if (Contant.LoginInfo.member != null) {
            	// Sends member id, cinema id, the cinema's member group id and the member's grade;
            	// the reply comes back to mHandler as SUCCESS_ONLINE_CARD.
            	ServiceClient.getOnlineMemberCardById(mHandler,
                        SUCCESS_ONLINE_CARD,
                        Contant.LoginInfo.member
                                .getId(), Contant.CinemaInfo.cinemaId,Contant.CinemaInfo.cinemaInfo.getMemberGroupId(),Contant.LoginInfo.member.getGrade());
            }
        } else {
            ToastUtil.showMessage(context, getResources()
                    .getString(R.string.msg_no_network));
        }
    }

    /**
     * 加载储值卡信息<必须是有账号登陆才能够加载>
     */
    private void loadCinemaCardData() {
        if (NetConnectionService.isNetConnected(context)) {
            if (Contant.LoginInfo.member != null) {
                // Goes through ServiceClient2 rather than ServiceClient and needs only member id
                // and cinema id; the reply arrives as SUCCESS_CINEMA_CARD.
                ServiceClient2.getCinemaCardInfo(mHandler,
                        SUCCESS_CINEMA_CARD,
                        Contant.LoginInfo.member
                                .getId(),
                        Contant.CinemaInfo.cinemaId);
            }
        } else {
            ToastUtil.showMessage(context, getResources()
                    .getString(R.string.msg_no_network));
        }
    }

    /**
     * 更新数据UI
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a destroyed fragment be collected while replies are still queued;
         * once cleared, handleMessage drops the message.
         */
        WeakReference<TabMyFm> mActivityReference;

        MyHandler(TabMyFm activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        	final TabMyFm activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCCESS_GET_CINEMA_INFO:
                    	// Dismissed before the reply is examined, so it closes even when the reply
                    	// is null or not "ok".
                    	if(activity.loadingDialog != null){
                    		activity.loadingDialog.dismiss();
                    	}
                        CinemaInfoByID cinemaInfoByID = (CinemaInfoByID) msg.obj;
                    	// Only a non-null reply with status "ok" and a non-null cinema is
                    	// accepted; anything else leaves the screen as it was.
                    	if (cinemaInfoByID != null
                                && cinemaInfoByID.getStatus().equals("ok")) {
                            if (cinemaInfoByID.getCinema() != null) {
                            	// Storing the cinema in the shared Contant means later
                            	// onViewCreated or onResume calls take the initData branch without
                            	// another request.
                            	Contant.CinemaInfo.cinemaInfo = cinemaInfoByID.getCinema();
                            	activity.initData();
                            }
                        }
                        break;

                    case SUCCESS_ONLINE_CARD:
                        MemberCardById cardById = (MemberCardById) msg.obj;
                        // Only an "ok" reply updates onlineCard; a failed reply leaves the
                        // progress bar showing.
                        if (cardById != null && cardById.getStatus().equals("ok")) {
                        	activity.onlineCard = cardById;
                        	activity.refreshOnlineBalanceLayout();
                        }
                        break;

                    case SUCCESS_CINEMA_CARD:
                        OutlineCard outlineCard = (OutlineCard) msg.obj;
                        // This endpoint's success status can be either "1" or "ok", so both are
                        // accepted; other values leave the cinema balance progress bar showing.
                        if (outlineCard != null && (outlineCard.getStatus().equals("1") || outlineCard.getStatus().equals("ok"))) {
                            activity.cinemaCard = outlineCard;
                            activity.refreshCinemaBalanceLayout();
                        }
                }
            }
        }
    }
}
