/*
 * Shows the logged-in member's unpaid ticket order for the current cinema, with a payment
 * countdown, a price breakdown and buttons to cancel the order or go on to pay. onCreate builds
 * the views and the cancel dialog, then loadDataUnPayOrder asks ServiceClient for the order. The
 * reply comes back to handler, which stores orderModel and unPayOrderByMemberId and calls
 * refreshUnpayOrderUI; that method starts the MyCount timer and computes payPrice and payPriceStr.
 * The pay button reads those fields, so it only does anything after the query has returned an
 * order. Cancelling runs through the dialog, doCancelOrder and the SUCCESS_CANCEL_ORDER branch of
 * handler.
 */
package cinema.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import java.util.ArrayList;

/**
 * 未支付订单页面
 */
public class NoPayActivity extends BaseActivity {
	/**
	 * Passed to ThirdParty.setFrom so the payment screen receives this page as the source of the
	 * order.
	 */
	public static final String FROM_NO_PAY = "1"; // 标记从未支付页面来的
	/**
	 * Compared with getHasUnPayOrder(); any other reply value is handled as having no unpaid
	 * order.
	 */
	private final String UNPAY_ORDER_HAVE = "1"; // 有未支付的订单
	private final String UNPAY_ORDER_NO = "2"; // 暂无未支付订单
	/**
	 * Used as Message.what codes, so handler can tell the order query reply from the cancel reply.
	 */
	private final int SUCCESS_UPPAY_ORDER = 10001; // 未支付订单接口请求
	private final int SUCCESS_CANCEL_ORDER = 10002; // 取消订单
	/**
	 * Set in onCreate and used by handler, the timer and every toast.
	 */
	private static Context context;

	private Dialog myDialog; // 取消订单对话框
	/**
	 * Holds the milliseconds left at the last onTick, not seconds; it is 0 until the timer has
	 * ticked once.
	 */
	private long waitSeconds;
	/**
	 * Amount still to pay as shown text: "0.0" when the computed price is not positive, otherwise
	 * two decimals from MathUtil.
	 */
	private String payPriceStr;
	/**
	 * Parsed from the server reply. If parsing fails it keeps its previous value (0 at first),
	 * which refreshUnpayOrderUI then treats as an expired order.
	 */
	private int waitPaySeconds; // 控制计算订单的支付倒计时
	private MyCount mc; // 倒计时
	private OrderModel orderModel; // 订单信息
	private UnPayOrderByMemberId unPayOrderByMemberId; // 判断该用户是否有未支付的订单
	/**
	 * Set in refreshUnpayOrderUI and never negative there; goToPaymentOrderActivity divides it per
	 * seat.
	 */
	private Double payPrice;
	private Double hipiaoPay;
	/**
	 * Both are read from orderModel in refreshUnpayOrderUI and used by the pay button to pick a
	 * payment screen.
	 */
	private String payWayOpen;
	private String userBalance;

