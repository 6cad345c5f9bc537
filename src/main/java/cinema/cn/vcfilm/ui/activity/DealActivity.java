/*
 * Shows the result of a ticket payment and polls the server for the pickup code. onCreate reads
 * the order details from the intent extras, and initView binds the views and shows either the
 * in-progress panel or the payment-failure panel. When the payment has succeeded,
 * loadDataTicketsCode asks ServiceClient for the code, and the reply comes back to the handler
 * under SUCCESS_TICKETS_CODE. The handler switches between four panels (purchase in progress,
 * success, payment failure, purchase failure) by visibility, and requests the code again after
 * five seconds, at most twice, while the status stays "0". Handler cases 1 and 11 handle Alipay: a
 * payment log with status "ok" starts doAlipay, and a raw Alipay result string is parsed, checked
 * against its signature and reported in a toast.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.SystemApplication;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

/**
 * 交易界面
 */
public class DealActivity extends BaseActivity {
    private final String TAG = DealActivity.class.getSimpleName();
    
    /**
     * Passed to getTicketsCode as the message code for its reply, so the handler's
     * SUCCESS_TICKETS_CODE case receives it.
     */
    private final int SUCCESS_TICKETS_CODE = 10000; //购票成功取票码

    private Context context;
    /**
     * Wait before each repeated ticket-code request while the purchase is still in progress; two
     * retries add about 10 s.
     */
    private final int DELAYMS = 5000;//延时时间

    private String orderId;
    private String phone;
    private String paymentNo;
    private String filmName;//影片名
    private String cinemaName;//影院名
    private String filmInfo;//放映时间和版本

    private TextView tv_ticket_code;
    private TextView tv_phone;
    private TextView tv_tel_cinema_num;
    private TextView tv_tel;
    private TextView tv_tel_fail_pay;
    private TextView tv_tel_cinema_num_fail_pay;  //没有买票 支付
    private TextView tv_tel_fail_buy_tickets;    //购票失败
    private TextView tv_serial_num; //取票流水号
    private TextView tv_tel_fail;   //支付失败客服电话


    private Button btn_back_homepage;
    private Button btn_view_order;
    private Button btn_done_pay;
    private Button btn_back_homepage_buy_tickets; //购票失败返回首页

    /**
     * Read from the intent extra. When true, onCreate requests the ticket code at once and
     * initView shows the in-progress panel rather than the payment-failure panel.
     */
    private boolean isAlipaySuccess = false;
    private boolean isFirst = true;
    /**
     * Starts true, so View order pressed before any reply requests the code again. It becomes
     * false once a reply reports status "1" or any status other than "0", and from then on the
     * button opens the unpicked-tickets screen instead.
     */
    private boolean isBuying = true;//是否正在购票

    private Dialog myDialogCode; // 保存取票码提示对话框
    private Button btn_know;

    private String memberId;
    /**
     * Latest ticket-code reply; refreshTicketsCodeSuccess reads it, so it must be set before that
     * call.
     */
    private AliPayCallBack aliPayCallBack;
    private TextView tv_film_name_going;
    private TextView tv_cinema_name_going;
    private TextView tv_play_time_going;

    private View layout_deal_success;
    private View layout_deal_fail;
    private View layout_deal_ticket_going;
    private View layout_buy_tickets_fail;
    private View layout_deal_activity_bottom;

    private final int LOAD_DATA_TICKETCODE_ALIPAYRESTS = 20000;    //判断是从什么地方加载取票码
    private final int LOAD_DATA_TICKETCODE_VIEW_ORDER = 20001;    //从查看订单按钮加载取票码
    /**
     * Decides what a status "0" reply does: from the payment flow it schedules a retry, from View
     * order it only shows a toast. Nothing sets it back, so after View order is pressed, later
     * in-progress replies show the toast and do not schedule a retry.
     */
    private int loadDateTicketCodeFrom = LOAD_DATA_TICKETCODE_ALIPAYRESTS;    //判断是从那么地方加载取票码

    private LoadingDialog loadingDialog;

