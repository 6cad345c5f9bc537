/*
 * Shows a pending cinema ticket order passed in through the intent, counts down the time left to
 * pay, and lets the user split the price among a voucher package or exchange coupons, a VC
 * balance, a Hipiao balance and a third-party remainder. Selections come from MyClick and from
 * onActivityResult, and each change leads into doAllPayManager, which recomputes every deduction
 * and the remainder shown on screen. Network calls go through ServiceClient with a request code,
 * and replies come back on the shared handler, which switches on msg.what to continue the flow:
 * password or account check, then the payment log, then either the deal screen or the third-party
 * screen. A countdown timer sets isTimeout when time runs out, after which back and pay no longer
 * offer payment. The activity adds itself to Contant.activityList in initView and removes the last
 * entry in onDestroy.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MAvailableCoupon;
import cinema.cn.vcfilm.model.MAvailableRedPackages;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.model.MReds;
import cinema.cn.vcfilm.model.MSelectedCoupon;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.Md5Util;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.checkbalancepassword.CheckBalancePassword;
import ixravia.cn.vcfilm.base.bean.codexchange.UserRedpackage;
import ixravia.cn.vcfilm.base.bean.isbindhipiaomember.IsBindHipiaoMember;
import ixravia.cn.vcfilm.base.bean.redpackages.Redpackage;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.unionpaylog.UnionPayLog;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;
import ixravia.cn.vcfilm.base.bean.verifyhipiaomember.VerifyHipiaoMember;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends BaseActivity, whose baseSetContentView and setTitleText are used in onCreate to set the
 * layout and the title.
 */
public class PaymentOrderActivity extends BaseActivity
{
	@SuppressWarnings(
	{ "unused", "unchecked" })
	private static final String TAG = PaymentOrderActivity.class
			.getSimpleName();

	private ImageView iv_edit_phonenum, iv_hipiao_select;
	private EditText et_dialog_phonenum, et_phone_num, et_hipiao_pw,
			et_vc_pw;
	private TextView tv_phonenum, tv_film_name, tv_cinema_name, tv_seatnames,
			tv_play_date, tv_third_pay, tv_redpackge_pay, tv_coupon_pay,
			tv_vc_pay, tv_hipiao_pay, tv_vc_balance,
			tv_hipiao_balance;
	private RelativeLayout rl_back, rl_et_phone_num, rl_tv_phone_num,
			rl_coupon, rl_hipiao_pw, rl_reds, rl_countdown, rl_vc_title,
			rl_hipiao_title, rl_vc_pw;
	/**
	 * Dialogs built by the initDialog methods; myDialogOrder asks whether to cancel the order when
	 * leaving, and myDialogOrderTimeout is shown once the countdown has ended.
	 */
	private Dialog myDialog, myDialogOrder, myDialogPayFail,
			myDialogReduce, myDialogOrderTimeout;
	private Button btn_donepay, btn_done, btn_cancel, btn_know;

	private ImageView iv_sure_phonenum, titlbarback, iv_vc_select;

	private ScrollView sv;

	private UnionPayLog unionPayLog;

	/**
	 * Countdown started in initView from waitPayseconds; its ticks refresh tv_countdown and
	 * waitSeconds, and its finish sets isTimeout.
	 */
	private MyCount mc;
	private TextView tv_countdown, tv_total_price;

	private MPaymentOrder paymentOrder;
	/**
	 * Seconds left to pay, kept as the order's string; initView parses it and uses 0 when it does
	 * not parse.
	 */
	private String waitPayseconds = "";

	private LoadingDialog loadingDialog;

	public static final int REFRESH_RED_PACKAGES_PRICE_ADD = 30003;
	public static final int REFRESH_RED_PACKAGES_PRICE_DISMISS = 30004;
	private String filmName = "";
	private String filmInfo = "";
	private String cinemaName = "";
	private int mSeatCount;
	private String hallName = "";
	private String seatnames = "";
	private String orderId = "";
	private String orderNo = "";
	/**
	 * Set from the payment-log reply in the handler and passed to the third-party screen as the
	 * amount still owed.
	 */
	private String orderNeedpay;
	private String memberId = "";
	private String filmId = "";
	private String cinemaId = "";
	private String phone;
	private String cinemaMrId;
	/**
	 * When it equals "0" and the VC balance is positive, VC is selected by code through
	 * selectVC(false) in refreshVCHipiaoBalance and doFromDiscount.
	 */
	private String payWayOpen;
	/**
	 * When "2", the pay button skips every balance check and opens the third-party screen with
	 * thirdPayStr.
	 */
	private String offlineType;
	/**
	 * Status in the Hipiao verify reply that means the account name or password was rejected.
	 */
	private final String VERIFY_HIPIAO_DONT_PASS = "0";
	/**
	 * Holds milliseconds, copied from millisUntilFinished on each tick, and handed to the
	 * third-party screen.
	 */
	private long waitSeconds = 0;
	/**
	 * Remainder after all deductions, formatted to two decimals by doAllPayManager.
	 */
	private String thirdPayStr = "";
	private boolean isTimeout;
	/**
	 * Static, so the payment number from the last successful payment log is shared by every
	 * instance of this activity.
	 */
	private static String paymentNo;
	/**
	 * userName and password are the Hipiao login read in clickDonePay; passwordVC is the VC
	 * balance password; payTZero comes from the payment-log reply and is passed on to the
	 * third-party screen.
	 */
	private String userName, password, passwordVC, payTZero;
	private Context context;
	/**
	 * isSelectedRedPackage and isSelectedCoupon are rebuilt by doAllPayManager from mReds and
	 * arraySelectedCoupon; isSelectedVC and isSelectedHipiao are set by taps, and each tap handler
	 * clears the other one before toggling.
	 */
	private boolean isReduce = false;
	private boolean isSelectedRedPackage = false;
	private boolean isSelectedCoupon = false;
	private boolean isSelectedVC = false;
	private boolean isSelectedHipiao = false;
	/**
	 * unitPrice and totalPrice come from the order in doAllPayManager; hipiaoBalanceD and
	 * vcBalanceD are balances parsed from the bind reply; vcPay and thirdPay keep the last
	 * computed VC deduction and remainder.
	 */
	private double unitPrice = 0, totalPrice = 0, hipiaoBalanceD = 0,
			vcBalanceD = 0, vcPay, thirdPay;
	/**
	 * Bind-status reply; supplies the VC and Hipiao balances and the nickname used as the Hipiao
	 * login name.
	 */
	private IsBindHipiaoMember isBindHipiaoMember;
	/**
	 * Becomes false after VC is selected by code; then the VC row only toasts on tap, and the
	 * Hipiao row refuses selection while VC is selected.
	 */
	private boolean isClickVC = true;