	/**
	 * Only assigned when an unpaid order exists; mStartActivity reads its cardPay flag.
	 */
	private UnPayOrderByMemberId mUnPayOrderByMemberId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.no_pay_activity);
		setTitleText(getResources().getString(R.string.no_pay_title));
		context = this;
		initView();
		initDialog();
		// Runs last because the reply handler uses the views and loadingDialog created by the two
		// calls above.
		loadDataUnPayOrder();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish do not touch views after the activity is
		// gone.
		if (mc != null) mc.cancel();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the newest entry, which matches the add in initView when this activity was the
		// last one pushed.
		Contant.activityList.remove(Contant.activityList.size() - 1);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Paired with the removal of the last list entry in onDestroy.
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ll_all = (LinearLayout) this.findViewById(R.id.ll_all);
		ll_default = (LinearLayout) this.findViewById(R.id.ll_default);

		tv_countdown = (TextView) this.findViewById(R.id.tv_countdown);
		tv_film_name = (TextView) this.findViewById(R.id.tv_film_name);
		tv_film_language = (TextView) this.findViewById(R.id.tv_film_language);
		tv_cinema_name = (TextView) this.findViewById(R.id.tv_cinema_name);
		tv_seats = (TextView) this.findViewById(R.id.tv_seats);
		tv_play_time = (TextView) this.findViewById(R.id.tv_play_time);

		tv_total_price = (TextView) this.findViewById(R.id.tv_total_price);
		btn_cancel_order = (Button) this.findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) this.findViewById(R.id.btn_go_pay);

		tv_total_price_content = (TextView) this
				.findViewById(R.id.tv_total_price_content);
		tv_discount = (TextView) this.findViewById(R.id.tv_discount);
		tv_red_package = (TextView) this.findViewById(R.id.tv_red_package);
		tv_hipiao = (TextView) this.findViewById(R.id.tv_hipiao);
		tv_coupon = (TextView) this.findViewById(R.id.tv_coupon);
		tv_vc_pay = (TextView) this.findViewById(R.id.tv_vc_pay);

		rl_no_pay = (RelativeLayout) this.findViewById(R.id.rl_no_pay);
		tv_no_pay = (TextView) this.findViewById(R.id.tv_no_pay);
		tv_cinema_money = (TextView) this.findViewById(R.id.tv_cinema_money);

		// One listener class serves both buttons and tells them apart by view id.
		btn_cancel_order.setOnClickListener(new MyClick());
		btn_go_pay.setOnClickListener(new MyClick());
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * these UI updates run on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_UPPAY_ORDER: // 请求未支付的订单
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				// Only status "2" is handled; a null reply or any other status closes the spinner
				// and leaves the layout as it was.
				if (unPayOrderByMemberId != null && unPayOrderByMemberId.getStatus().equals("2")) { // 返回成功
					if (unPayOrderByMemberId.getHasUnPayOrder().equals(
							UNPAY_ORDER_HAVE)) { // 有未支付的订单
						isHaveUnPay = true;
						orderModel = unPayOrderByMemberId.getOrderModel();
						mUnPayOrderByMemberId = unPayOrderByMemberId;
						try {
							// A non-numeric value lands in the catch, and the order is then shown
							// with the old waitPaySeconds.
							waitPaySeconds = Integer
									.valueOf(unPayOrderByMemberId
											.getWaitPayseconds());
						} catch (Exception e) {
							e.printStackTrace();
						}

						ToastUtil.showMessage(context, "有未支付订单");
						visibleUnPay(true);
						refreshUnpayOrderUI(waitPaySeconds, orderModel);
					} else { // 没有未支付的订单
						isHaveUnPay = false;
						ToastUtil.showMessage(context, "没有未支付订单");
						visibleUnPay(false);
						refreshUnpayOrderNoUI();
					}
				}
				break;

			case SUCCESS_CANCEL_ORDER:
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Only the status "ok" counts as cancelled; otherwise the confirm dialog stays
				// open and the order stays on screen.
				if (cancelOrderById != null && cancelOrderById.getStatus() != null
						&& cancelOrderById.getStatus().equals("ok")) {
					String content = context.getResources().getString(
							R.string.choose_seats_cancel_order_success);
					ToastUtil.showMessage(context, content);
					visibleUnPay(false);
					// Without this the timer would later fire onFinish and show a timeout toast
					// for an order that is already cancelled.
					if (mc != null) mc.cancel(); // 订单已取消，停止支付倒计时
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					if (myDialog != null) {
						myDialog.dismiss();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获得未支付订单集合
	 */
	private void loadDataUnPayOrder() {
		// With no network only a toast is shown; no request is sent and the spinner is not shown.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Stays null when no member is logged in and is passed to the request as is.
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// The reply is posted to handler with what = SUCCESS_UPPAY_ORDER and the parsed
			// response in msg.obj.
			ServiceClient.getUnPayOrder(handler, SUCCESS_UPPAY_ORDER,
					memberId, Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新未支付订单UI
	 */
	private void refreshUnpayOrderUI(int waitPaySeconds,
			OrderModel orderModel) {
		// One second or less counts as expired: no timer starts and no order fields are filled in.
		if (waitPaySeconds <= 1) {
			String msg_content = getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
			visibleUnPay(false);
		} else {
			visibleUnPay(true);
			// The timer counts in milliseconds with one tick per second, e.g. 900 seconds gives
			// 900000 ms and about 900 ticks.
			mc = new MyCount(waitPaySeconds * 1000, 1000);
			mc.start();
			tv_film_name.setText(orderModel.getFilmName());
			tv_film_language.setText("(" + orderModel.getTypeName() + ")");
			tv_cinema_name.setText(orderModel.getCname()); // 影院名称
			tv_seats.setText(orderModel.getHall() + "  "
					+ orderModel.getCinemaSeat()); // 影厅信息
			tv_play_time.setText(orderModel.getPalyTime()); // 场次时间

			double couponPay = 0.0;// 兑换券
			double discount = 0.0;// 折扣
			double tradePrice = 0.0;
			double redPackagePay = 0.0;
			double vcBalancePay = 0.0;
			double subsidy = 0.0;
			hipiaoPay = 0.0;

			// All fields share one try, so a value that fails to parse stops there: later amounts
			// stay 0 and payWayOpen and userBalance keep their previous values.
			try {
				if (!StringUtil.isEmpty(orderModel.getCouponPay()))
					couponPay = Double.valueOf(orderModel.getCouponPay());
				if (!StringUtil.isEmpty(orderModel.getDiscount()))
					discount = Double.valueOf(orderModel.getDiscount());
				if (!StringUtil.isEmpty(orderModel.getTradePrice()))
					tradePrice = Double.valueOf(orderModel.getTradePrice());
				if (!StringUtil.isEmpty(orderModel.getRedpackagePay()))
					redPackagePay = Double.valueOf(orderModel.getRedpackagePay());
				if (!StringUtil.isEmpty(orderModel.getHipiaoPay()))
					hipiaoPay = Double.valueOf(orderModel.getHipiaoPay());
				if (!StringUtil.isEmpty(orderModel.getBalancePay()))
					vcBalancePay = Double.valueOf(orderModel.getBalancePay());
				if (!StringUtil.isEmpty(orderModel.getSubsidy()))
					subsidy = Double.valueOf(orderModel.getSubsidy());

				// 支付方式
				payWayOpen = orderModel.getPayWayOpen();
				userBalance = orderModel.getUserBalance();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Example: trade 80, discount 10, voucher 5, balance 20 and the rest 0 give 80-10-5-20
			// = 45. Deductions larger than the price give a negative value, which is clamped
			// below.
			payPrice = tradePrice - couponPay - discount - redPackagePay - subsidy
					- hipiaoPay - vcBalancePay;

			if (payPrice <= 0) {
				payPrice = 0.0;
				// String concatenation of the Double 0.0 gives the text "0.0".
				payPriceStr = payPrice + "";
			} else {
				payPriceStr = MathUtil.double2TwoDecimal(payPrice);
			}

			// Each deduction line is shown only when its amount is nonzero; the six checks below
			// follow the same rule.
			if (couponPay == 0) {
				tv_coupon.setVisibility(View.GONE);
			} else {
				tv_coupon.setVisibility(View.VISIBLE);
			}
			if (discount == 0) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
			}
			if (redPackagePay == 0) {
				tv_red_package.setVisibility(View.GONE);
			} else {
				tv_red_package.setVisibility(View.VISIBLE);
			}
			if (hipiaoPay == 0) {
				tv_hipiao.setVisibility(View.GONE);
			} else {
				tv_hipiao.setVisibility(View.VISIBLE);
			}
			if (vcBalancePay == 0) {
				tv_vc_pay.setVisibility(View.GONE);
			} else {
				tv_vc_pay.setVisibility(View.VISIBLE);
			}
			if (subsidy == 0) {
				tv_cinema_money.setVisibility(View.GONE);
			} else {
				tv_cinema_money.setVisibility(View.VISIBLE);
			}
			// The total shows the raw server string, passed through StringUtil.checkNull, not the
			// parsed tradePrice.
			tv_total_price_content.setText("总价：" + StringUtil.checkNull(orderModel.getTradePrice()) + "元");
			tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
			tv_discount.setText("优惠抵扣：" + discount + "元");
			tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
			tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
			tv_vc_pay.setText("影院账户余额抵扣：" + vcBalancePay + "元");
			tv_cinema_money.setText("影院补贴：" + subsidy + "元");

			// Shows payPriceStr, the clamped and formatted amount computed above.
			tv_total_price.setText(payPriceStr); // 实付款
		}
	}

	/**
	 * 刷新无未支付订单UI
	 */
	private void refreshUnpayOrderNoUI() {
		visibleUnPay(false);
	}

	/**
	 * 判断未支付订单显示还是不显示
	 * 
	 * @param isVisible
	 */
	private void visibleUnPay(boolean isVisible) {
		// The order panel and the empty-state panel are always shown one at a time.
		if (isVisible) {
			ll_all.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		} else {
			ll_all.setVisibility(View.GONE);
			ll_default.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a ThirdParty request from orderModel and opens the third-party payment screen;
	 * nothing happens if no order has been loaded.
	 */
	private void mStartActivity() {
		// Empty, not null, when no member is logged in, unlike the null used for the server
		// requests.
		String memberId = "";
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId = Contant.LoginInfo.member.getId();
		}
		if (orderModel != null) {
			ThirdParty thirdParty = new ThirdParty();
			thirdParty.setMemberId(memberId); // 会员ID
			thirdParty.setOrderId(orderModel.getOrderId()); // 订单ID
			thirdParty.setOrderNo(orderModel.getOrderNo());
			thirdParty.setMobile(orderModel.getPhone()); // 手机号
			thirdParty.setPackageCode(""); // 包厅ID 无
			thirdParty.setUserName(""); // 用户名 无
			thirdParty.setPassword(""); // 密码 无
			thirdParty.setCouponId(""); // 兑换券ID 无
			thirdParty.setPasswordVC(""); // 验证码 无
			thirdParty.setFilmName(orderModel.getFilmName()); // 影片名称
			thirdParty.setCinemaName(orderModel.getCname()); // 影院名称
			String filmInfo = orderModel.getTypeName() + "  "
					+ orderModel.getPalyTime(); // 影片类型 + 场次时间
			thirdParty.setFilmInfo(filmInfo);
			thirdParty.setMoneyPay(payPriceStr); // 实付款
			// Passes the milliseconds left from the last tick, so the next screen can continue the
			// same countdown.
			thirdParty.setWaitSeconds(waitSeconds); // 倒计时  waitSeconds
			thirdParty.setFrom(FROM_NO_PAY);

			String offlineType = "";
			// A cardPay value of "true" sets offline type "2"; any other value or a missing reply
			// leaves it empty.
			if (mUnPayOrderByMemberId != null) {
				String cardPay = mUnPayOrderByMemberId.getCardPay();
				if (cardPay != null && !cardPay.equals("")) {
					if (cardPay.equals("true")) {
						offlineType = "2";
					}
				}
			}

			String cinemaId = "";
			if (orderModel != null) {
				cinemaId = orderModel.getCinemaId();
			}

			thirdParty.setOfflineType(offlineType);
			thirdParty.setCinemaId(cinemaId);

			ToActivity.goToThirdPartyActivity(context, false, thirdParty);
		}
	}

	/**
	 * 请求取消订单接口
	 * 
	 * @param cancelType
	 *            : 返回结果的消息类型
	 * @param orderNo
	 */
	private void doCancelOrder(int cancelType, String orderNo) {
		// Same network and member checks as loadDataUnPayOrder; the reply is posted to handler
		// under cancelType.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.cancelOrder(handler, cancelType, orderNo, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Counts down the payment window; each tick stores the time left, both in this activity and in
	 * Contant.Countdown for other screens.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out the order panel is hidden, so it can no longer be paid or
			// cancelled from here.
			visibleUnPay(false);
			String msg_content = context.getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shared global copy of the time left, in milliseconds.
			Contant.Countdown.PAY_COUNTDOWN = millisUntilFinished;
			waitSeconds = millisUntilFinished;
			// DateTimeUtil.Millisecond2MS turns the milliseconds left into the text shown in the
			// prompt.
			tv_countdown.setText("请在"
					+ DateTimeUtil.Millisecond2MS(millisUntilFinished) + "内支付");
		}
	}

	private Button btn_cancel_order;
	private static TextView tv_countdown;
	private static TextView tv_film_name;
	private static TextView tv_film_language;
	private static TextView tv_cinema_name;
	private static TextView tv_seats;
	private static TextView tv_play_time;
	private static TextView tv_total_price;
	private Button btn_go_pay;
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
		}
	};
	private static LoadingDialog loadingDialog;
	private static LinearLayout ll_all;
	private static LinearLayout ll_default;
	private boolean isHaveUnPay;
	private static TextView tv_total_price_content;
	private static TextView tv_discount;
	private static TextView tv_red_package;
	private static TextView tv_hipiao;

	private RelativeLayout rl_no_pay;
	private TextView tv_no_pay;
	private TextView tv_coupon;
	private TextView tv_cinema_money;
	private TextView tv_vc_pay; // VC余额抵扣

	/**
	 * Builds the cancel confirmation dialog once; the cancel button reuses it by showing it again.
	 */
	private void initDialog() {
		// 创建一个Dialog对象
		myDialog = new Dialog(NoPayActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.my_orders_cancel_order_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialog.findViewById(R.id.btn_sure);
		Button btn_back = (Button) myDialog.findViewById(R.id.btn_back);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 确定取消订单
				String s = orderModel == null ? "" : orderModel.getOrderNo();
				doCancelOrder(SUCCESS_CANCEL_ORDER, s);
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Routes the two buttons: cancel opens the confirm dialog, and pay chooses between the two
	 * payment screens.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel_order:
				if (myDialog != null) {
					myDialog.show();
				}
				break;

			case R.id.btn_go_pay:
				int seatCount = 0;
				if (orderModel != null) {
					try {
						if (orderModel.getTradePrice() != null
								&& orderModel.getUnitPrice() != null) {
							Float tradePriceCount = Float.valueOf(orderModel
									.getTradePrice());
							Float tradePriceCount2 = Float.valueOf(orderModel
									.getUnitPrice());
							// The cast truncates the seat count, e.g. 100 / 45 gives 2.
							seatCount = (int) (tradePriceCount / tradePriceCount2);
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					try {
						Float payPriceFloat = Float.valueOf("" + String.valueOf(payPrice));
						Float.valueOf(payPriceFloat / seatCount);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					// Stays 0 when the balance is empty or fails to parse, which sends the member
					// to the third-party screen.
					double userBalanceD = 0.0;
					try {
						if(!StringUtil.isEmpty(userBalance)){
							userBalanceD = Double.valueOf(userBalance);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					String payWayOpen = orderModel.getPayWayOpen();
					// Reads payWayOpen from orderModel again, not the field. A value of "0"
					// together with a positive balance opens the payment order screen; every other
					// case uses mStartActivity.
					if(!StringUtil.isEmpty(payWayOpen) && payWayOpen.equals("0")){
						if(userBalanceD > 0){ //使用VC支付
							goToPaymentOrderActivity(unPayOrderByMemberId);
						}else{
							mStartActivity(); // 订单参数过来
						}
					}else{
						mStartActivity(); // 订单参数过来
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Builds an MPaymentOrder from orderModel and opens the payment order screen; it does nothing
	 * when either argument or orderModel is null.
	 */
	private void goToPaymentOrderActivity(UnPayOrderByMemberId unPayOrderByMemberId){
		if(unPayOrderByMemberId != null){
			if(orderModel != null){
				/**设置影片类型、排片时间*/
				String filmInfo = StringUtil.checkNull(orderModel.getTypeName()) + "  " + StringUtil.checkNull(orderModel.getPalyTime());
				
				/**是否享受折扣*/
				String discount = orderModel.getDiscount(); //折扣抵扣金额 
				// The order counts as discounted when the discount amount is above 0.
				boolean isReduce = false; // 是否有优惠
				double discountD = 0.0; 
				if(!StringUtil.isEmpty(discount)){
					discountD = Double.valueOf(discount);
				}
				
				if(discountD > 0){
					isReduce = true;
				}
				
				/**选票个数*/
				String seatId = orderModel.getSeatId();
				// The seat count is the number of comma-separated seat ids, or 0 when the split
				// returns null.
				String[] seatIdArray = StringUtil.splitCommaStr(seatId);
				int seatCount = 0;
				if(seatIdArray != null){
					seatCount = seatIdArray.length;
				}
				
				/**单价*/
				String unitPrice = orderModel.getUnitPrice();
				double unitPriceD = 0.0;
				if(!StringUtil.isEmpty(unitPrice)){
					unitPriceD = Double.valueOf(unitPrice);
				}
				
				// For a discounted order the unit price becomes the amount still due per seat,
				// e.g. 45 / 2 = 22.5. With no seats the server unit price is kept and no division
				// by zero happens.
				if(isReduce && !(seatCount == 0)){
					unitPriceD = MathUtil.double2Decimal(payPrice/seatCount);
				}
				
				/**设置时间*/
				String[] playTimeArray = null;
				String playTime = orderModel.getPalyTime();
				if(!StringUtil.isEmpty(playTime)){
					playTimeArray = StringUtil.splitSpaceStr(playTime);
				}
				// When the play time has at least two space-separated parts, only the second is
				// kept, e.g. a date followed by a time keeps just the time.
				if(playTimeArray != null && playTimeArray.length >= 2){ 
					playTime = playTimeArray[1];
				}
				
				MPaymentOrder paymentOrder = new MPaymentOrder();
				paymentOrder.setCinemaId(orderModel.getCinemaId());
				paymentOrder.setCinemaName(StringUtil.checkNull(orderModel.getCname()));
				paymentOrder.setFilmId(orderModel.getFilmId());
				paymentOrder.setFilmInfo(filmInfo);
				paymentOrder.setFilmName(StringUtil.checkNull(orderModel.getFilmName())); 
				paymentOrder.setHallName(StringUtil.checkNull(orderModel.getHall()));
				paymentOrder.setMemberId("");
				paymentOrder.setOrderId(orderModel.getOrderId());
				paymentOrder.setOrderNo(orderModel.getOrderNo());
				paymentOrder.setPhone("");
				paymentOrder.setPlanId(orderModel.getPlanId()); 
				paymentOrder.setPlayTime(StringUtil.checkNull(playTime)); 
				paymentOrder.setReduce(isReduce); 
				paymentOrder.setSeatCount(seatCount); 
				paymentOrder.setSeatNames(StringUtil.checkNull(orderModel.getCinemaSeat())); 
				paymentOrder.setUnitPrice(unitPriceD); 
				paymentOrder.setWaitPayseconds(unPayOrderByMemberId.getWaitPayseconds()); 
				paymentOrder.setCinemaMrId(orderModel.getMrId()); 
				// Uses the payWayOpen field set in refreshUnpayOrderUI.
				paymentOrder.setPayWayOpen(payWayOpen); 
				ToActivity.goToPaymentOrderActivity(context, true, paymentOrder);
			}
		}
	}
}