    /**
     * Counts the delayed retries. It starts at 0 and goes up inside the delayed Runnable after the
     * request is sent. Example: replies of "0" at count 0 and count 1 each schedule a retry, and a
     * third "0" at count 2 schedules none.
     */
    private int delayNum;   //延时次数 最多两次 2*5s
    
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * view changes below run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Only a log with status "ok" carries the payment number and amount needed to
                    // start the Alipay request; any other log just closes the loading dialog.
                    AlipayLog alipayLog = (AlipayLog) msg.obj;
                    if (alipayLog != null && alipayLog.getStatus() != null && alipayLog.getStatus().equals("ok")) {
                        String paymentNo = alipayLog.getPaymentNo();
                        String orderNeedpay = alipayLog.getOrderNeedpay();
                        loadDataAlipay(paymentNo, orderNeedpay);
                    }
                    break;
                case 11: {
                    // msg.obj must be non-null here, because toString is called on it directly.
                    String res = msg.obj.toString();
                    String res_code = "";
                    String waitsign = "";
                    String signed = "";
                    // If parsing throws, the error is printed and the three strings keep their
                    // empty defaults.
                    try {
                        res_code = SubStringUtil.subString(res);
                        waitsign = SubStringUtil.subStringWaitSign(res);
                        signed = SubStringUtil.subStringSigned(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //对返回的结果进行验签
                    boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
                    boolean isAlipaySuccess = false;
                    String msg_content;
                    // Success needs both the success code and a valid signature. A success code
                    // with a bad signature matches none of the later codes, so it ends in the
                    // default failure message.
                    if (res_code.equals(AlipayResType.success.getCode() + "")&& isCheckSignedSuccess) {
                        msg_content = AlipayResType.success.getDesc();
                        isAlipaySuccess = true;
                        // Shows the in-progress panel and starts the ticket-code request;
                        // changeViewAlipay(true) below sets the same panels again.
                        layout_deal_ticket_going.setVisibility(View.VISIBLE);
                        layout_deal_fail.setVisibility(View.GONE);
                        layout_deal_success.setVisibility(View.GONE);
                        loadDataTicketsCode();  //加载取票码
                    } else if (res_code.equals(AlipayResType.processing.getCode() + "")) {
                        msg_content = AlipayResType.processing.getDesc();
                    } else if (res_code.equals(AlipayResType.fail.getCode() + "")) {
                        msg_content = AlipayResType.fail.getDesc();
                    } else if (res_code.equals(AlipayResType.cancel.getCode() + "")) {
                        msg_content = AlipayResType.cancel.getDesc();
                    } else if (res_code.equals(AlipayResType.neterror.getCode() + "")) {
                        msg_content = AlipayResType.neterror.getDesc();
                    } else {
                        msg_content = AlipayResType.fail.getDesc();//默认失败 支付失败
                    }
                    ToastUtil.showMessage(context, msg_content);
                    // Uses the local flag, so every branch except verified success shows the
                    // payment-failure panel.
                    changeViewAlipay(isAlipaySuccess);
                    break;
                }
                case SUCCESS_TICKETS_CODE:  //购票成功
                    aliPayCallBack = (AliPayCallBack) msg.obj;
                    if (aliPayCallBack != null && aliPayCallBack.getBuyStatus() != null) {
                        // Buy status is compared as a string: "0" means in progress, "1" means
                        // success, and any other non-null value means purchase failure.
                        if (aliPayCallBack.getBuyStatus().equals("0")) {
                            //状态 0购票中
                            isBuying = true;
                            // When the request came from View order, an in-progress reply only
                            // shows a toast and does not start another request.
                            if (loadDateTicketCodeFrom == LOAD_DATA_TICKETCODE_VIEW_ORDER) {
                                String msg_content = context.getResources().getString(R.string.deal_ticket_going2);
                                ToastUtil.showMessage(context, msg_content);
                            } else {
                                int maxDelayNum = 2;    //最大延时次数
                                if(delayNum < maxDelayNum){
                                    // This Handler is created while handleMessage runs, so the
                                    // Runnable is posted to the same looper and
                                    // loadDataTicketsCode runs on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadDataTicketsCode();
                                            delayNum++;
                                        }
                                    }, DELAYMS);
                                }
                            }
                        } else if (aliPayCallBack.getBuyStatus().equals("1")) {
                            //状态 1购票成功
                            isBuying = false;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            layout_deal_ticket_going.setVisibility(View.GONE);
                            layout_deal_success.setVisibility(View.VISIBLE);
                            layout_deal_fail.setVisibility(View.GONE);
                            layout_buy_tickets_fail.setVisibility(View.GONE);
                            // The bottom buttons (home and view order) appear only on success. The
                            // purchase-failure panel hides them, and that panel has its own home
                            // button.
                            setBottomVisible(true);
                            refreshTicketsCodeSuccess();

                            // Guests (no member, null id or empty id) get a dialog asking them to
                            // save the code. A new dialog is built for each success reply.
                            if ((Contant.LoginInfo.member == null || Contant.LoginInfo.member.getId() == null || Contant.LoginInfo.member.getId().equals(""))) {
                                //非会员
                                initDialogTipsSaveTicketsCode();
                                myDialogCode.show();
                            }
                        } else {
                            // Any status other than "0" or "1" counts as a failed purchase: the
                            // loading dialog closes and only the purchase-failure panel stays
                            // visible.
                            isBuying = false;
                            //购票失败
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            layout_deal_ticket_going.setVisibility(View.GONE);
                            layout_deal_success.setVisibility(View.GONE);
                            layout_deal_fail.setVisibility(View.GONE);
                            layout_buy_tickets_fail.setVisibility(View.VISIBLE);
                            setBottomVisible(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.deal_activity);
        setTitleCenterText(getResources().getString(R.string.deal_deal));
        setBackVisible(false);
        setTitleCenterVisible(true);
        context = DealActivity.this;
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the intent that starts this activity must
        // carry extras.
        isAlipaySuccess = bundle.getBoolean("bundle_key_isalipay_success", false);
        orderId = bundle.getString("bundle_key_orderid");
        phone = bundle.getString("bundle_key_phone");
        paymentNo = bundle.getString("bundle_key_paymentno");
        filmName = bundle.getString("bundle_key_filmname");
        cinemaName = bundle.getString("bundle_key_cinemaname");
        filmInfo = bundle.getString("bundle_key_filminfo");
        memberId = bundle.getString("bundle_key_memberid");

        initView();

        // A failed or cancelled payment makes no request, so the payment-failure panel set by
        // initView stays.
        if (isAlipaySuccess) {
            loadDataTicketsCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //覆写手机按键操作符
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true without calling super, so it neither finishes the activity nor goes
        // back; every other key uses the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键值
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    ;

    /**
     * 初始化view
     */
    private void initView() {
        // Registers this activity so that the home buttons in MyClick can finish it together with
        // the others in the list.
        Contant.activityList.add(this);
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        btn_back_homepage = (Button) findViewById(R.id.btn_back_homepage);
        btn_view_order = (Button) findViewById(R.id.btn_view_order);

        layout_deal_success = findViewById(R.id.layout_deal_success);
        layout_deal_fail = findViewById(R.id.layout_deal_fail);
        layout_deal_ticket_going = findViewById(R.id.layout_deal_ticket_going);

        btn_done_pay = (Button) findViewById(R.id.btn_done_pay);
        // 取票信息
        tv_ticket_code = (TextView) findViewById(R.id.tv_ticket_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        //客服电话
        tv_tel_cinema_num = (TextView) findViewById(R.id.tv_tel_cinema_num);
        tv_tel = (TextView) findViewById(R.id.tv_tel);

        tv_film_name_going = (TextView) findViewById(R.id.tv_film_name_going);
        tv_cinema_name_going = (TextView) findViewById(R.id.tv_cinema_name_going);
        tv_play_time_going = (TextView) findViewById(R.id.tv_play_time_going);

        // 支付失败
        tv_tel_fail_pay = (TextView) findViewById(R.id.tv_tel_fail_pay);
        tv_tel_cinema_num_fail_pay = (TextView) findViewById(R.id.tv_tel_cinema_num_fail_pay);
        tv_tel_fail_buy_tickets = (TextView) findViewById(R.id.tv_tel_fail_buy_tickets);
        btn_back_homepage_buy_tickets = (Button) findViewById(R.id.btn_back_homepage_buy_tickets);
        layout_buy_tickets_fail = findViewById(R.id.layout_buy_tickets_fail);
        layout_deal_activity_bottom = findViewById(R.id.layout_deal_activity_bottom);
        tv_serial_num = (TextView) findViewById(R.id.tv_serial_num);
        tv_tel_fail = (TextView) findViewById(R.id.tv_tel_fail);

        // Each view gets its own MyClick instance, and onClick tells them apart by view id.
        btn_back_homepage.setOnClickListener(new MyClick());
        btn_view_order.setOnClickListener(new MyClick());

        btn_done_pay.setOnClickListener(new MyClick());
        tv_tel_cinema_num.setOnClickListener(new MyClick());// 客服电话点击事件
        tv_tel.setOnClickListener(new MyClick());// 客服电话点击事件

        tv_tel_fail_pay.setOnClickListener(new MyClick());// 客服电话点击事件
        tv_tel_cinema_num_fail_pay
                .setOnClickListener(new MyClick());// 客服电话点击事件

        tv_tel_fail_buy_tickets.setOnClickListener(new MyClick());// 客服电话点击事件
        btn_back_homepage_buy_tickets.setOnClickListener(new MyClick());

        tv_tel_cinema_num.setText(Contant.CinemaInfo.cinemaTel);
        // One label (a string resource followed by the cinema number) is shared by the four
        // customer-service phone views.
        String tel = context.getResources().getString(R.string.telephone_text) + Contant.CinemaInfo.cinemaTel;
        tv_tel.setText(tel);
        tv_tel_fail_pay.setText(tel);
        tv_tel_fail_buy_tickets.setText(tel);
        tv_tel_fail.setText(tel);

        tv_film_name_going.setText(filmName);   //影片名称
        tv_cinema_name_going.setText(cinemaName);   //影院名称
        tv_play_time_going.setText(filmInfo);   //放映时间信息

        // Visibility depends on CinemaInfo2.cinemaTel, while the text set just below uses
        // CinemaInfo.cinemaTel.
        if (Contant.CinemaInfo2.cinemaTel!=null && !Contant.CinemaInfo2.cinemaTel.equals("")) {
            tv_tel_cinema_num_fail_pay.setVisibility(View.VISIBLE);
        } else {
            tv_tel_cinema_num_fail_pay.setVisibility(View.GONE);
        }
        tv_tel_cinema_num_fail_pay.setText("影院电话：" + Contant.CinemaInfo.cinemaTel);

        // Chooses the first panel from the intent flag before any server reply arrives.
        changeViewAlipay(isAlipaySuccess);
    }

    /**
     * 加载支付宝订单
     */
    private void loadDataAlipay(String paymentNo, String orderNeedpay) {
        // Without a network only a toast is shown, and no reply reaches the handler.
        if (NetConnectionService.isNetConnected(context)) {
            ServiceClient.doAlipay(context, handler, paymentNo, orderNeedpay,
                    filmName, "");
        } else {
            ToastUtil.showMessage(context, getResources().getString(
                    R.string.msg_no_network));
        }
    }

    /**
     * 根据支付的结果显示支付的对应页面
     */
    private void changeViewAlipay(boolean isAlipaySuccess) {
        // The success panel is hidden in both cases; only a status "1" ticket-code reply in the
        // handler shows it.
        if (isAlipaySuccess) {
            layout_deal_success.setVisibility(View.GONE);
            layout_deal_fail.setVisibility(View.GONE);
            layout_deal_ticket_going.setVisibility(View.VISIBLE);
        } else {
            layout_deal_success.setVisibility(View.GONE);
            layout_deal_fail.setVisibility(View.VISIBLE);
            layout_deal_ticket_going.setVisibility(View.GONE);
        }
    }

    /**
     * 加载取票码
     */
    private void loadDataTicketsCode() {
        if (NetConnectionService.isNetConnected(context)) {
            // The request uses the logged-in member's id, not the memberId field from the extras,
            // and sends null when no member is logged in.
            String memberId = null;
            if(Contant.LoginInfo.member!=null){
                memberId = Contant.LoginInfo.member.getId();
            }
            // The result is delivered to this activity's handler with the SUCCESS_TICKETS_CODE
            // message code.
            ServiceClient.getTicketsCode(handler,SUCCESS_TICKETS_CODE,memberId,orderId,paymentNo);
        } else {
            ToastUtil.showMessage(context, getResources().getString(
                    R.string.msg_no_network));
        }
    }

    /**
     * 取票成功刷新取票信息
     */
    private void refreshTicketsCodeSuccess() {
        // Ticket code, cinema phone and serial number fall back to empty strings when the reply
        // has none. The SMS mobile is set as returned.
        String ticketCode = "";
        if (aliPayCallBack.getTicketCode() != null) {
            ticketCode = aliPayCallBack.getTicketCode();
        }
        String phone = "";
        if (aliPayCallBack.getTel() != null) {
            phone = aliPayCallBack.getTel();
        }

        tv_ticket_code.setText(ticketCode);
        tv_phone.setText(aliPayCallBack.getReceiveSMSMobile());
        // Replaces the cinema phone shown in initView with the number from the reply; clicking
        // this view dials whatever text it then shows.
        tv_tel_cinema_num.setText(phone);

        String serial_num = "";
        if (aliPayCallBack.getSerialNum() != null) {
            serial_num = aliPayCallBack.getSerialNum();
        }
        tv_serial_num.setText(serial_num);
    }

    /**
     * 按钮框的处理
     * @param isShow
     */
    private void setBottomVisible(boolean isShow) {
        // Shows or hides the bottom bar with the home and view-order buttons.
        if (isShow) {
            layout_deal_activity_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_deal_activity_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * 保存取票码提示对话框
     */
    private void initDialogTipsSaveTicketsCode() {
        // Builds a new untitled dialog each time. It closes when the user taps outside it or
        // presses btn_know.
        myDialogCode = new Dialog(this);
        myDialogCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogCode.setContentView(R.layout.deal_activity_dialog_tips_save_tickets_code);
        myDialogCode.setCanceledOnTouchOutside(true);
        btn_know = (Button) myDialogCode.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myDialogCode != null) {
                    myDialogCode.dismiss();
                }
            }
        });
    }

    /**
     * 事件监听
     */
    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on view id; ids not listed here do nothing.
            switch (v.getId()) {
                case R.id.tv_tel:
                    SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                    break;
                case R.id.btn_back_homepage:
                    // Finishes every registered activity, then this one, which takes the user back
                    // past the whole purchase flow.
                    if (Contant.activityList != null) {
                        for (Activity a : Contant.activityList) {
                            a.finish();
                        }
                    }
                    finish();
                    break;
                case R.id.btn_view_order:   //查看订单
                    // While the purchase is in progress, the button asks for the code again and
                    // marks the request as coming from View order, which turns off automatic
                    // retries for later replies.
                    if (isBuying) {
                        //购票中
                        loadDateTicketCodeFrom = LOAD_DATA_TICKETCODE_VIEW_ORDER;
                        loadDataTicketsCode();
                    } else {
                        // A finished purchase opens the unpicked-tickets list only for logged-in
                        // users; guests see a toast instead.
                        if (Contant.LoginInfo.isLogin) {
                            ToActivity.goToNoPickActivity(context,false);
                        } else {
                            String msg_content = context.getResources().getString(R.string.deal_not_login_tips);
                            ToastUtil.showMessage(context, msg_content);
                        }
                    }
                    break;
                case R.id.tv_tel_cinema_num:
                    // Dials the text shown at the time of the click, which is the number from the
                    // server once a successful reply has arrived.
                    SystemApplication.ToDial(context, tv_tel_cinema_num.getText().toString());
                    break;
                case R.id.btn_done_pay:
                    // Closes only this activity; the others in Contant.activityList stay open.
                    finish();
                    break;
                case R.id.tv_tel_cinema_num_fail_pay:
                    // The text passed on is the full label set in initView, including its prefix.
                    SystemApplication.ToDial(context, tv_tel_cinema_num_fail_pay.getText().toString());
                    break;
                case R.id.tv_tel_fail_pay:
                    SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                    break;
                case R.id.tv_tel_fail_buy_tickets:
                    SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
                    break;
                case R.id.btn_back_homepage_buy_tickets:
                    // Same as the success-panel home button: finish all registered activities,
                    // then this one.
                    if (Contant.activityList != null) {
                        for (Activity a : Contant.activityList) {
                            a.finish();
                        }
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }

    }


}