	/**
	 * Chosen voucher package; starts as an empty MReds in initView and is replaced only when the
	 * picker returns a confirmed MReds.
	 */
	private MReds mReds;
	/**
	 * IDs of the chosen exchange coupons; joined by commas for the payment request, and each one
	 * deducts one unitPrice.
	 */
	private String[] arraySelectedCoupon;

	/**
	 * Result codes the picker activities return; onActivityResult switches on resultCode, not
	 * requestCode.
	 */
	public static final int RESULT_AVAILABLE = 50001,
			RESULT_AVAILABLE_REDPACKAGE = 50002;

	public static final String BUNDLE_KEY_MREDS = "bundle_key_mreds";

	/**
	 * Request codes handed to ServiceClient so the handler can tell replies apart; the payment log
	 * uses the literal 1 instead.
	 */
	private final int SUCCESS_CANCEL_ORDER = 30001,
			SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 30006,
			SUCCESS_VERIFY_HIPIAO = 30007, ERROR_VERIFY_HIPIAO = 30008,
			SUCCESS_CHECK_CARD = 30009, SUCCESS_CHECK_VC_PW = 30010;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_order_activity);
		setTitleText(getResources().getString(R.string.payment_order));
		context = this;
		// The launching intent must carry extras; the order arrives as a Serializable under this
		// key.
		paymentOrder = (MPaymentOrder) this.getIntent()
				.getExtras()
				.getSerializable("bundle_key_payment_order");
		// Without an order the string fields keep their defaults: empty for most, null for phone,
		// cinemaMrId, payWayOpen and offlineType.
		if (paymentOrder != null)
		{
			// Not passed through checkNull; a null or non-numeric value makes initView start a
			// zero-length countdown, which finishes at once and shows the timeout dialog.
			waitPayseconds = paymentOrder.getWaitPayseconds();
			filmId = StringUtil.checkNull(paymentOrder.getFilmId());
			filmName = StringUtil.checkNull(paymentOrder.getFilmName());
			filmInfo = StringUtil.checkNull(paymentOrder.getFilmInfo());
			cinemaId = StringUtil.checkNull(paymentOrder.getCinemaId());
			cinemaName = StringUtil.checkNull(paymentOrder.getCinemaName());
			hallName = StringUtil.checkNull(paymentOrder.getHallName());
			seatnames = StringUtil.checkNull(paymentOrder.getSeatNames());
			orderId = StringUtil.checkNull(paymentOrder.getOrderId());
			orderNo = StringUtil.checkNull(paymentOrder.getOrderNo());
			memberId = StringUtil.checkNull(paymentOrder.getMemberId());
			phone = StringUtil.checkNull(paymentOrder.getPhone());
			cinemaMrId = StringUtil.checkNull(paymentOrder.getCinemaMrId());
			payWayOpen = StringUtil.checkNull(paymentOrder.getPayWayOpen());
			offlineType = StringUtil.checkNull(paymentOrder.getOfflineType());
		}
		// initView has to run first because it finds the views that the dialogs, the bind reply
		// and doAllPayManager write to.
		initView();
		initDialog();
		initDialogOrder();
		initDialogOrderTimeout();
		// Balances are only for logged-in members; the bind request fills them in later through
		// the handler, and guests get every balance row hidden.
		if (Contant.LoginInfo.member != null && Contant.LoginInfo.isLogin)
		{
			doIsBindHipiaoMember();
			rl_vc_title.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_vc_title.setVisibility(View.GONE);
			rl_vc_pw.setVisibility(View.GONE);
			rl_hipiao_title.setVisibility(View.GONE);
			rl_hipiao_pw.setVisibility(View.GONE);
		}
		// First price calculation with no discounts chosen; every later selection change runs it
		// again.
		doAllPayManager();
		// Builds the tip dialog and shows it straight away on entry.
		initDialogTip();
		initDialogOrder();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (Contant.activityList == null) Contant.activityList = new ArrayList<>();
		// Removes the last entry, which is the one initView added as long as activities are
		// destroyed in the reverse order they were created.
		Contant.activityList.remove(Contant.activityList.size() - 1);
		// Drops pending network replies so the handler does not touch views after the activity is
		// gone.
		if (handler != null) handler.removeCallbacksAndMessages(null);
	}

	private void initView()
	{
		if (Contant.activityList == null) Contant.activityList = new ArrayList<>();
		Contant.activityList.add(this);
		// Empty MReds so doAllPayManager and loadDataAlipayLogHipiao can read it before any
		// voucher is chosen.
		mReds = new MReds();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_edit_phonenum = (ImageView) findViewById(R.id.iv_edit_phonenum);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		btn_donepay = (Button) findViewById(R.id.btn_donepay);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_play_date = (TextView) findViewById(R.id.tv_play_date);
		tv_seatnames = (TextView) findViewById(R.id.tv_seatnames);
		tv_third_pay = (TextView) findViewById(R.id.tv_third_pay);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_tv_phone_num = (RelativeLayout) findViewById(R.id.rl_tv_phone_num);
		rl_et_phone_num = (RelativeLayout) findViewById(R.id.rl_et_phone_num);
		iv_sure_phonenum = (ImageView) findViewById(R.id.iv_sure_phonenum);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		sv = (ScrollView) findViewById(R.id.sv);
		tv_redpackge_pay = (TextView) findViewById(R.id.tv_redpackge_pay);
		iv_hipiao_select = (ImageView) findViewById(R.id.iv_hipiao_select);
		rl_hipiao_pw = (RelativeLayout) findViewById(R.id.rl_hipiao_pw);
		et_hipiao_pw = (EditText) findViewById(R.id.et_hipiao_pw);
		tv_hipiao_pay = (TextView) findViewById(R.id.tv_hipiao_pay);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		rl_vc_pw = (RelativeLayout) findViewById(R.id.rl_vc_pw);
		iv_vc_select = (ImageView) findViewById(R.id.iv_vc_select);
		tv_vc_pay = (TextView) findViewById(R.id.tv_vc_pay);
		et_vc_pw = (EditText) findViewById(R.id.et_vc_pw);
		rl_reds = (RelativeLayout) findViewById(R.id.rl_reds);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_vc_balance = (TextView) findViewById(R.id.tv_vc_balance);
		tv_hipiao_balance = (TextView) findViewById(R.id.tv_hipiao_balance);
		rl_hipiao_title = (RelativeLayout) findViewById(R.id.rl_hipiao_title);
		rl_vc_title = (RelativeLayout) findViewById(R.id.rl_vc_title);
		sv.smoothScrollTo(0, 0);
		iv_edit_phonenum.setOnClickListener(new MyClick());
		btn_donepay.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());
		iv_sure_phonenum.setOnClickListener(new MyClick());
		rl_coupon.setOnClickListener(new MyClick());
		rl_vc_title.setOnClickListener(new MyClick());
		rl_hipiao_title.setOnClickListener(new MyClick());
		rl_reds.setOnClickListener(new MyClick());
		String mobile;
		// Guests see the phone number carried by the order; members see the mobile on their
		// account.
		if (Contant.LoginInfo.member == null) mobile = phone;
		else mobile = Contant.LoginInfo.member.getMobile();
		tv_phonenum.setText(mobile);
		et_phone_num.setText(mobile);
		tv_film_name.setText("电影：" + filmName);
		tv_cinema_name.setText("影院：" + cinemaName);
		tv_play_date.setText("" + filmInfo);
		tv_seatnames.setText("座位：" + hallName + "  " + seatnames);
		// For example waitPayseconds "900" gives a 900000 ms timer ticking every 1000 ms; a value
		// that does not parse leaves wps at 0.
		int wps = 0;
		try
		{
			wps = Integer.valueOf(waitPayseconds);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		mc = new MyCount(wps * 1000, 1000);
		mc.start();
	}

	/** 初始化对话框 **/
	private void initDialog()
	{
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.payment_dialog_edit_phonenum);
		myDialog.setCanceledOnTouchOutside(true);

		btn_done = (Button) myDialog.findViewById(R.id.btn_done);

		btn_cancel = (Button) myDialog.findViewById(R.id.btn_cancel);

		et_dialog_phonenum = (EditText) myDialog.findViewById(R.id.et_dialog_phonenum);

		btn_done.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				String content = et_dialog_phonenum.getText().toString();
				// Empty input and input under 11 characters each get their own toast and keep the
				// dialog open; longer input is accepted here, while clickDonePay later demands
				// exactly 11.
				if ("".equals(content))
				{
					ToastUtil.showMessage(context, context.getResources()
							.getString(R.string.payment_order_dialog_not_null));
				}
				else if (content.length() < 11)
				{
					String msg_content = context.getResources().getString(
							R.string.payment_order_dialog_input_eleven);
					ToastUtil.showMessage(context, msg_content);
				}
				else
				{
					tv_phonenum.setText(content);
					dismissMyDialog();
				}
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dismissMyDialog();
			}
		});
	}

	/** 显示对话框 **/
	private void showMyDialog()
	{
		if (myDialog != null) myDialog.show();
	}

	/** 取消对话框 **/
	private void dismissMyDialog()
	{
		if (myDialog != null) myDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press counts (repeat 0): after timeout it closes the screen, otherwise it
		// opens the cancel-order dialog; the key is consumed in both cases, and held-key repeats
		// go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			if (isTimeout || myDialogOrder == null) finish();
			else if (myDialogOrder != null) myDialogOrder.show();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 初始化对话框 **/
	private void initDialogOrder()
	{
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.payment_order_back_dialog);
		myDialogOrder.setCanceledOnTouchOutside(true);

		Button btn_cancel_order = (Button) myDialogOrder.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);

		btn_cancel_order.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Cancels by order number; on success the handler toasts and finishes the
				// activity, on failure it only toasts.
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderNo);
			}
		});

		btn_go_pay.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (myDialogOrder != null) myDialogOrder.dismiss();
			}
		});
	}

	/** 初始化对话框 **/
	private void initDialogOrderTimeout()
	{
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.payment_order_timeout_dialog);
		// Touching outside does not close it, so the only way on is the button, which finishes the
		// activity.
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);
		Button btn_choose_seats = (Button) myDialogOrderTimeout.findViewById(R.id.btn_choose_seats);
		btn_choose_seats.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	private void doCancelOrder(int flag, String orderNo)
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null) loadingDialog.show();
			String memberIdTemp;
			// Guests fall back to the member id carried by the order.
			if (Contant.LoginInfo.member != null)
				memberIdTemp = Contant.LoginInfo.member.getId();
			else memberIdTemp = memberId;
			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/** 显示或关闭输入手机号码框 **/
	private void setEditPhoneNum(boolean isEdit)
	{
		// Copies the number between the text view and the edit field so whichever becomes visible
		// shows the latest value; clickDonePay calls it with false to commit an open edit before
		// checking.
		if (isEdit)
		{
			rl_et_phone_num.setVisibility(View.VISIBLE);
			rl_tv_phone_num.setVisibility(View.GONE);
			et_phone_num.setText(tv_phonenum.getText().toString());
		}
		else
		{
			rl_et_phone_num.setVisibility(View.GONE);
			rl_tv_phone_num.setVisibility(View.VISIBLE);
			tv_phonenum.setText(et_phone_num.getText().toString());
		}
	}

	/** 初始化对话框:支付失败 **/
	private void initDialogPayFail()
	{
		// Pay-failure dialog whose button only dismisses it; it assigns btn_know, the same field
		// initDialogReduce uses.
		myDialogPayFail = new Dialog(this);
		myDialogPayFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogPayFail.setContentView(R.layout.payment_pay_fail);
		myDialogPayFail.setCanceledOnTouchOutside(true);
		btn_know = (Button) myDialogPayFail.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (myDialogPayFail != null) myDialogPayFail.dismiss();
			}
		});
	}

	/**
	 * Copies a code-exchange UserRedpackage and its nested package field by field into the Reds
	 * and Redpackage bean types; null input gives null, and the nested package is read without a
	 * null check, so it must be present.
	 */
	private Reds UserRedPackageToReds(UserRedpackage userRedpackage)
	{
		Reds reds = null;
		if (userRedpackage != null)
		{
			reds = new Reds();
			Redpackage redpackage = new Redpackage();
			ixravia.cn.vcfilm.base.bean.codexchange.Redpackage rp = userRedpackage
					.getRedpackage();
			redpackage.setCinemaLimit(rp.getCinemaLimit());
			redpackage.setCinemaLimited(rp.getCinemaLimited());
			redpackage.setCreateTime(rp.getCreateTime());
			redpackage.setEndTime(rp.getEndTime());
			redpackage.setId(rp.getId());
			redpackage.setMoney(rp.getMoney());
			redpackage.setName(rp.getName());
			redpackage.setNum(rp.getNum());
			redpackage.setNumOrigin(rp.getNumOrigin());
			redpackage.setPayer(rp.getPayer());
			redpackage.setPlatform(rp.getPlatform());
			redpackage.setPlaytimeLimit(rp.getPlaytimeLimit());
			redpackage.setPlayTimeLimited(rp.getPlayTimeLimited());
			redpackage.setStartTime(rp.getStartTime());
			redpackage.setStatus(rp.getStatus());
			redpackage.setTimeConfig(rp.getTimeConfig());
			redpackage.setTimeList(rp.getTimeList());
			redpackage.setType(rp.getType());
			redpackage.setUseEndTime(rp.getUseEndTime());
			redpackage.setUseStartTime(rp.getStartTime());
			redpackage.setUserLimit(rp.getUserLimit());
			reds.setFetchTime(userRedpackage.getFetchTime());
			reds.setOrderRedpackage(userRedpackage.getOrderRedpackage());
			reds.setPackageCode(userRedpackage.getPackageCode());
			reds.setRedpackage(redpackage);
			reds.setRedpackageId(userRedpackage.getRedpackageId());
			reds.setRedpackageName(userRedpackage.getRedpackageName());
			reds.setUseState(userRedpackage.getUseState());
			reds.setUserId(userRedpackage.getUserId());
			reds.setUseState(userRedpackage.getUseState());
		}
		return reds;
	}

	/** 初始化对话框 **/
	private void initDialogReduce()
	{
		myDialogReduce = new Dialog(this);
		myDialogReduce.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogReduce.setContentView(R.layout.payment_dialog_reduce);
		myDialogReduce.setCanceledOnTouchOutside(true);
		btn_know = (Button) myDialogReduce.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (myDialogReduce != null) myDialogReduce.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers report which kind of result they carry through resultCode; data must be
		// non-null in either case because its extras are read directly.
		switch (resultCode)
		{
			case RESULT_AVAILABLE:
				Bundle bundle = data.getExtras();
				MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
				mSelectedCoupon = (MSelectedCoupon) bundle
						.getSerializable("bundle_key_coupon_id_selected");
				// Only a confirmed selection (isSure) is applied and recomputed; a cancelled
				// picker leaves the earlier choice untouched.
				if (mSelectedCoupon != null && mSelectedCoupon.isSure())
				{
					arraySelectedCoupon = mSelectedCoupon
							.getArraySelectedCoupon();
					doFromDiscount();
				}
				break;
			case RESULT_AVAILABLE_REDPACKAGE:
				bundle = data.getExtras();
				MReds mReds2 = (MReds) bundle
						.getSerializable(BUNDLE_KEY_MREDS);
				if (mReds2 != null && mReds2.isSure())
				{
					mReds = mReds2;
					doFromDiscount();
				}
				break;
			default:
				break;
		}
	}

	private void doIsBindHipiaoMember()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			// Does nothing for guests; only a missing network produces a toast.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
			{
				if (loadingDialog != null) loadingDialog.show();
				ServiceClient.doIsBindHipiaoMember(handler,
						SUCCESS_IS_BIND_HIPIAO_ACCOUNT,
						Contant.LoginInfo.member.getId(), cinemaMrId);
			}
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void doVerifyHipiaoMember(String userName, String password)
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null) loadingDialog.show();
			// The reply comes back as SUCCESS_VERIFY_HIPIAO with the result or as
			// ERROR_VERIFY_HIPIAO when the call fails.
			ServiceClient.doVerifyHipiaoMember(handler,
					SUCCESS_VERIFY_HIPIAO, ERROR_VERIFY_HIPIAO,
					userName, password);
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void doCheckBalancePassword(String memberId, String password)
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null) loadingDialog.show();
			// The password is hashed with Md5Util before sending; an "ok" reply makes the handler
			// call loadDataAlipayLogHipiao.
			String s = Md5Util.generatePassword(password);
			ServiceClient.doCheckBalancePassword(handler,
					SUCCESS_CHECK_VC_PW, memberId, s, cinemaMrId);
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/** 影票支付 **/
	private void loadDataAlipayLogHipiao()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (loadingDialog != null) loadingDialog.show();
			// The field is overwritten with its hashed form; clickDonePay reads the typed value
			// again before each VC attempt, and on other paths the field is empty or null and left
			// alone.
			if (!StringUtil.isEmpty(passwordVC)) passwordVC = Md5Util
					.generatePassword(passwordVC);
			String mobile = tv_phonenum.getText().toString().trim();
			String packageCode = "";
			// packageCode is null or empty when no voucher has been chosen.
			if (mReds != null) packageCode = mReds.getPackageCode();
			String couponId = toStringSelectedCoupon();
			// Members overwrite the order's memberId with their own id, which the deal screen
			// later receives.
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
				memberId = Contant.LoginInfo.member.getId();
			// Request code 1 routes the reply to the first handler case; voucher code, Hipiao
			// login, coupon IDs and VC password are all sent, and the ones the user did not choose
			// go as empty strings or null.
			ServiceClient.doAlipayLog(handler, 1, memberId, orderId, mobile, packageCode,
					userName, password, couponId, passwordVC, cinemaMrId);
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * One listener type for every clickable row and button on the page, dispatching on view id.
	 */
	public class MyClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.rl_back:
					// Same rule as the back key: before timeout it asks about cancelling, after
					// timeout it just closes.
					if (!isTimeout && myDialogOrder != null) myDialogOrder.show();
					else finish();
					break;
				case R.id.btn_donepay:
					clickDonePay();
					break;
				case R.id.iv_edit_phonenum:
					rl_et_phone_num.setVisibility(View.VISIBLE);
					rl_tv_phone_num.setVisibility(View.GONE);
					et_phone_num.setText(tv_phonenum.getText().toString());
					break;
				case R.id.iv_sure_phonenum:
					rl_et_phone_num.setVisibility(View.GONE);
					rl_tv_phone_num.setVisibility(View.VISIBLE);
					tv_phonenum.setText(et_phone_num.getText().toString());
					break;
				case R.id.rl_reds:
					// Vouchers need a member, an order without a reduce promotion, and no exchange
					// coupons; coupons have the mirror rule, so the two discount kinds exclude
					// each other.
					if (Contant.LoginInfo.member == null)
					{
						ToastUtil.showMessage(context, "登录用户才可使用代金券");
					}
					else if (paymentOrder != null && paymentOrder.isReduce())
					{
						ToastUtil.showMessage(context, "已参与立减/立减到,不能用代金券");
					}
					else if (isSelectedCoupon)
					{
						ToastUtil.showMessage(context, "已用兑换券,不能用代金券");
					}
					else
					{
						// Passes the current mReds so the picker can show the existing choice; the
						// result comes back through onActivityResult as
						// RESULT_AVAILABLE_REDPACKAGE.
						MAvailableRedPackages mAvailableRedPackages = new MAvailableRedPackages();
						mAvailableRedPackages.setMemberId(memberId);
						mAvailableRedPackages.setCinemaId(cinemaId);
						mAvailableRedPackages.setmReds(mReds);
						String playTime = "";
						if (paymentOrder != null) playTime = paymentOrder.getPlayTime();
						mAvailableRedPackages.setPlayTime(playTime);
						ToActivity
								.goToAvailableRedPackageActivityForResult(
										context, false,
										mAvailableRedPackages,
										RESULT_AVAILABLE_REDPACKAGE);
					}
					break;
				case R.id.rl_coupon:
					if (Contant.LoginInfo.member == null)
					{
						ToastUtil.showMessage(context, "登录用户才可使用兑换券");
					}
					else if (paymentOrder != null && paymentOrder.isReduce())
					{
						ToastUtil.showMessage(context, "已参与立减/立减到,不能用兑换券");
					}
					else if (isSelectedRedPackage)
					{
						ToastUtil.showMessage(context, "已用代金券,不能用兑换券");
					}
					else
					{
						MAvailableCoupon mAvailableCoupon = new MAvailableCoupon();
						if (paymentOrder != null) mAvailableCoupon.setPlayTime(paymentOrder.getPlayTime());
						mAvailableCoupon
								.setArraySelectedCoupon(arraySelectedCoupon);
						// Seat count recovered from the prices and passed to the coupon picker;
						// for example a total of 75.00 over a unit price of 37.50 gives 2.
						mSeatCount = getMSeatCount(totalPrice, unitPrice);
						ToActivity
								.goToAvailableCouponActivityForResult(
										context, false, filmId,
										cinemaId, mSeatCount,
										mAvailableCoupon,
										RESULT_AVAILABLE);
					}
					break;
				case R.id.rl_hipiao_title:
					// Refused while VC was selected by code; a zero Hipiao balance only toasts.
					// Otherwise VC and both passwords are cleared and Hipiao is toggled, and each
					// refresh reruns doAllPayManager.
					if (isSelectedVC && !isClickVC)
					{
						ToastUtil.showMessage(context, "不能选择哈票");
					}
					else
					{
						if (hipiaoBalanceD == 0)
						{
							String msg_content = context.getResources()
									.getString(R.string.payment_order_hipiao_zero);
							ToastUtil.showMessage(context, msg_content);
						}
						else
						{
							et_vc_pw.setText("");
							passwordVC = "";
							isSelectedVC = false;
							refreshVCUI();
							et_hipiao_pw.setText("");
							password = "";
							if (isSelectedHipiao) isSelectedHipiao = false;
							else isSelectedHipiao = true;
							refreshHipiaoUI();
						}
					}
					break;
				case R.id.rl_vc_title:
					// Once selectVC(false) has run this row only toasts; a user tap calls
					// selectVC(true), which keeps the row tappable.
					if (!isClickVC)
					{
						ToastUtil.showMessage(context, "不能操作");
					}
					else
					{
						selectVC(true);
					}
					break;
				default:
					break;
			}
		}
	}

	private String toStringSelectedCoupon()
	{
		// For example {"a","b","c"} gives "a,b,c"; a null or empty array gives "".
		String s = "";
		if (arraySelectedCoupon != null && arraySelectedCoupon.length != 0)
		{
			for (int i = 0; i < arraySelectedCoupon.length; i++)
			{
				s += arraySelectedCoupon[i];
				if ((i + 1) < arraySelectedCoupon.length) s += ",";
			}
		}
		return s;
	}

	/**
	 * Timer that drives the on-screen countdown and sets the timeout flag when it ends.
	 */
	class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			try
			{
				// isTimeout is what the back key, the back row and the pay button check.
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);
				if (myDialogOrderTimeout != null) myDialogOrderTimeout.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			try
			{
				// Also stored in the shared Contant.Countdown.COUNTDOWN field.
				Contant.Countdown.COUNTDOWN = millisUntilFinished;
				waitSeconds = millisUntilFinished;
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间"
						+ DateTimeUtil.Millisecond2MS(millisUntilFinished));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private int getMSeatCount(double totalPrice, double unitPrice)
	{
		int ret;
		// Floor of total over unit, so 75.00 / 37.50 gives 2; a unit price of 0 makes the double
		// division infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		ret = (int) Math.floor(totalPrice / unitPrice);
		return ret;
	}

	private void loadDataCheckCardStatus()
	{
		if (NetConnectionService.isNetConnected(context))
		{
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
			{
				if (loadingDialog != null) loadingDialog.show();
				String memberId = Contant.LoginInfo.member.getId();
				ServiceClient.doCheckCardStatus(handler, SUCCESS_CHECK_CARD, memberId,
						cinemaId);
			}
		}
		else
		{
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void clickDonePay()
	{
		// After timeout the pay button only shows the timeout dialog again.
		if (isTimeout)
		{
			if (myDialogOrderTimeout != null) myDialogOrderTimeout.show();
		}
		else
		{
			// Commits any open phone edit first, so the number checked is the one the user typed.
			setEditPhoneNum(false);
			String phoneNum = tv_phonenum.getText().toString();
			if (phoneNum != null && !phoneNum.equals(""))
			{
				// The number must be exactly 11 characters; the dialog check accepts 11 or more,
				// this one narrows it.
				if (phoneNum.length() != 11)
				{
					String msg_content = context.getResources().getString(
							R.string.payment_order_phone_eleven);
					ToastUtil.showMessage(context, msg_content);
				}
				else
				{
					// offlineType "2" skips balances and opens the third-party screen with
					// thirdPayStr, the remainder from the last doAllPayManager run.
					if (!StringUtil.isEmpty(offlineType) && offlineType.equals("2")) mStartActivity(thirdPayStr);
					else
					{
						// VC is checked first: its password goes through doCheckBalancePassword,
						// Hipiao through doVerifyHipiaoMember, and with neither chosen the payment
						// log is requested directly; each path reaches loadDataAlipayLogHipiao
						// only on success.
						if (isSelectedVC)
						{
							passwordVC = et_vc_pw.getText().toString().trim();
							if (passwordVC != null && !passwordVC.equals(""))
							{
								doCheckBalancePassword(MyApplication.getMemberId(), passwordVC);
							}
							else
							{
								ToastUtil.showMessage(context, context
										.getString(R.string.payment_order_hipiao_pw_no_null));
							}
						}
						else if (isSelectedHipiao)
						{
							password = et_hipiao_pw.getText().toString().trim();
							if (password != null && !password.equals(""))
							{
								// The Hipiao login name is the nickname from the bind reply; if
								// that reply never arrived, userName keeps its earlier value, null
								// at first.
								if (isBindHipiaoMember != null)
									userName = isBindHipiaoMember.getNickname();
								doVerifyHipiaoMember(userName, password);
							}
							else
							{
								ToastUtil.showMessage(context, context
										.getString(R.string.payment_order_hipiao_pw_no_null));
							}
						}
						else loadDataAlipayLogHipiao();
					}
				}
			}
			else
			{
				String msg_content = context.getResources().getString(
						R.string.payment_order_phone_no_null);
				ToastUtil.showMessage(context, msg_content);
			}
		}
	}

	/**
	 * Builds the same bundle as mStartActivity, but the amount is orderNeedpay from the server's
	 * payment-log reply rather than the locally computed remainder; discount and credential fields
	 * go as empty strings.
	 */
	private void goToThirdPartyActivity()
	{
		ThirdParty thirdParty = new ThirdParty();
		String memberId2;
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
			memberId2 = Contant.LoginInfo.member.getId();
		else memberId2 = memberId;
		thirdParty.setMemberId(memberId2);
		thirdParty.setOrderId(orderId);
		thirdParty.setOrderNo(orderNo);
		thirdParty.setMobile(tv_phonenum.getText().toString());
		thirdParty.setPackageCode("");
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId("");
		thirdParty.setPasswordVC("");
		thirdParty.setFilmName(filmName);
		thirdParty.setFilmInfo(filmInfo);
		thirdParty.setCinemaName(cinemaName);
		thirdParty.setMoneyPay(orderNeedpay);
		thirdParty.setWaitSeconds(waitSeconds);
		thirdParty.setFrom("");
		thirdParty.setMemberRelationId(cinemaMrId);
		thirdParty.setCinemaId(cinemaId);
		thirdParty.setPayTzero(payTZero);
		thirdParty.setOfflineType(offlineType);
		ToActivity.goToThirdPartyActivity(context, true, thirdParty);
	}

	/**
	 * 判断代金券是否可用
	 */
	private boolean isAvailableRed(Reds redsAdd)
	{
		boolean isAvailableRed = false;
		if (redsAdd == null) isAvailableRed = false;
		else
		{
			// The voucher must carry a nested package, since its time list and limit flag are read
			// without a null check.
			List<TimeList> mTimeList = redsAdd.getRedpackage().getTimeList();
			String playTimeLimit = redsAdd.getRedpackage()
					.getPlaytimeLimit();
			// A voucher whose playtimeLimit is not "1" is usable at any time.
			if (playTimeLimit == null || playTimeLimit.equals("")
					|| !playTimeLimit.equals("1"))
			{
				isAvailableRed = true;
			}
			else
			{
				// With the limit, the voucher is usable only if the order's play time lies in some
				// start-end window, both ends inclusive; a parse failure stops the scan and leaves
				// it unusable, and a null list also leaves it unusable.
				String start, end;
				if (mTimeList != null)
				{
					for (int i = 0; i < mTimeList.size(); i++)
					{
						start = mTimeList.get(i).getStart();
						end = mTimeList.get(i).getEnd();
						String playTime = "";
						if (paymentOrder != null) playTime = paymentOrder.getPlayTime();
						try
						{
							Date startDate = DateTimeUtil
									.String2DateHM(start);
							Date endDate = DateTimeUtil.String2DateHM(end);
							Date playDate = DateTimeUtil
									.String2DateHM(playTime);
							long startTimeL = startDate.getTime();
							long endTimeL = endDate.getTime();
							long playTimeL = playDate.getTime();
							if (playTimeL >= startTimeL
									&& playTimeL <= endTimeL)
							{
								isAvailableRed = true;
								break;
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							break;
						}
					}
				}
			}
		}
		return isAvailableRed;
	}

	private void doAllPayManager()
	{
		try
		{
			if (paymentOrder != null)
			{
				// Total is unit price times seat count rounded to two decimals, e.g. 37.5 × 2
				// gives "75.00", parsed back to 75.0.
				unitPrice = paymentOrder.getUnitPrice();
				int seatCount = paymentOrder.getSeatCount();
				double d = unitPrice * seatCount;
				String totalPriceStr = MathUtil.double2TwoDecimal(d);
				totalPrice = Double.valueOf(totalPriceStr);
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		try
		{
			// The discount flags are rebuilt from mReds and arraySelectedCoupon on every run
			// instead of carried over.
			isReduce = false;
			isSelectedRedPackage = false;
			isSelectedCoupon = false;
			if (paymentOrder != null) isReduce = paymentOrder.isReduce();
			if (mReds != null && mReds.getPackageCode() != null
					&& !mReds.getPackageCode().equals(""))
			{
				isSelectedRedPackage = true;
			}
			if (arraySelectedCoupon != null && arraySelectedCoupon.length > 0)
			{
				isSelectedCoupon = true;
			}
			double redPackagePay = 0, couponPay = 0;
			// A reduce promotion removes both voucher and coupon deductions; when a voucher and
			// coupons are both set, only the voucher counts.
			if (!isReduce)
			{
				if (isSelectedRedPackage)
				{
					try
					{
						if (mReds.getMoney() != null
								&& !mReds.getMoney().equals(""))
						{
							double money = Double.valueOf(mReds.getMoney());
							// The voucher deduction is capped at the total: total 75 with money
							// 100 deducts 75, with money 20 deducts 20.
							if (totalPrice <= money)
							{
								redPackagePay = totalPrice;
							}
							else
							{
								redPackagePay = money;
							}
						}
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
				else if (isSelectedCoupon && arraySelectedCoupon != null && arraySelectedCoupon.length > 0)
				{
					// Each coupon covers one seat, so 2 coupons at unit price 37.5 deduct 75.
					couponPay = arraySelectedCoupon.length * unitPrice;
				}
			}

			// vcPay is a field so doFromDiscount can read it after a trial run.
			vcPay = 0;
			double hipiaoPay = 0;

			double totalPriceAfterDiscount = totalPrice
					- redPackagePay - couponPay;

			// A balance deduction is the smaller of the balance and the amount after discount, and
			// 0 for a non-positive balance; e.g. balance 50 against 75 gives 50, balance 100 gives
			// 75. VC is taken before Hipiao and is read fresh from the bind reply, not from
			// vcBalanceD.
			if (isSelectedVC)
			{
				String vcBalanceStr = "";
				double vcBalance = 0;
				if (isBindHipiaoMember != null) vcBalanceStr = isBindHipiaoMember.getVcBalance();

				if (vcBalanceStr == null || vcBalanceStr.equals("")) vcBalance = 0;
				else vcBalance = Double.valueOf(vcBalanceStr);
				if (vcBalance <= 0) vcPay = 0;
				else if (vcBalance <= totalPriceAfterDiscount) vcPay = vcBalance;
				else vcPay = totalPriceAfterDiscount;
			}
			else if (isSelectedHipiao)
			{
				String hipiaoBalanceStr = "";
				double hipiaoBalance = 0;
				if (isBindHipiaoMember != null) hipiaoBalanceStr = isBindHipiaoMember.getMoney();
				if (hipiaoBalanceStr == null || hipiaoBalanceStr.equals("")) hipiaoBalance = 0;
				else hipiaoBalance = Double.valueOf(hipiaoBalanceStr);
				if (hipiaoBalance <= 0) hipiaoPay = 0;
				else if (hipiaoBalance <= totalPriceAfterDiscount) hipiaoPay = hipiaoBalance;
				else hipiaoPay = totalPriceAfterDiscount;
			}

			String redPackagePayStr = "", couponPayStr = "", vcPayStr = "", hipiaoPayStr = "";

			// Deductions show with a minus-sign prefix; a zero deduction leaves its label blank.
			String yuanEn_ = "￥-";
			String yuanEn = "￥";
			if (redPackagePay > 0) redPackagePayStr = yuanEn_ + MathUtil
					.double2TwoDecimal(redPackagePay);
			if (couponPay > 0) couponPayStr = yuanEn_ + MathUtil
					.double2TwoDecimal(couponPay);
			if (vcPay > 0) vcPayStr = yuanEn_ + MathUtil.double2TwoDecimal(vcPay);
			if (hipiaoPay > 0) hipiaoPayStr = yuanEn_ + MathUtil
					.double2TwoDecimal(hipiaoPay);
			// The remainder for third-party pay is clamped at 0; e.g. 75 minus a 20 voucher minus
			// 50 VC gives "5.00".
			thirdPay = totalPrice - redPackagePay - couponPay
					- vcPay - hipiaoPay;
			if (thirdPay < 0) thirdPay = 0;
			thirdPayStr = MathUtil.double2TwoDecimal(thirdPay);

			String totalPriceStr = yuanEn + MathUtil.double2TwoDecimal(totalPrice);

			tv_total_price.setText(totalPriceStr);
			tv_redpackge_pay.setText(redPackagePayStr);
			tv_coupon_pay.setText(couponPayStr);
			tv_vc_pay.setText(vcPayStr);
			tv_hipiao_pay.setText(hipiaoPayStr);
			tv_third_pay.setText(yuanEn + thirdPayStr);
		}
		catch (Exception e)
		{
			// Any parse error stops the run, so labels not yet written keep the values from the
			// previous run.
			e.printStackTrace();
		}
	}

	private void refreshVCUI()
	{
		// Syncs the VC check image and password row with isSelectedVC, then recomputes the
		// amounts; refreshHipiaoUI does the same for Hipiao.
		if (isSelectedVC)
		{
			iv_vc_select
					.setImageResource(R.drawable.payment_order_hipiao_selected);
			rl_vc_pw.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_vc_select
					.setImageResource(R.drawable.payment_order_hipiao_unselected);
			rl_vc_pw.setVisibility(View.GONE);
		}
		doAllPayManager();
	}

	private void refreshHipiaoUI()
	{
		if (isSelectedHipiao)
		{
			iv_hipiao_select
					.setImageResource(R.drawable.payment_order_hipiao_selected);
			rl_hipiao_pw.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_hipiao_select
					.setImageResource(R.drawable.payment_order_hipiao_unselected);
			rl_hipiao_pw.setVisibility(View.GONE);
		}
		doAllPayManager();
	}

	private void refreshVCHipiaoBalance()
	{
		// Runs when the bind reply arrives. The VC row is hidden when the balance is zero or did
		// not parse; getStatus must be non-null, and the Hipiao row shows only for status "ok".
		if (isBindHipiaoMember != null)
		{
			String vcBalanceStr = "";
			try
			{
				vcBalanceStr = isBindHipiaoMember.getVcBalance();
				vcBalanceD = Double.valueOf(vcBalanceStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The label shows the raw string, so an unparsable balance is still printed while
			// vcBalanceD keeps its previous value.
			vcBalanceStr = "￥" + vcBalanceStr;
			tv_vc_balance.setText(vcBalanceStr);
			if (vcBalanceD == 0)
			{
				rl_vc_title.setVisibility(View.GONE);
				rl_vc_pw.setVisibility(View.GONE);
			}
			else rl_vc_title.setVisibility(View.VISIBLE);
			if (isBindHipiaoMember.getStatus().equals("ok"))
			{
				rl_hipiao_title.setVisibility(View.VISIBLE);
				String hipiaoBalanceStr = "";
				try
				{
					hipiaoBalanceStr = isBindHipiaoMember.getMoney();
					hipiaoBalanceD = Double.valueOf(hipiaoBalanceStr);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				hipiaoBalanceStr = "￥" + hipiaoBalanceStr;
				tv_hipiao_balance.setText(hipiaoBalanceStr);
			}
			else
			{
				rl_hipiao_title.setVisibility(View.GONE);
				rl_hipiao_pw.setVisibility(View.GONE);
			}
			// Selects VC by code through selectVC(false), which also locks the VC row against
			// taps.
			if (!StringUtil.isEmpty(payWayOpen) && payWayOpen.equals("0") && vcBalanceD > 0)
			{
				selectVC(false);
			}
		}
	}

	/** 初始化对话框 **/
	private void initDialogTip()
	{
		// Kept as a final local so its button listener can dismiss it; touching outside does not
		// close it.
		final Dialog myDialogTip = new Dialog(this);
		myDialogTip.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogTip.setContentView(R.layout.payment_order_tip_dialog);
		myDialogTip.setCanceledOnTouchOutside(false);

		Button btn_sure = (Button) myDialogTip.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (myDialogTip != null) myDialogTip.dismiss();
			}
		});
		myDialogTip.show();
	}

	private void selectVC(boolean isClickVC)
	{
		// Clears Hipiao and both password fields, then flips isSelectedVC; each refresh reruns
		// doAllPayManager, so the sums are computed twice per call.
		this.isClickVC = isClickVC;
		et_hipiao_pw.setText("");
		password = "";
		isSelectedHipiao = false;
		refreshHipiaoUI();
		et_vc_pw.setText("");
		passwordVC = "";
		if (isSelectedVC) isSelectedVC = false;
		else isSelectedVC = true;
		refreshVCUI();
	}

	private void doFromDiscount()
	{
		// Runs after a picker returns a confirmed choice and recomputes with the new discount.
		doAllPayManager();
		if (!StringUtil.isEmpty(payWayOpen) && payWayOpen.equals("0") && vcBalanceD > 0)
		{
			// With VC offered by default, a trial run with VC on gives vcPay; because selectVC
			// flips the flag, setting it to true first ends with VC off when nothing would be
			// deducted, and setting it to false first ends with VC on when vcPay is positive.
			isSelectedVC = true;
			doAllPayManager();
			isSelectedVC = false;
			if (vcPay <= 0)
			{
				isSelectedVC = true;
				selectVC(false);
			}
			else
			{
				isSelectedVC = false;
				selectVC(false);
			}
		}
	}

	/**
	 * The parameter hides the field of the same name; the only caller passes thirdPayStr, the
	 * locally computed remainder.
	 */
	private void mStartActivity(String orderNeedpay)
	{
		ThirdParty thirdParty = new ThirdParty();
		String memberId2;
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null)
			memberId2 = Contant.LoginInfo.member.getId();
		else memberId2 = memberId;
		thirdParty.setMemberId(memberId2);
		thirdParty.setOrderId(orderId);
		thirdParty.setOrderNo(orderNo);
		thirdParty.setMobile(tv_phonenum.getText().toString());
		thirdParty.setPackageCode("");
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId("");
		thirdParty.setPasswordVC("");
		thirdParty.setFilmName(filmName);
		thirdParty.setFilmInfo(filmInfo);
		thirdParty.setCinemaName(cinemaName);
		thirdParty.setMoneyPay(orderNeedpay);
		thirdParty.setWaitSeconds(waitSeconds);
		thirdParty.setFrom("");
		thirdParty.setMemberRelationId(cinemaMrId);
		thirdParty.setCinemaId(cinemaId);
		thirdParty.setPayTzero(payTZero);
		thirdParty.setOfflineType(offlineType);
		ToActivity.goToThirdPartyActivity(context, true, thirdParty);
	}

	/**
	 * Created during construction on the main thread, so ServiceClient replies are handled on the
	 * UI thread, where views can be touched.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					if (loadingDialog != null) loadingDialog.dismiss();
					AlipayLog alipayLog = (AlipayLog) msg.obj;
					// A reply without a status counts as an unknown failure; a non-ok status
					// toasts only when both nopay and orderNeedpay are "-1", and other failures
					// pass silently.
					if (alipayLog != null && alipayLog.getStatus() != null && !alipayLog.getStatus().equals(""))
					{
						String nopay = alipayLog.getNopay();
						orderNeedpay = alipayLog.getOrderNeedpay();
						if (!alipayLog.getStatus().equals("ok"))
						{
							if ("-1".equals(nopay) && "-1".equals(orderNeedpay))
							{
								String msg_content = context
										.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content);
							}
						}
						else
						{
							if (alipayLog.getStatus().equals("ok"))
							{
								// paymentNo and payTZero are kept for the deal screen or the
								// third-party screen.
								paymentNo = alipayLog.getPaymentNo();
								payTZero = alipayLog.getPayTzero();
								try
								{
									// -100 stands for a missing amount, so it can never match the
									// zero test below.
									double noPayDouble = -100;
									if (nopay != null && !nopay.equals("")) noPayDouble = Double.valueOf(nopay);
									double orderNeedpayDouble = -100;
									if (orderNeedpay != null && !orderNeedpay.equals("")) orderNeedpayDouble = Double
											.valueOf(orderNeedpay);
									String mobile = tv_phonenum.getText()
											.toString().trim();
									// Both zero means discounts and balances covered everything,
									// e.g. nopay "0" and orderNeedpay "0.00" both parse to 0 and
									// the deal screen opens; any other value goes to third-party
									// pay with orderNeedpay.
									if (noPayDouble == 0 && orderNeedpayDouble == 0)
									{
										// 支付成功
										ToActivity.goToDealActivity(context,
												true, true, orderId,
												mobile, paymentNo,
												filmName, cinemaName,
												filmInfo, memberId);
									}
									else
									{
										// 去三方支付
										goToThirdPartyActivity();
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
					else
					{ // 未知原因
						ToastUtil.showMessage(context, "未知原因，失败");
					}
					break;
				case SUCCESS_CANCEL_ORDER:
					if (loadingDialog != null) loadingDialog.dismiss();
					CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
					if (cancelOrderById != null && cancelOrderById.getStatus() != null)
					{
						// Only status "ok" finishes the activity; a null reply, a null status or
						// any other status shows the failure toast and keeps the screen open.
						if (cancelOrderById.getStatus().equals("ok"))
						{
							String msg_content = context
									.getResources()
									.getString(
											R.string.choose_seats_cancel_order_success);
							ToastUtil.showMessage(context, msg_content);
							if (myDialog != null) myDialog.dismiss();
							if (loadingDialog != null) loadingDialog.dismiss();
							finish();
						}
						else
						{
							String msg_content = context
									.getResources()
									.getString(
											R.string.choose_seats_cancel_order_fail);
							ToastUtil.showMessage(context, msg_content);
						}
					}
					else
					{
						String msg_content = context
								.getResources()
								.getString(
										R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
					break;
				case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
					if (loadingDialog != null) loadingDialog.dismiss();
					if (msg != null)
					{
						// Stores the bind reply and shows the balances; a null result leaves the
						// VC row as onCreate set it.
						isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
						if (isBindHipiaoMember != null) refreshVCHipiaoBalance();
					}
					break;
				case SUCCESS_VERIFY_HIPIAO:
					if (loadingDialog != null) loadingDialog.dismiss();
					VerifyHipiaoMember verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
					if (verifyHipiaoMember != null)
					{
						// getStatus must be non-null; a verified account still needs a bound
						// mobile number before payment goes ahead.
						if (verifyHipiaoMember.getStatus().equals("ok"))
						{
							if (verifyHipiaoMember.getMobiletel() == null
									|| verifyHipiaoMember.getMobiletel().equals(""))
							{
								String msg_content = context
										.getString(R.string.payment_order_hipiao_no_bind_mobile);
								ToastUtil.showMessage(context, msg_content);
							}
							else
							{
								loadDataAlipayLogHipiao();
							}
						}
						else if (verifyHipiaoMember.getStatus().equals(VERIFY_HIPIAO_DONT_PASS))
						{
							String msg_content = context
									.getString(R.string.verify_hipiao_account_password_error);
							ToastUtil.showMessage(context, msg_content);
						}
						else
						{
							ToastUtil.showMessage(context,
									verifyHipiaoMember.getMeg());
						}
					}
					break;
				case ERROR_VERIFY_HIPIAO:
					if (loadingDialog != null) loadingDialog.dismiss();
					String msg_content = context
							.getString(R.string.verify_hipiao_error);
					ToastUtil.showMessage(context, msg_content);
					break;

				case SUCCESS_CHECK_VC_PW:
					if (loadingDialog != null) loadingDialog.dismiss();
					CheckBalancePassword checkBalancePassword = (CheckBalancePassword) msg.obj;
					if (checkBalancePassword != null)
					{
						// An accepted VC password moves on to the payment log; otherwise the
						// server's message is shown and nothing is paid.
						if (checkBalancePassword.getStatus().equals("ok"))
						{
							loadDataAlipayLogHipiao();
						}
						else
						{
							ToastUtil.showMessage(context, checkBalancePassword.getMeg());
						}
					}
					break;
				default:
					break;
			}
		}
	};
}
