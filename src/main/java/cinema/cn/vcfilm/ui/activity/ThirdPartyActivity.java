/*
 * Runs the payment step for a cinema ticket order passed in as a ThirdParty extra, offering
 * Alipay, UnionPay and an offline member-card payment while a countdown runs. Each payment starts
 * with a server "log" request whose reply, dispatched by message code in the handler, decides
 * whether to go straight to the deal screen or hand the remaining amount to Alipay or UnionPay. An
 * early log request at creation learns the T0 flag, the payment number and the seller account,
 * which later Alipay calls and the visibility of the UnionPay row depend on. UnionPay results
 * return through onActivityResult, while Alipay, card and cancel results return through the
 * handler. Backing out shows either a cancel-order dialog or, after the countdown ends, a timeout
 * dialog, and a successful cancel may broadcast to the orders screen before finishing.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.cardpay.Cardpay;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.verifyOutLineMemberPwd.VerifyOutLineMemberPwd;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

import java.util.ArrayList;

/**
 * @ClassName: ThirdPartyActivity.java
 * @Description: 第三方支付界面
 */

public class ThirdPartyActivity extends BaseActivity {

	private final String TAG = ThirdPartyActivity.class.getSimpleName();

	private RelativeLayout rl_back;
	private RelativeLayout rl_cinema_pw;
	private RelativeLayout rl_cinema_pay;
	private RelativeLayout rl_unionpay;// 银联支付
	private RelativeLayout rl_card; //卡支付

	private Button btn_pay;
	private ImageView iv_wechat_circle;
	private ImageView iv_alipay_circle;
	private ImageView iv_unionpay_circle;
	private ImageView iv_card_circle; // 刷卡支付(离线支付)
	private ImageView iv_tenpay_circle;
	private TextView tv_pay;
	private RelativeLayout rl_countdown;
	private TextView tv_countdown;
	private Context context;
	/**
	 * Payment type codes stored in payTypeSel; the values match the case labels in changePayIcon,
	 * so passing one of these constants selects the matching circle.
	 */
	private final static int WECHAT = 0;
	private final static int ALIPAY = 1;
	private final static int UNIONPAY = 2;
	private final static int TENPAY = 3;
	private final static int CINEMAPAY = 5;// 影院支付
	private final static int CARD = 6; // 刷卡支付(离线)
	/**
	 * Starts at ALIPAY, so pressing pay before tapping any icon follows the Alipay path.
	 */
	private int payTypeSel = 1;
	/**
	 * Set from the T0 query, Alipay log and UnionPay log replies, and passed to the deal screen
	 * after a payment succeeds.
	 */
	private String paymentNo;
	private ThirdParty thirdParty;
	private MyCount mc;
	private LoadingDialog loadingDialog;

	private Dialog myDialogOrder;// 返回确认对话框
	private Dialog myDialogOrderTimeout;// 订单超时对话框
	/**
	 * Becomes true only in MyCount.onFinish; goBack reads it to choose between the timeout dialog
	 * and the cancel-order dialog.
	 */
	private boolean isTimeout = false;

	private String cinemaId;
	private TextView tv_cinema_balance;
	private TextView tv_cinemapay;
	private EditText et_cinema_pw;
	private String password_cinema;
	private String cinemaBalance;
	private String moneyPay;

	private String MRId = null;

	/**
	 * Each request passes one of these codes as its message "what", so its reply reaches the
	 * matching case in handler; all values are distinct.
	 */
	private final int SUCCESS_ALIPAY_LOG = 10001;
	private final int SUCCESS_ALIPAY = 10002;
	/**
	 * Filled from the payConfig of a log reply and used only by the T0 Alipay call.
	 */
	private String sellerAccount;
	private final int SUCCESS_UNIONPAY_LOG = 10003;
	private final int SUCCESS_UNIONPAY = 10005;
	private final int SUCCESS_CANCEL_ORDER = 10006;

	private final int SUCCESS_CARD = 10007;
	private Dialog myDialogCard;
	private final int SUCCESS_CHECK_VC_PW = 10008;
	private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 10009;

	// 离线支付
	private final int SUCCESS_VERIFY_OUTLINE = 100010;
	/**
	 * Value "1" makes the card payment row visible beside the third-party options.
	 */
	private String outline = null;// 是否离线
	/**
	 * Value "2" hides the third-party block and makes the pay button open the card dialog
	 * directly.
	 */
	private String offlineType;// 支付类型

	// T0
	private final int SUCCESS_PAYTZERO = 100011;
	/**
	 * Starts empty and is only ever replaced by a non-empty value, so the equals calls on it don't
	 * see null; "1" selects the T0 Alipay call and keeps the UnionPay row hidden.
	 */
	private String payTzero = "";// 是否T0
	/**
	 * Kept as a field because onActivityResult reads its payment number after the UnionPay screen
	 * returns.
	 */
	private UnionPayLog unionPayLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.third_party_activity);
		setTitleText(getString(R.string.third_party_title));
		context = this;

		// getExtras() must be non-null here; the ThirdParty object itself may be absent, and later
		// steps check for that.
		thirdParty = (ThirdParty) this.getIntent().getExtras().getSerializable("bundle_key_third_party");
		if (thirdParty != null) {
			// These are read before initView because initView uses offlineType to decide which
			// payment rows are shown.
			offlineType = thirdParty.getOfflineType();
			cinemaId = thirdParty.getCinemaId();
		}

		initView();

		// Both dialogs are built before the timer starts, since MyCount.onFinish shows the timeout
		// dialog.
		initDialogOrder();
		initDialogOrderTimeout();

		if (thirdParty != null) {
			MRId = thirdParty.getMemberRelationId();
			moneyPay = thirdParty.getMoneyPay();
			// CountDownTimer takes its first argument as the total in milliseconds; each 1000 ms
			// tick refreshes the countdown label.
			mc = new MyCount(thirdParty.getWaitSeconds(), 1000);
			mc.start();
		}

		// Sends the log request early so payTzero, sellerAccount and the UnionPay row are settled
		// before the user pays.
		getIsPayTZero();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pops the most recently added entry, pairing with the add in initView.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	// 响应按键事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		// Only the first back event (repeat count 0) is intercepted, and returning true consumes
		// it so the activity is not finished; other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			goBack();
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK; the UnionPay outcome comes in the "pay_result" extra as
		// success, fail or cancel, compared case-insensitively.
		switch (resultCode) {
		case -1:
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					if (thirdParty != null) {

						// unionPayLog is already set because UnionPay is only launched from the
						// SUCCESS_UNIONPAY_LOG reply that stores it.
						ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
								thirdParty.getMobile(), unionPayLog.getPaymentNo(), thirdParty.getFilmName(),
								thirdParty.getCinemaName(), thirdParty.getFilmInfo(), thirdParty.getMemberId());
					}

				} else if (str.equalsIgnoreCase("fail")) {
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

				} else if (str.equalsIgnoreCase("cancel")) {
					Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void initView() {

		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Registers this activity in the shared list; onDestroy removes the last entry again.
		Contant.activityList.add(this);

		if (Contant.LoginInfo.memberLogin != null) {
			outline = Contant.LoginInfo.memberLogin.getOutline();
		}

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle);
		iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
		iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
		iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_card = (RelativeLayout) findViewById(R.id.rl_card);
		ll_third = (LinearLayout) findViewById(R.id.ll_third);
		tv_cinema_balance = (TextView) findViewById(R.id.tv_cinema_balance);
		tv_cinemapay = (TextView) findViewById(R.id.tv_cinemapay);
		et_cinema_pw = (EditText) findViewById(R.id.et_cinema_pw);

		rl_cinema_pw = (RelativeLayout) findViewById(R.id.rl_cinema_pw);
		rl_cinema_pay = (RelativeLayout) findViewById(R.id.rl_cinema_pay);
		rl_unionpay = (RelativeLayout) findViewById(R.id.rl_unionpay);
		// 离线 添加刷卡支付
		iv_card_circle = (ImageView) findViewById(R.id.iv_card_circle);

		// Each view gets its own MyClick, which dispatches on the clicked view's id, so separate
		// instances behave alike.
		iv_wechat_circle.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		iv_tenpay_circle.setOnClickListener(new MyClick());
		iv_card_circle.setOnClickListener(new MyClick());
		btn_pay.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());

		if (thirdParty != null) {
			tv_pay.setText(StringUtil.checkNull(thirdParty.getMoneyPay()));
		}

		// Example: offlineType null and outline "1" shows the third-party block and also the card
		// row with an unselected circle; offlineType "2" shows only the card row.
		if (!StringUtil.isEmpty(offlineType) && offlineType.equals("2")) {
			ll_third.setVisibility(View.GONE);
			rl_card.setVisibility(View.VISIBLE);
		} else {
			ll_third.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(outline) && outline.equals("1")) {
				iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle);
				rl_card.setVisibility(View.VISIBLE);
			} else {
				rl_card.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Assigned in initView and toggled there by offlineType.
	 */
	private LinearLayout ll_third;

	/**
	 * Marks exactly one circle as selected for indices 0, 1, 2, 3 and 6; any other index leaves
	 * all icons unchanged.
	 */
	private void changePayIcon(int index) {
		switch (index) {
		case 0:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle);

			break;
		case 1:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case 2:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case 3:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle);

			break;
		case 6:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_card_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			break;

		default:
			break;
		}
	}

	/**
	 * First Alipay step: the server records the payment and returns amounts that
	 * SUCCESS_ALIPAY_LOG acts on; the loading dialog shown here is dismissed in that case.
	 */
	private void loadDataAlipayLog() {

		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				ServiceClient.doAlipayLog(handler, SUCCESS_ALIPAY_LOG, thirdParty.getMemberId(),
						thirdParty.getOrderId(), thirdParty.getMobile(), thirdParty.getPackageCode(),
						thirdParty.getUserName(), thirdParty.getPassword(), thirdParty.getCouponId(), thirdParty.getPasswordVC(),
						thirdParty.getMemberRelationId());
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * Dispatches on the type last chosen through MyClick; the card type rebuilds its dialog on
	 * every press.
	 */
	private void clickDonePay() {
		if (payTypeSel == WECHAT) {

		} else if (payTypeSel == ALIPAY) {
			loadDataAlipayLog();
		} else if (payTypeSel == UNIONPAY) {
			loadUnionPayLog();
		} else if (payTypeSel == TENPAY) {

		} else if (payTypeSel == CINEMAPAY) {

			password_cinema = et_cinema_pw.getText().toString();
			if (StringUtil.isEmpty(password_cinema)) {
				ToastUtil.showMessage(context, "请输入密码");
			} else {
				double moneyPayD = 0;
				double cinemaBalanceD = 0;

				try {

					if (!StringUtil.isEmpty(moneyPay)) {
						moneyPayD = Double.valueOf(moneyPay);
					}

					if (!StringUtil.isEmpty(cinemaBalance)) {
						cinemaBalanceD = Double.valueOf(cinemaBalance);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (cinemaBalanceD < moneyPayD) {
					dialog();
				} else {
					String memberId = MyApplication.getMemberId();
					doCheckBalancePassword(memberId, password_cinema);
				}

			}

		} else if (payTypeSel == CARD) {
			initDialogCard();
			if (myDialogCard != null) {
				myDialogCard.show();
			}
		}

	}

	/**
	 * Stored by the card dialog's confirm button so that SUCCESS_VERIFY_OUTLINE can pass the same
	 * card number and password to doCardPay once verification succeeds.
	 */
	private String account;
	private String pw;

	/**
	 * price is the orderNeedpay string from the log reply, so only the amount still owed is
	 * charged.
	 */
	private void loadDataAlipay(String paymentNo, String price) {

		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				
				// Both calls report through SUCCESS_ALIPAY; the T0 call also sends sellerAccount
				// and a notify path built from Contant.CinemaInfo.cinemaId rather than the local
				// cinemaId, e.g. id 42 gives "/wechatalipayappnotify1_42".
				if (!payTzero.equals("1")) {
					ServiceClient.doAlipay(context, handler, SUCCESS_ALIPAY, paymentNo, price,
							thirdParty.getFilmName(), "电影票支付");
				} else {
					String notify_url = "/" + "wechatalipayappnotify1" + "_" + Contant.CinemaInfo.cinemaId;
					ServiceClient.doAlipayTZero(context, handler, SUCCESS_ALIPAY, paymentNo, price,
							thirdParty.getFilmName(), "电影票支付", sellerAccount, notify_url);
				}
				

			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * Same request shape as the Alipay log but without the member relation id; the reply is
	 * handled in SUCCESS_UNIONPAY_LOG.
	 */
	private void loadUnionPayLog() {
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				ServiceClient.doUnionPayLog(handler, SUCCESS_UNIONPAY_LOG, thirdParty.getMemberId(),
						thirdParty.getOrderId(), thirdParty.getMobile(), thirdParty.getPackageCode(),
						thirdParty.getUserName(), thirdParty.getPassword(), thirdParty.getCouponId(),
						thirdParty.getPasswordVC());
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * Launches UnionPay with the transaction number from the log reply; the outcome arrives in
	 * onActivityResult, not in handler.
	 */
	private void loadDataUnionPay(String tn) {
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doUnionPay(context, tn);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	// 初始化dialog
	private void initDialogOrder() {
		// Back-confirmation dialog: "cancel order" sends the cancel request and the dialog stays
		// open until a successful reply dismisses it, while "go pay" just closes it.
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.third_party_back_dialog);
		myDialogOrder.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

		Button btn_cancel_order = (Button) myDialogOrder.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);

		btn_cancel_order.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (thirdParty != null) {
					doCancelOrder(SUCCESS_CANCEL_ORDER, thirdParty.getOrderNo());
				}

			}
		});

		btn_go_pay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (myDialogOrder != null) {
					myDialogOrder.dismiss();
				}

			}
		});

	}

	private void doCancelOrder(int flag, String orderNo) {

		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// Prefers the logged-in member's id and falls back to the order's member id; it stays
			// null if neither is available.
			String memberIdTemp = null;

			if (Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			} else {
				if (thirdParty != null) {
					memberIdTemp = thirdParty.getMemberId();
				}
			}

			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	// 初始化dialog
	private void initDialogOrderTimeout() {
		// Outside touches don't close this dialog; its only button finishes the activity.
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.third_party_timeout_dialog);
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);
		Button btn_choose_seats = (Button) myDialogOrderTimeout.findViewById(R.id.btn_choose_seats);
		btn_choose_seats.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				finish();

			}
		});

	}

	private void goBack() {

		if (isTimeout) {
			if (myDialogOrderTimeout != null) {
				myDialogOrderTimeout.show();
			}
		} else {
			if (myDialogOrder != null) {
				myDialogOrder.show();
			}

		}

	}

	/**
	 * Drives the payment deadline; exceptions in either callback are printed and swallowed so a
	 * timer callback can't crash the activity.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			try {
				// Setting the flag before showing the dialog makes later back presses show the
				// timeout dialog instead of the cancel dialog.
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);

				if (myDialogOrderTimeout != null) {
					myDialogOrderTimeout.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void onTick(long millisUntilFinished) {

			try {
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Icon clicks update the selected circle and payTypeSel together; the pay button ignores
	 * payTypeSel when offlineType is "2" and opens the card dialog.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_back:
				goBack();
				break;
			case R.id.iv_alipay_circle:
				changePayIcon(ALIPAY);
				payTypeSel = ALIPAY;
				break;
			case R.id.iv_wechat_circle:
				changePayIcon(WECHAT);
				payTypeSel = WECHAT;
				break;
			case R.id.iv_unionpay_circle:
				changePayIcon(UNIONPAY);
				payTypeSel = UNIONPAY;
				break;
			case R.id.iv_tenpay_circle:
				changePayIcon(TENPAY);
				payTypeSel = TENPAY;
				break;

			case R.id.iv_card_circle:
				changePayIcon(CARD);
				payTypeSel = CARD;
				break;
			case R.id.btn_pay:
				if (!StringUtil.isEmpty(offlineType) && offlineType.equals("2")) {
					initDialogCard();
					if (myDialogCard != null) {
						myDialogCard.show();
					}
				} else {
					clickDonePay();
				}

				break;

			}
		}

	}

	/**
	 * Created on the main thread when the activity is constructed, so every case runs on the UI
	 * thread and may touch views directly.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SUCCESS_ALIPAY_LOG:

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if (alipayLog != null && alipayLog.getStatus() != null) {

					// Amounts arrive as strings; a missing or empty one parses to the -100
					// sentinel, so it never counts as zero.
					String nopay = alipayLog.getNopay();// 券支付金额
					String orderNeedpay = alipayLog.getOrderNeedpay();// 第三方支付差额（金额）

					if (alipayLog.getStatus().equals("ok")) {

						if (alipayLog.getStatus().equals("ok")) {

							paymentNo = alipayLog.getPaymentNo();

							try {

								double noPayDouble = -100;
								if (nopay != null && !nopay.equals("")) {
									noPayDouble = Double.valueOf(nopay);
								}

								double orderNeedpayDouble = -100;
								if (orderNeedpay != null && !orderNeedpay.equals("")) {
									orderNeedpayDouble = Double.valueOf(orderNeedpay);
								}

								// The T0 flag and seller account are refreshed from this reply as
								// well, so loadDataAlipay uses the latest values.
								if (alipayLog.getPayTzero() != null && !alipayLog.getPayTzero().equals("")) {
									payTzero = alipayLog.getPayTzero();
									sellerAccount = alipayLog.getPayConfig();

								}

								// Both zero means nothing remains to pay, so the order goes
								// straight to the deal screen.
								if (noPayDouble == 0 && orderNeedpayDouble == 0) { // 不需要第三方支付
									if (thirdParty != null) {

										ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
												thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(),
												thirdParty.getCinemaName(), thirdParty.getFilmInfo(),
												thirdParty.getMemberId());
									}
								} else { // 需要三方支付

									// Example: nopay "10" and orderNeedpay "0" give 10.0 and 0.0,
									// not both zero and not above zero, so the else branch opens
									// the deal screen without Alipay.
									if (orderNeedpayDouble > 0) {
										// 需要三方支付(不把券支付的金额提交给三方支付)
										loadDataAlipay(paymentNo, orderNeedpay);

									} else {

										ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
												thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(),
												thirdParty.getCinemaName(), thirdParty.getFilmInfo(),
												thirdParty.getMemberId());

									}

								}
							} catch (Exception e) {
								// A parse failure is only printed; the loading dialog is already
								// dismissed and no navigation happens.
								e.printStackTrace();
							}

						}
					} else if ("-1".equals(nopay) && "-1".equals(orderNeedpay)) { // 优惠券没有支付并且不需要第三方支付
						String msg_content = context.getString(R.string.payment_order_pay_no_pay);
						ToastUtil.showMessage(context, msg_content);
					}
				}
				break;
			case SUCCESS_ALIPAY:

				// The Alipay result string yields a result code plus the signed content and its
				// signature; msg.obj must be non-null.
				String result = msg.obj.toString();
				String resCode = "";

				try {
					resCode = SubStringUtil.subString(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String waitsign = "";
				String signed = "";

				try {
					waitsign = SubStringUtil.subStringWaitSign(result);
					signed = SubStringUtil.subStringSigned(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

				boolean isCheckSignedSuccess;

				// Success needs both the success code and a valid signature over waitsign; a parse
				// failure leaves empty strings, which fall through to the fail message.
				isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);

				// Codes are compared as strings by prefixing ""; processing, fail, cancel and
				// network-error only show their description, and unknown codes show the fail text.
				if (resCode.equals("" + AlipayResType.success.getCode()) && isCheckSignedSuccess) {
					String msg_content = AlipayResType.success.getDesc();
					boolean isAlipaySuccess = true;

					if (thirdParty != null) {
						ToActivity.goToDealActivity(context, true, isAlipaySuccess, thirdParty.getOrderId(),
								thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(),
								thirdParty.getFilmInfo(), thirdParty.getMemberId());

						ToastUtil.showMessage(context, msg_content);
					}
				} else if (resCode.equals("" + AlipayResType.processing.getCode())) {
					String msg_content = AlipayResType.processing.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else if (resCode.equals("" + AlipayResType.fail.getCode())) {
					String msg_content = AlipayResType.fail.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else if (resCode.equals("" + AlipayResType.cancel.getCode())) {
					String msg_content = AlipayResType.cancel.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else if (resCode.equals("" + AlipayResType.neterror.getCode())) {
					String msg_content = AlipayResType.neterror.getDesc();
					ToastUtil.showMessage(context, msg_content);
				} else {
					String msg_content = AlipayResType.fail.getDesc();
					ToastUtil.showMessage(context, msg_content);
				}

				break;
			case SUCCESS_UNIONPAY_LOG:

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				// Stored in the field, not a local, because onActivityResult later reads its
				// payment number.
				unionPayLog = (UnionPayLog) msg.obj;
				if (unionPayLog != null && unionPayLog.getStatus() != null && unionPayLog.getStatus().equals("ok")) {

					paymentNo = unionPayLog.getPaymentNo();

					String nopay = unionPayLog.getNopay();// 券支付金额
					String orderNeedpay = unionPayLog.getOrderNeedpay();// 第三方支付差额（金额）

					try {

						double noPayDouble = -100;
						if (nopay != null && !nopay.equals("")) {
							noPayDouble = Double.valueOf(nopay);
						}

						double orderNeedpayDouble = -100;
						if (orderNeedpay != null && !orderNeedpay.equals("")) {
							orderNeedpayDouble = Double.valueOf(orderNeedpay);
						}

						if (noPayDouble == 0 && orderNeedpayDouble == 0) { // 不需要第三方支付
							if (thirdParty != null) {

								ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
										thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(),
										thirdParty.getCinemaName(), thirdParty.getFilmInfo(), thirdParty.getMemberId());
							}
						} else if (noPayDouble == -1 && orderNeedpayDouble == -1) { // 优惠券没有支付并且不需要第三方支付
							String msg_content = context.getString(R.string.payment_order_pay_no_pay);
							ToastUtil.showMessage(context, msg_content);
						} else { // 需要三方支付

							// Example: orderNeedpay "25.5" is above zero, so UnionPay starts with
							// the reply's tn; "0" with a non-zero nopay goes to the deal screen
							// instead.
							if (orderNeedpayDouble > 0) {
								// 需要三方支付
								loadDataUnionPay(unionPayLog.getTn());

							} else {

								if (thirdParty != null) {

									ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
											thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(),
											thirdParty.getCinemaName(), thirdParty.getFilmInfo(), thirdParty.getMemberId());
								}
							
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;

			case SUCCESS_UNIONPAY:
				break;

			case SUCCESS_CANCEL_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// On "ok" both dialogs close, the orders screen is notified when the order came
				// from source "1", and the activity finishes; getFrom() must be non-null whenever
				// thirdParty is.
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null && cancelOrderById.getStatus() != null) {
					if (cancelOrderById.getStatus().equals("ok")) {
						String msg_content = context.getResources()
								.getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);

						if (myDialogOrder != null) {
							myDialogOrder.dismiss();
						}

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						if (thirdParty != null && thirdParty.getFrom().equals("1")) {
							boradcast();
						}

						finish();

					} else {
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				} else {
					String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;

			case SUCCESS_CARD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				// A null reply shows a load-failure toast; otherwise getStatus() must be non-null.
				Cardpay cardpay = (Cardpay) msg.obj;
				if (cardpay == null) {
					ToastUtil.showMessage(context, "加载失败");
					break;
				}

				if (cardpay.getStatus().equals("ok")) {
					if (thirdParty != null) {
						if (myDialogCard != null) {
							myDialogCard.dismiss();
						}
						// paymentNo here is whatever the T0 query or an earlier log reply last
						// stored.
						ToActivity.goToDealActivity(context, true, true, thirdParty.getOrderId(),
								thirdParty.getMobile(), paymentNo, thirdParty.getFilmName(), thirdParty.getCinemaName(),
								thirdParty.getFilmInfo(), thirdParty.getMemberId());
					}

				} else {
					if (cardpay.getMeg() != null && !cardpay.getMeg().equals("")) {
						ToastUtil.showMessage(context, cardpay.getMeg());
					}

				}

				break;

			case SUCCESS_CHECK_VC_PW:
				break;
			case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				IsBindHipiaoMember isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
				if (isBindHipiaoMember != null) {
					refreshCinemaUI(isBindHipiaoMember);
				}
				break;
			case SUCCESS_VERIFY_OUTLINE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				VerifyOutLineMemberPwd verifyOutLineMemberPwd = (VerifyOutLineMemberPwd) msg.obj;
				if (verifyOutLineMemberPwd != null && !StringUtil.isEmpty(verifyOutLineMemberPwd.getStatus())) {
					// Only a verified card triggers doCardPay with the stored account and
					// password; the server message is shown in both outcomes.
					if (verifyOutLineMemberPwd.getStatus().equals("ok")) {
						doCardPay(account, pw);
					}

					ToastUtil.showMessage(context, verifyOutLineMemberPwd.getMeg());
				} else {
					ToastUtil.showMessage(context, "访问失败");
				}
				break;

			// payTzero
			case SUCCESS_PAYTZERO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				// Reply to getIsPayTZero; it only updates payment state and the UnionPay row and
				// never starts a payment.
				AlipayLog alipay = (AlipayLog) msg.obj;
				if (alipay != null && !StringUtil.isEmpty(alipay.getStatus())) {
					if (alipay.getStatus().equals("ok")) {

						paymentNo = alipay.getPaymentNo();

						if (alipay.getPayTzero() != null && !alipay.getPayTzero().equals("")) {
							payTzero = alipay.getPayTzero();
							sellerAccount = alipay.getPayConfig();

						}

						// 非T0时显示银联支付
						if (!payTzero.equals("1")) {
							rl_unionpay.setVisibility(View.VISIBLE);
						}

					}
				}

				break;

			}

		}
	};

	private void setCinemaPw(boolean isShow) {
		if (isShow) {
			rl_cinema_pw.setVisibility(View.VISIBLE);
		} else {
			rl_cinema_pw.setVisibility(View.GONE);
			et_cinema_pw.setText("");
		}
	}

	@SuppressLint("NewApi")
	public void dialog() {
		// Switches the activity theme before building, so the builder, given this activity as
		// context, uses the Holo light dialog look.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("账户余额不足，请充值或者选择其他支付方式");
		builder.setTitle("提示");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void isHideUnionPayType(String payTzeroFromPaymentOrder) {

		if (payTzeroFromPaymentOrder != null && payTzeroFromPaymentOrder.equals("1")) {
			rl_unionpay.setVisibility(View.GONE);
		}

	}

	private void doCheckBalancePassword(String memberId, String password) {

		if (NetConnectionService.isNetConnected(context)) {

			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String s = Md5Util.generatePassword(password);

			String cinemaMrId = "";

			Member member = null;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.memberLogin != null) {
				member = Contant.LoginInfo.memberLogin.getMember();
			}

			if (member != null) {
				cinemaMrId = member.getMemberRelationId();
			}

			ServiceClient.doCheckBalancePassword(handler, SUCCESS_CHECK_VC_PW, memberId, s, cinemaMrId);

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	private void doIsBindHipiaoMember() {

		if (NetConnectionService.isNetConnected(context)) {

			String memberId = null;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			if (loadingDialog != null) {
				loadingDialog.show();
			}

			ServiceClient2.doIsBindHipiaoMember(handler, SUCCESS_IS_BIND_HIPIAO_ACCOUNT, memberId, MRId);

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	private void refreshCinemaUI(IsBindHipiaoMember isBindHipiaoMember) {

		cinemaBalance = StringUtil.checkNull(isBindHipiaoMember.getVcBalance());
		tv_cinema_balance.setText(cinemaBalance + "元");
	}

	/**
	 * First card-payment step: checks the card number and password against the order's cinema; the
	 * reply goes to SUCCESS_VERIFY_OUTLINE.
	 */
	private void getVerifyOutLineMemberPwd(String numcard, String password) {

		if (NetConnectionService.isNetConnected(context)) {

			String memberId = null;

			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			if (loadingDialog != null) {
				loadingDialog.show();
			}

			ServiceClient.getVerifyOutLineMemberPwd(handler, SUCCESS_VERIFY_OUTLINE, cinemaId, memberId, numcard,
					password);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	private void initDialogCard() {
		// A new dialog is built on every call, so the password field starts empty each time.
		myDialogCard = new Dialog(context, R.style.dialog);
		myDialogCard.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogCard.setContentView(R.layout.third_activity_dialog_card);
		myDialogCard.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

		Button btn_sure = (Button) myDialogCard.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) myDialogCard.findViewById(R.id.btn_cancel);
		final EditText et_account = (EditText) myDialogCard.findViewById(R.id.et_account);
		final EditText et_pw = (EditText) myDialogCard.findViewById(R.id.et_pw);
		// The card number can't be edited; it is prefilled from the login data when present, and
		// focus goes to the password.
		et_account.setEnabled(false);
		et_pw.setFocusable(true);
		et_pw.setFocusableInTouchMode(true);
		et_pw.requestFocus();

		String cardNumber = "";

		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.memberLogin != null) {
			cardNumber = Contant.LoginInfo.memberLogin.getCardNumber();
		}

		if (cardNumber != null && !cardNumber.equals("")) {
			et_account.setText(cardNumber);
		}

		btn_sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Values are trimmed and stored in the activity fields; the account is checked
				// before the password, so only one message shows at a time.
				account = et_account.getText().toString().trim();
				pw = et_pw.getText().toString().trim();
				if (account == null || account.equals("")) {
					String msg_content = context.getString(R.string.my_discount_dialog_code_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					if (pw == null || pw.equals("")) {
						String msg_content = context.getString(R.string.my_discount_dialog_pw_no_null);
						ToastUtil.showMessage(context, msg_content);
					} else {
						getVerifyOutLineMemberPwd(account, pw);
					}
				}

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (myDialogCard != null) {
					myDialogCard.dismiss();
				}

			}
		});
	}

	// 离线
	private void doCardPay(String account, String pw) {
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}

				// Reply arrives as SUCCESS_CARD; the two null arguments are passed as they stand.
				ServiceClient2.doCardPay(handler, SUCCESS_CARD, thirdParty.getMemberId(), thirdParty.getOrderId(),
						thirdParty.getMobile(), null, account, pw, thirdParty.getCinemaId(), null);

			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}

	}

	// payTzero
	private void getIsPayTZero() {

		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				// Same request as loadDataAlipayLog but tagged SUCCESS_PAYTZERO, so the reply only
				// sets T0 state and the UnionPay row.
				ServiceClient.doAlipayLog(handler, SUCCESS_PAYTZERO, thirdParty.getMemberId(), thirdParty.getOrderId(),
						thirdParty.getMobile(), thirdParty.getPackageCode(), thirdParty.getUserName(),
						thirdParty.getPassword(), thirdParty.getCouponId(), thirdParty.getPasswordVC(),
						thirdParty.getMemberRelationId());
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	private void boradcast() {

		// Registration and unregistration failures are caught separately, so the
		// "vc_my_orders_cancel" broadcast is still sent if registering throws.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mySendBoradcast("vc_my_orders_cancel");

		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 注册广播接收者 */
	private void registerBoradcastReceiver() {
		// Registers the receiver field of a newly constructed MyOrdersActivity for the cancel
		// action.
		BroadcastUtil.registerBoradcastReceiver(context, new MyOrdersActivity().mBroadcastReceiver,
				"vc_my_orders_cancel");
	}

	/** 取消注册广播接收者 */
	private void mUnregisterReceiver() {
		BroadcastUtil.mUnregisterReceiver(context, new MyOrdersActivity().mBroadcastReceiver);
	}

	/** 发送广播 */
	private void mySendBoradcast(String action_name) {
		// An Intent carrying only the action name; any receiver registered for it gets it.
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}

}
