/*
 * Runs the member's "my orders" screen with three tabs: an unpaid order, orders with tickets not
 * yet picked up, and finished orders. Each tab's loader asks ServiceClient for data and passes the
 * shared handler plus a request code. The results come back to that handler, which fills the tab's
 * views or lists. For the unpaid order, the handler computes the amount still due and starts a
 * MyCount countdown. The pay button then hands the order either to the payment-order screen or to
 * the third-party payment screen, built from the orderModel, payPrice and payPriceStr fields that
 * the handler filled.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.AlipayResType;
import cinema.cn.vcfilm.model.MPaymentOrder;
import cinema.cn.vcfilm.model.ThirdParty;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MyOrdersFinishListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.MyOrdersNoPickUpTicketsListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.ui.xlistview.view.XListView2;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the pull-to-refresh listener for both lists: XListView callbacks drive the
 * not-picked-up tab, and XListView2 callbacks drive the finished tab.
 */
public class MyOrdersActivity extends BaseActivity implements XListView.IXListViewListener, XListView2.IXListViewListener2 {
	private static final String TAG = MyOrdersActivity.class.getSimpleName();
	private ImageView iv_top_line;
	/**
	 * Static and set in onCreate; the MyCount timer, the toast calls and the adapters all use it
	 * as their Context.
	 */
	public static Context context;

	private XListView mListView;
	private XListView2 mListView2;
	private MyOrdersNoPickUpTicketsListViewAdapter mAdapter;
	private MyOrdersFinishListViewAdapter mAdapter2;
	/**
	 * Both handlers only delay the pull-to-refresh work; the network replies go to the separate
	 * handler field instead.
	 */
	private Handler mHandler, mHandler2;

	private TextView tv_countdown, tv_film_name, tv_film_language,
			tv_cinema_name, tv_seats, tv_play_time, tv_total_price;
	private Button btn_cancel_order, btn_go_pay;

	private TextView tv_total_price_content, tv_discount, tv_red_package,
			tv_hipiao, tv_coupon, tv_vc_pay;
	private RelativeLayout rl_no_pay, rl_no_pickup, rl_finish;
	private TextView tv_no_pay, tv_no_pickup, tv_finish;
	/**
	 * At most one countdown runs at a time: each new unpaid-order refresh, a successful cancel and
	 * onDestroy all cancel the previous timer.
	 */
	private MyCount mc;
	/**
	 * Overwritten by every unpaid-order response, including the ones that report no unpaid order;
	 * the pay button passes this value on.
	 */
	private UnPayOrderByMemberId unPayOrderByMemberId;

	/**
	 * Static, like withoutOrder and loadingDialog, so the single instance is shared by every part
	 * of the class that touches it.
	 */
	private static View layout_no_pay;
	private View layout_no_pickup;
	private View layout_finish;
	/**
	 * Set on every unpaid-order response to record whether that response contained an order.
	 */
	private boolean isHaveUnPay;

	/**
	 * Tab indexes in the same order that changeTopView and changeTopColor use for their switch
	 * cases.
	 */
	private static final int NO_PAY = 0, NO_PICKUP = 1, FINISH = 2;
	/**
	 * Passed to the third-party payment screen as the "from" value, so that screen knows it was
	 * opened from this unpaid-order tab.
	 */
	public static final String FROM_NO_PAY = "1";

	/**
	 * Read once from the launching intent's extras; it selects which tab opens first.
	 */
	private int myOrdersKey;

	private Dialog myDialog;

	private static ImageView withoutOrder;
	private static LoadingDialog loadingDialog;

	/**
	 * Compared against getHasUnPayOrder() in the unpaid-order response; only an equal value leads
	 * to the order being shown.
	 */
	private final String UNPAY_ORDER_HAVE = "1";
	private final String UNPAY_ORDER_NO = "2";
	private String payStatusUnPay = "payMentStatus";
	/**
	 * Each payStatus/status pair is passed as-is to ServiceClient.getMemberOrder to select the
	 * not-picked-up list or the finished list.
	 */
	private String payStatusNoPick = "drawStatus";
	private String payStatusFinish = "drawStatus";
	private String statusUnPay = "2";
	private String statusNoPick = "1";
	private String statusFinish = "2";
	/**
	 * Both lists are replaced with the server's list on every successful reply. Because of that,
	 * the adapters are rebuilt rather than simply notified of a change.
	 */
	private List<OrderList> orderListNoPick;
	private List<OrderList> orderListFinish;
	/**
	 * Unlike unPayOrderByMemberId, this field is only assigned when the response actually contains
	 * an unpaid order; mStartActivity reads its cardPay value from here.
	 */
	private UnPayOrderByMemberId mUnPayOrderByMemberId;
	/**
	 * The unpaid order now on screen. The cancel dialog, both payment paths and the payment-result
	 * handling all read it.
	 */
	private OrderModel orderModel;
	/**
	 * The isFirstNoPick/isFirstFinish flags make a tab fetch only the first time it is opened. The
	 * isFirstLoad flags show the loading dialog only on that first fetch, and later
	 * pull-to-refresh reloads skip the dialog.
	 */
	private boolean isFirstNoPick = true;
	private boolean isFirstFinish = true;
	private boolean isFirstLoadNoPick = true;
	private boolean isFirstLoadFinish = true;
	/**
	 * Amount still due on the unpaid order, clamped at zero. refreshUnpayOrderUI computes it; the
	 * pay button and goToPaymentOrderActivity read it.
	 */
	private double payPrice=0d;
	/**
	 * Reset and reparsed on each unpaid-order refresh. goToPaymentOrderActivity also checks it to
	 * decide whether to recompute the unit price.
	 */
	double subsidy=0d;
	private double hipiaoPay=0;
	/** 需要付款的价格 */
	private String payPriceStr="0";
	/**
	 * Taken from the order model in refreshUnpayOrderUI and forwarded to the payment-order screen.
	 */
	private String payWayOpen;
	private String promotion;
	private String promotionMutex;
	private String isRedPay;
	private String userBalance;
	/**
	 * Despite its name, MyCount.onTick stores the remaining milliseconds here; the third-party
	 * payment screen receives this value.
	 */
	private long waitSeconds = 0l;

	private String paymentNo;
	/**
	 * Parsed from the response's getWaitPayseconds(). If parsing fails, it keeps its value from
	 * the previous response.
	 */
	private int waitPaySeconds;

	/**
	 * Request codes passed to ServiceClient; the handler switches on the same values to route each
	 * reply.
	 */
	private final int SUCCESS_UPPAY_ORDER = 10001;
	private final int SUCCESS_NOPICK_ORDER = 10002;
	private final int SUCCESS_FINISH_ORDER = 10003;
	private final int SUCCESS_CANCEL_ORDER = 10005;
	/**
	 * The tab selection must come after initView and both list initialisers, because changeTopView
	 * immediately touches the layouts and may start a load whose reply fills those lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_orders_activity);
		setTitleText(getResources().getString(R.string.my_orders_title));
		setBgColor(getResources().getColor(R.color.my_orders_bg_gray));

		context = this;

		// getExtras() is dereferenced directly, so the launching intent must carry a Bundle; a
		// missing key falls back to 0, which opens the unpaid tab.
		myOrdersKey = this.getIntent().getExtras()
				.getInt("bundle_key_myorders_key", 0);
		initView();
		initXListView();
		initXListView2();
		initDialog();

		// 20001 时直接打开未取票页，否则打开待付款页
		if (myOrdersKey == 20001) {
			changeTopView(1);
		} else {
			changeTopView(0);
		}
	}

	/**
	 * Reloads the unpaid order when the user comes back from logging in. Clearing the flag
	 * afterwards means each login change triggers only one reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Contant.LoginInfo.isLoginStatusChange
				&& Contant.LoginInfo.isLogin) {
			loadDataUnPayOrder();
			Contant.LoginInfo.isLoginStatusChange = false;
		}
	}
	/**
	 * Stops the countdown so it does not keep updating views after the screen is gone, then
	 * removes the newest activityList entry to pair with the add in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mc != null) mc.cancel();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * Registers this activity in the shared activityList, creates the empty lists the adapters are
	 * bound to, and looks up every view before any loader can run.
	 */
	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		orderListNoPick = new ArrayList<OrderList>();
		orderListFinish = new ArrayList<OrderList>();
		// Uses the static context field, so onCreate must assign it before calling initView.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_top_line = (ImageView) findViewById(R.id.iv_top_line);

		layout_no_pay = findViewById(R.id.layout_no_pay);
		layout_no_pickup = findViewById(R.id.layout_no_pickup);
		layout_finish = findViewById(R.id.layout_finish);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_language = (TextView) findViewById(R.id.tv_film_language);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_seats = (TextView) findViewById(R.id.tv_seats);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);

		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) findViewById(R.id.btn_go_pay);
		withoutOrder = (ImageView) findViewById(R.id.without_order);

		tv_total_price_content = (TextView) findViewById(R.id.tv_total_price_content);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_red_package = (TextView) findViewById(R.id.tv_red_package);
		tv_hipiao = (TextView) findViewById(R.id.tv_hipiao);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_vc_pay = (TextView) findViewById(R.id.tv_vc_pay);

		rl_no_pay = (RelativeLayout) findViewById(R.id.rl_no_pay);
		rl_no_pickup = (RelativeLayout) findViewById(R.id.rl_no_pickup);
		rl_finish = (RelativeLayout) findViewById(R.id.rl_finish);

		tv_no_pay = (TextView) findViewById(R.id.tv_no_pay);
		tv_no_pickup = (TextView) findViewById(R.id.tv_no_pickup);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_cinema_money = (TextView) findViewById(R.id.tv_cinema_money);

		// The unpaid-order pane starts hidden; only the unpaid-order response handler can show it.
		layout_no_pay.setVisibility(View.GONE);

		btn_cancel_order.setOnClickListener(new MyClick());
		btn_go_pay.setOnClickListener(new MyClick());
		rl_no_pay.setOnClickListener(new MyClick());
		rl_no_pickup.setOnClickListener(new MyClick());
		rl_finish.setOnClickListener(new MyClick());

	}

	/**
	 * Switches the visible tab. Tab 0 hides everything and refetches on every visit when logged
	 * in; tabs 1 and 2 fetch only on their first visit and rely on pull-to-refresh after that.
	 */
	private void changeTopView(int index) {
		switch (index) {
		case 0:
			changeTopColor(0);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.GONE);
			// When logged out, the user gets a toast and is sent to the login screen; onResume
			// reloads after login because the login status flag changes.
			if (Contant.LoginInfo.isLogin) {
				loadDataUnPayOrder();
			}else {
				String msg_content = context.getResources().getString(R.string.my_orders_please_login);
				ToastUtil.showMessage(context, msg_content);
				ToActivity.goToLoginActivity(context, false, "");
			}
			break;
		case 1:
			changeTopColor(1);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.VISIBLE);
			layout_finish.setVisibility(View.GONE);
			if (isFirstNoPick) {
				isFirstNoPick = false;
				loadDataNoPick();
			}
			break;
		case 2:
			changeTopColor(2);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.VISIBLE);
			if (isFirstFinish) {
				isFirstFinish = false;
				loadDataFinish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a fresh adapter over the current orderListNoPick. refreshNoPickUI calls this again
	 * after each reply, because the reply replaces the list object the old adapter holds.
	 */
	private void initXListView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setDivider(null);
		mAdapter = new MyOrdersNoPickUpTicketsListViewAdapter(context,
				orderListNoPick);
		mListView.setAdapter(mAdapter);
		// 设置上拉加载是否可用
		mListView.setPullLoadEnable(false);
		// 去掉最后一条item的下划线
		mListView.setFooterDividersEnabled(false);
		// 添加XListViewListener监听器
		mListView.setXListViewListener(this);

		// 用于延时刷新
		mHandler = new Handler();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 停止刷新，并更新刷新时间
	 */
	private void onLoad() {
		// Ends both the refresh and load-more spinners so the header and footer return to idle.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * 执行XListViewListener的两个事件：
	 * 执行下拉刷新，以及加载更多
	 */

	@Override
	public void onRefresh() {
		// Waits 200 ms before refetching. The spinner is stopped right away, before the network
		// reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataNoPick();
				onLoad();
			}
		}, 200);
	}

	/**
	 * Load-more is disabled in initXListView. If it fires anyway, it only reports that there is
	 * nothing more and syncs the empty-state image with the list's item count.
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				ToastUtil.showMessage(MyOrdersActivity.context, "没有更多");
				// getCount() on an XListView may also count its header and footer views, so this
				// check works on the view's count, not on orderListNoPick.
				if (mListView.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}
		}, 0);
	}

	/**
	 * initXListView2
	 */
	private void initXListView2() {
		// Mirrors initXListView for the finished tab. refreshFinishUI calls it again so the
		// adapter is bound to the newly received orderListFinish.
		mListView2 = (XListView2) findViewById(R.id.xListView2);
		mListView2.setDivider(null);
		mAdapter2 = new MyOrdersFinishListViewAdapter(context, orderListFinish);
		mListView2.setAdapter(mAdapter2);
		// 设置上拉加载是否可用
		mListView2.setPullLoadEnable(false);
		// 去掉最后一条item的下划线
		mListView2.setFooterDividersEnabled(false);
		// 添加XListViewListener监听器
		mListView2.setXListViewListener(this);

		// 用于延时刷新
		mHandler2 = new Handler();

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 停止刷新，并更新刷新时间
	 */
	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}

	/**
	 * 执行XListViewListener的两个事件：
	 * 执行下拉刷新，以及加载更多
	 */

	@Override
	public void onRefresh2() {
		// Same 200 ms delayed refetch as onRefresh, but for the finished tab.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataFinish();
				onLoad2();
			}
		}, 200);
	}

	@Override
	public void onLoadMore2() {
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Notifies the existing adapter only; the data is not refetched here.
				mAdapter2.notifyDataSetChanged();
				onLoad2();
				ToastUtil.showMessage(context, "没有更多");
				if (mListView2.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}
		}, 200);
	}

	/**
	 * Shows the loading dialog on every call, unlike the list loaders. The handler dismisses it
	 * when the SUCCESS_UPPAY_ORDER reply arrives.
	 */
	private void loadDataUnPayOrder() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// When no member is stored, the request is still sent with a null member id.
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getUnPayOrder(handler, SUCCESS_UPPAY_ORDER, memberId,
					Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新未支付订单信息
	 * 
	 * @param waitPaySeconds
	 * @param orderModel
	 */
	private void refreshUnpayOrderUI(int waitPaySeconds, OrderModel orderModel) {
		// A remaining time of 1 second or less is treated as already expired: the user sees the
		// timeout toast and the pane is hidden without starting a timer.
		if (waitPaySeconds <= 1) {
			String msg_content = getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
			visibleUnPay(false);
		} else {
			visibleUnPay(true);
			if (mc != null) mc.cancel();
			// Counts down waitPaySeconds in 1-second ticks. For example, 900 seconds gives a
			// 900000 ms timer that calls onTick once per second.
			mc = new MyCount(waitPaySeconds * 1000, 1000);
			mc.start();
			tv_film_name.setText(orderModel.getFilmName());
			tv_film_language.setText("(" + orderModel.getTypeName() + ")");
			tv_cinema_name.setText(orderModel.getCname());
			tv_seats.setText(orderModel.getHall() + "  "
					+ orderModel.getCinemaSeat());
			tv_play_time.setText(orderModel.getPalyTime());

			// Each missing or empty amount stays 0. All parsing shares one try block, so one bad
			// value leaves it and the later fields at 0.
			double couponPayD = 0d;
			double discountD = 0d;
			double tradePriceD = 0d;
			double redpackagePayD = 0d;
			double balancePayD = 0d;
			// subsidy and hipiaoPay are fields, so they are reset here; otherwise values from a
			// previous order would carry over.
			subsidy = 0d;
			hipiaoPay = 0;
			try {
				if (orderModel.getCouponPay() != null && !orderModel.getCouponPay().equals("")) {
					couponPayD = Double.valueOf(orderModel.getCouponPay());
				}
				if (orderModel.getDiscount() != null && !orderModel.getDiscount().equals("")) {
					discountD = Double.valueOf(orderModel.getDiscount());
				}
				if (orderModel.getTradePrice() != null && !orderModel.getTradePrice().equals("")) {
					tradePriceD = Double.valueOf(orderModel.getTradePrice());
				}
				if (orderModel.getRedpackagePay() != null && !orderModel.getRedpackagePay().equals("")) {
					redpackagePayD = Double.valueOf(orderModel.getRedpackagePay());
				}
				if (orderModel.getHipiaoPay() != null && !orderModel.getHipiaoPay().equals("")) {
					hipiaoPay = Double.valueOf(orderModel.getHipiaoPay());
				}
				if (orderModel.getBalancePay() != null && !orderModel.getBalancePay().equals("")) {
					balancePayD = Double.valueOf(orderModel.getBalancePay());
				}
				if(!StringUtil.isEmpty(orderModel.getSubsidy()))
					subsidy = Double.valueOf(orderModel.getSubsidy());
				// These two fields are assigned inside the try. A parse failure earlier in the
				// block leaves the values from the previous order in place.
				payWayOpen = orderModel.getPayWayOpen();
				userBalance = orderModel.getUserBalance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 总价-兑换券抵扣-优惠抵扣-代金券抵扣-影院补贴-哈票账户余额抵扣-影院余额抵扣
			payPrice = (tradePriceD - couponPayD - discountD - redpackagePayD- subsidy-hipiaoPay-balancePayD);
			
			// Deductions can exceed the total. For example, with a total of 80 and deductions of
			// 10, 5 and 70, the result is -5, which is clamped to 0 and shown as "0.0", the result
			// of concatenating a double 0 with "".
			if(payPrice<=0){
				payPrice = 0d;
				// A worked case for the normal branch: a total of 80 with a 10 discount and a 5
				// voucher gives 65, which MathUtil.double2TwoDecimal formats for display and
				// payment.
				payPriceStr = payPrice+"";
			}else{
				payPriceStr = MathUtil.double2TwoDecimal(payPrice);
			}

			// Each deduction line is hidden when its amount is exactly 0, so only deductions that
			// apply are listed.
			if (couponPayD == 0) {
				tv_coupon.setVisibility(View.GONE);
			} else {
				tv_coupon.setVisibility(View.VISIBLE);
			}

			if (discountD == 0) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
			}

			if (redpackagePayD == 0) {
				tv_red_package.setVisibility(View.GONE);
			} else {
				tv_red_package.setVisibility(View.VISIBLE);
			}

			if (hipiaoPay == 0) {
				tv_hipiao.setVisibility(View.GONE);
			} else {
				tv_hipiao.setVisibility(View.VISIBLE);
			}

			if (balancePayD == 0) {
				tv_vc_pay.setVisibility(View.GONE);
			} else {
				tv_vc_pay.setVisibility(View.VISIBLE);
			}
			if (subsidy == 0) {
				tv_cinema_money.setVisibility(View.GONE);
			} else {
				tv_cinema_money.setVisibility(View.VISIBLE);
			}
			// The total shows the raw trade price string through StringUtil.checkNull, while the
			// deduction lines show the parsed doubles.
			tv_total_price_content.setText("总价："
					+ StringUtil.checkNull(orderModel.getTradePrice()) + "元");
			tv_coupon.setText("兑换券抵扣：" + couponPayD + "元");
			tv_discount.setText("优惠抵扣：" + discountD + "元");
			tv_red_package.setText("代金券抵扣：" + redpackagePayD + "元");
			tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
			tv_vc_pay.setText("影院余额抵扣：" + balancePayD + "元");
			tv_cinema_money.setText("影院补贴：" + subsidy + "元");
			tv_total_price.setText(payPriceStr);
		}
	}

	/**
	 * 没有未支付订单时隐藏未支付订单栏
	 */
	private void refreshUnpayOrderNoUI() {
		layout_no_pay.setVisibility(View.GONE);

	}

	/**
	 * Loads the not-picked-up list using the status pair for that tab. The reply arrives as
	 * SUCCESS_NOPICK_ORDER.
	 */
	private void loadDataNoPick() {
		if (NetConnectionService.isNetConnected(context)) {
			// The first-load flag is cleared only when a dialog exists, so the spinner appears on
			// the first successful attempt only.
			if (isFirstLoadNoPick) {
				if (loadingDialog != null) {
					loadingDialog.show();
					isFirstLoadNoPick = false;
				}
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// The last three arguments are fixed; they are passed unchanged on every call.
			ServiceClient.getMemberOrder(handler, SUCCESS_NOPICK_ORDER,
					memberId, payStatusNoPick, statusNoPick, "1", "99999",
					Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新未取票订单信息
	 */
	private void refreshNoPickUI() {
		// Rebuilding the adapter is how the list picks up the new orderListNoPick object; the
		// reply handler assigns that list before calling this.
		initXListView();
	}

	/**
	 * Same as loadDataNoPick but with the finished-tab status pair and the SUCCESS_FINISH_ORDER
	 * reply code.
	 */
	private void loadDataFinish() {
		if (NetConnectionService.isNetConnected(context)) {
			if (isFirstLoadFinish) {
				if (loadingDialog != null) {
					loadingDialog.show();
					isFirstLoadFinish = false;
				}
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberOrder(handler, SUCCESS_FINISH_ORDER,
					memberId, payStatusFinish, statusFinish, "1", "99999",
					Contant.CinemaInfo.cinemaId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 刷新完成订单信息
	 */
	private void refreshFinishUI() {
		initXListView2();
	}

	/**
	 * 取消订单
	 * @param flag 回调用
	 * @param orderNo
	 */
	private void doCancelOrder(int flag,String orderNo) {
		// flag is the request code the reply will carry; the confirm dialog passes
		// SUCCESS_CANCEL_ORDER.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// The handler dismisses the loading dialog in both the success and failure branches of
			// the cancel reply.
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Cinema subsidy line, shown only when the subsidy is non-zero.
	 */
	private TextView tv_cinema_money;

	/**
	 * 取消订单确认对话框
	 */
	private void initDialog() {
		// Built once and reused. It stays open after a failed cancel and closes only on success or
		// when the user presses back.
		myDialog = new Dialog(MyOrdersActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.my_orders_cancel_order_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialog.findViewById(R.id.btn_sure);
		Button btn_back = (Button) myDialog.findViewById(R.id.btn_back);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads orderModel when the button is pressed, so this assumes an unpaid order has
				// been loaded.
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderModel.getOrderNo());
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 显示或隐藏未支付订单栏
	 * 
	 * @param isVisible
	 */
	private void visibleUnPay(boolean isVisible) {
		if (isVisible) {
			layout_no_pay.setVisibility(View.VISIBLE);
		} else {
			layout_no_pay.setVisibility(View.GONE);
		}
	}

	/** 跳转至第三方支付 */
	private void mStartActivity() {
		// Builds the third-party payment request from the loaded unpaid order. Nothing happens if
		// no order is loaded.
		String memberId = "";
		// Stays an empty string when no member is logged in.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId = Contant.LoginInfo.member.getId();
		}
		if (orderModel != null) {
			ThirdParty thirdParty = new ThirdParty();
			thirdParty.setMemberId(memberId);
			thirdParty.setOrderId(orderModel.getOrderId());
			thirdParty.setOrderNo(orderModel.getOrderNo());
			thirdParty.setMobile(orderModel.getPhone());
			thirdParty.setPackageCode("");
			thirdParty.setUserName("");
			thirdParty.setPassword("");
			thirdParty.setCouponId("");
			thirdParty.setPasswordVC("");

			thirdParty.setFilmName(orderModel.getFilmName());
			thirdParty.setCinemaName(orderModel.getCname());
			String filmInfo = orderModel.getTypeName() + "  "
					+ orderModel.getPalyTime();
			thirdParty.setFilmInfo(filmInfo);
			thirdParty.setMoneyPay(payPriceStr);
			thirdParty.setWaitSeconds(waitSeconds);
			thirdParty.setFrom(FROM_NO_PAY);
			// offlineType is "2" only when the response's cardPay string is exactly "true";
			// otherwise it is an empty string.
			String offlineType = "";
			if(mUnPayOrderByMemberId!=null){
				String cardPay = mUnPayOrderByMemberId.getCardPay();
				if(cardPay!=null&&!cardPay.equals("")){
					if(cardPay.equals("true")){
						offlineType = "2";
					}
				}
			}

			// This repeats the orderModel null check; the outer condition already guarantees it.
			String cinemaId = "";
			if(orderModel!=null){
				cinemaId = orderModel.getCinemaId();
			}
			thirdParty.setOfflineType(offlineType);
			thirdParty.setCinemaId(cinemaId);
			ToActivity.goToThirdPartyActivity(context, false, thirdParty);
		}
	}

	/**
	 * Payment countdown for the unpaid order. Each tick updates the label and the remaining-time
	 * values; when it finishes, the pane is hidden and a timeout message is shown.
	 */
	class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Hides the pane with the same toast as the pre-expired branch in refreshUnpayOrderUI.
		 */
		@Override
		public void onFinish() {
			visibleUnPay(false);
			String msg_content = context.getResources().getString(
					R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Published through Contant so other screens can read the remaining payment time.
			Contant.Countdown.PAY_COUNTDOWN = millisUntilFinished;
			waitSeconds = millisUntilFinished;
			tv_countdown.setText("请在"
					+ DateTimeUtil.Millisecond2MS(millisUntilFinished) + "内支付");
		}

	}

	/**
	 * A single listener class serves the cancel and pay buttons and the three tab headers,
	 * dispatching on the clicked view's id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_cancel_order:// 取消订单
				if (myDialog != null) {
					myDialog.show();
				}
				break;
			case R.id.btn_go_pay://立即支付
				// These locals are rebuilt on every pay click from orderModel and the fields
				// filled by refreshUnpayOrderUI.
				int seatCount = 0;
				float payPriceAll = 0;
				float payPriceAllAfterReduce = 0;
				double userBalanceD = 0d;
				if (orderModel != null) {
					try {
						if (orderModel.getTradePrice() != null
								&& orderModel.getUnitPrice() != null) {
							// Seat count is the trade price divided by the unit price, truncated.
							// For example, 90 / 45 gives 2.
							seatCount = (int) (Float.valueOf(orderModel
									.getTradePrice()) / Float
									.valueOf(orderModel.getUnitPrice()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 需要付款的价格
					try {
						// Converts the double amount due to a float by way of its string form.
						payPriceAll = Float.valueOf(""+payPrice);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 每座需要付款的价格
					payPriceAllAfterReduce = payPriceAll / seatCount;
					
					try {
						if(!StringUtil.isEmpty(userBalance))
							userBalanceD = Double.valueOf(userBalance);
					}catch(Exception e) {
						e.printStackTrace();
					}

					// The payment-order screen is chosen only when payWayOpen is "0" and the
					// stored user balance parses to more than 0; every other case goes to
					// third-party payment.
					String payWayOpen = orderModel.getPayWayOpen();
					if (!StringUtil.isEmpty(payWayOpen)
							&& payWayOpen.equals("0")) {
						if (userBalanceD > 0) {
							goToPaymentOrderActivity(unPayOrderByMemberId);
						} else {
							mStartActivity();
						}

					} else {
						mStartActivity();
					}
					break;
				}
				break;

			case R.id.rl_no_pay:// 待付款
				changeTopView(0);
				break;
			// Because withoutOrder is shared by the tabs, it is re-synced from the cached list
			// before switching, once that tab has loaded at least once.
			case R.id.rl_no_pickup:// 未取票	
				if(!isFirstNoPick){
					if (orderListNoPick != null && orderListNoPick.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					} else {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
				changeTopView(1);
				break;
			case R.id.rl_finish:// 已完成
				// Same empty-state re-sync as the not-picked-up tab, using the finished list and
				// mListView2.
				if(!isFirstFinish){
					if (orderListFinish != null && orderListFinish.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView2.setVisibility(View.VISIBLE);
					} else {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView2.setVisibility(View.GONE);
					}
				}
				changeTopView(2);
				break;
			default:
				break;

			}
		}
	}

	/**
	 * The selected tab gets its "_on" background and white text; the others get the red colour
	 * from R.color.main_menu_text_selected_red.
	 */
	private void changeTopColor(int index) {
		int colorDefault = getResources().getColor(
				R.color.main_menu_text_selected_red);
		int colorSelected = getResources().getColor(R.color.white);
		switch (index) {
		case 0:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay_on);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish);

			tv_no_pay.setTextColor(colorSelected);
			tv_no_pickup.setTextColor(colorDefault);
			tv_finish.setTextColor(colorDefault);
			break;
		case 1:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets_on);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish);

			tv_no_pay.setTextColor(colorDefault);
			tv_no_pickup.setTextColor(colorSelected);
			tv_finish.setTextColor(colorDefault);
			break;
		case 2:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish_on);

			tv_no_pay.setTextColor(colorDefault);
			tv_no_pickup.setTextColor(colorDefault);
			tv_finish.setTextColor(colorSelected);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds an MPaymentOrder from the unpaid order and opens the payment-order screen. It does
	 * nothing unless both the response and orderModel are present.
	 */
	private void goToPaymentOrderActivity(UnPayOrderByMemberId unPayOrderByMemberId) {

		if (unPayOrderByMemberId != null) {
			if (orderModel != null) {
				String filmInfo = StringUtil.checkNull(orderModel
						.getTypeName())
						+ "  "
						+ StringUtil.checkNull(orderModel
								.getPalyTime());
				String discount = orderModel.getDiscount();
				double discountD = 0;
				if (!StringUtil.isEmpty(discount)) {
					discountD = Double.valueOf(discount);
				}
				// A positive discount marks the order as reduced. This flag decides whether the
				// unit price is replaced below.
				boolean isReduce = discountD > 0 ? true : false;

				// Seat count is the length of the array StringUtil.splitCommaStr returns for the
				// seat id string. It stays 0 when that array is null.
				String seatId = orderModel.getSeatId();
				String seatIds[] = StringUtil.splitCommaStr(seatId);
				int seatCount = 0;
				if (seatIds != null) {
					seatCount = seatIds.length;
				}
				String unitPrice = orderModel.getUnitPrice();
				double unitPriceD = 0;
				if (!StringUtil.isEmpty(unitPrice)) {
					unitPriceD = Double.valueOf(unitPrice);
				}
				
				// When there is a discount or a subsidy, the unit price becomes the amount due
				// split over the seats. For example, 65 over 2 seats gives 32.5 after
				// MathUtil.double2Decimal.
				if (isReduce && seatCount != 0) {
					unitPriceD = MathUtil.double2Decimal(payPrice / seatCount);
				}else if(subsidy > 0 && seatCount != 0){
					unitPriceD = MathUtil.double2Decimal(payPrice / seatCount);
				}
				// If the play time splits into two or more parts, only the second part is kept.
				// For example, "A B" becomes "B"; otherwise the whole string is kept.
				String playTimes[] = null;
				String playTime = orderModel.getPalyTime();
				if (!StringUtil.isEmpty(playTime)) {
					playTimes = StringUtil.splitSpaceStr(playTime);
				}
				if (playTimes != null) {
					if (playTimes.length >= 2) {
						playTime = playTimes[1];
					}
				}

				MPaymentOrder paymentOrder = new MPaymentOrder();
				paymentOrder.setCinemaId(orderModel.getCinemaId());
				paymentOrder.setCinemaName(StringUtil
						.checkNull(orderModel.getCname()));
				paymentOrder.setFilmId(orderModel.getFilmId());
				paymentOrder.setFilmInfo(filmInfo);
				paymentOrder.setFilmName(StringUtil
						.checkNull(orderModel.getFilmName()));
				paymentOrder.setHallName(StringUtil.checkNull(orderModel
						.getHall()));
				// Member id and phone are sent as empty strings, while the remaining fields are
				// copied from orderModel.
				paymentOrder.setMemberId("");
				paymentOrder.setOrderId(orderModel.getOrderId());
				paymentOrder.setOrderNo(orderModel.getOrderNo());
				paymentOrder.setPhone("");
				paymentOrder.setPlanId(orderModel.getPlanId());
				paymentOrder.setPlayTime(StringUtil.checkNull(playTime));
				paymentOrder.setReduce(isReduce);
				paymentOrder.setSeatCount(seatCount);
				paymentOrder.setSeatNames(StringUtil.checkNull(orderModel
						.getCinemaSeat()));
				paymentOrder.setUnitPrice(unitPriceD);
				paymentOrder.setWaitPayseconds(unPayOrderByMemberId
						.getWaitPayseconds());
				paymentOrder.setCinemaMrId(orderModel.getMrId());
				paymentOrder.setPayWayOpen(payWayOpen);
				ToActivity.goToPaymentOrderActivity(context, true, paymentOrder);
			}
		}
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity. All
	 * ServiceClient replies and the payment result are handled on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:// 支付宝支付结果
				String res = msg.obj.toString();
				String resCode = "";
				String waitsign = "";
				String signed = "";
				try {
					resCode = SubStringUtil.subString(res);
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A success code counts only if this signature check also passes; otherwise it
				// falls to a later branch.
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
				boolean isAlipaySuccess = false;
				String msg_content;
				// Every branch except cancel sets a message, shows the toast and opens the result
				// screen. Cancel shows only its toast and stops there.
				if (resCode.equals("" + AlipayResType.success.getCode()) && isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
					isAlipaySuccess = true;
					layout_no_pay.setVisibility(View.GONE);
				} else if (resCode.equals("" + AlipayResType.processing.getCode())) {
					msg_content = AlipayResType.processing.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else if (resCode.equals("" + AlipayResType.fail.getCode())) {
					msg_content = AlipayResType.fail.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else if (resCode.equals("" + AlipayResType.cancel.getCode())) {
					// 用户取消时只提示，不跳转
					msg_content = AlipayResType.cancel.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(context, msg_content);
					break;
				} else if (resCode.equals("" + AlipayResType.neterror.getCode())) {
					msg_content = AlipayResType.neterror.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else {
					msg_content = AlipayResType.fail.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				}
				// Falls through from the success, processing, fail, network-error and unknown-code
				// branches. isAlipaySuccess is true only on the verified success path.
				ToastUtil.showMessage(context, msg_content);
				String phone = "";
				if (Contant.LoginInfo.isLogin) {
					phone = Contant.LoginInfo.member.getMobile();
				}
				// Film, cinema and play-time details are read back from the labels that
				// refreshUnpayOrderUI filled, so the pane must already have been populated.
				ToActivity.goToDealActivity(context, false, isAlipaySuccess, orderModel.getOrderId(), phone, paymentNo,
						tv_film_name.getText().toString(),
						tv_cinema_name.getText().toString(),
						tv_play_time.getText().toString(), "");
				break;
			case SUCCESS_UPPAY_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// getStatus() is called without a null check, so the response must carry a status
				// string; replies with any status other than "2" are ignored.
				unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null
						&& unPayOrderByMemberId.getStatus().equals("2")) {
					if (unPayOrderByMemberId.getHasUnPayOrder().equals(
							UNPAY_ORDER_HAVE)) {
						isRedPay = unPayOrderByMemberId.getIsRedPay();
						promotion = unPayOrderByMemberId.getPromotion();
						promotionMutex = unPayOrderByMemberId.getPromotionMutex();
						isHaveUnPay = true;
						// orderModel and mUnPayOrderByMemberId are replaced only in this branch,
						// so a later "no order" reply leaves the previous order in these fields.
						orderModel = unPayOrderByMemberId.getOrderModel();
						mUnPayOrderByMemberId = unPayOrderByMemberId;
						// A non-numeric value keeps the previous waitPaySeconds, which
						// refreshUnpayOrderUI then uses.
						try {
							waitPaySeconds = Integer
									.valueOf(unPayOrderByMemberId
											.getWaitPayseconds());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						ToastUtil.showMessage(context, "有未支付订单");
						layout_no_pay.setVisibility(View.VISIBLE);
						// Starts or restarts the countdown and recomputes payPrice from the new
						// order.
						refreshUnpayOrderUI(waitPaySeconds, orderModel);
						withoutOrder.setVisibility(View.GONE);
					} else {
						isHaveUnPay = false;
						ToastUtil.showMessage(context, "没有未支付订单");
						layout_no_pay.setVisibility(View.GONE);
						refreshUnpayOrderNoUI();
						withoutOrder.setVisibility(View.VISIBLE);
					}
				}
				break;
			case SUCCESS_NOPICK_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A reply is used only when its status is "ok"; any other reply still dismisses
				// the dialog but leaves the list and views as they were.
				MemberOrderById memberOrderByIdNo = (MemberOrderById) msg.obj;
				if (memberOrderByIdNo != null&&memberOrderByIdNo.getStatus().equals("ok")) {
					// Replaces the list object, which is why refreshNoPickUI has to rebind a new
					// adapter.
					orderListNoPick = memberOrderByIdNo.getOrderList();
					if (orderListNoPick != null && orderListNoPick.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						refreshNoPickUI();
					} else {
						ToastUtil.showMessage(context, "没有未取票");
						withoutOrder.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
				break;
			case SUCCESS_FINISH_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberOrderById memberOrderByIdFinish = (MemberOrderById) msg.obj;
				if (memberOrderByIdFinish != null&&memberOrderByIdFinish.getStatus().equals("ok")) {
					orderListFinish = memberOrderByIdFinish.getOrderList();
					if (orderListFinish != null && orderListFinish.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView2.setVisibility(View.VISIBLE);
						refreshFinishUI();
					} else {
						ToastUtil.showMessage(context, "没有已完成");
						withoutOrder.setVisibility(View.VISIBLE);
						mListView2.setVisibility(View.GONE);
					}
				}
				break;
			case SUCCESS_CANCEL_ORDER:
				// The loading dialog is dismissed on both outcomes, and the confirm dialog only on
				// success.
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById!=null&&cancelOrderById.getStatus() != null
						&& cancelOrderById.getStatus().equals("ok")) {
					String content = context
							.getResources()
							.getString(
									R.string.choose_seats_cancel_order_success);
					ToastUtil.showMessage(context, content);
					layout_no_pay.setVisibility(View.GONE);
					if (mc != null) mc.cancel(); // 订单已取消，停止支付倒计时
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					if (myDialog != null) {
						myDialog.dismiss();
					}
				} else if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Reloads the unpaid order when an intent with the action "vc_my_orders_cancel" is received.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 订单取消后重新加载未支付订单
			if (intent.getAction().equals("vc_my_orders_cancel")) {
				loadDataUnPayOrder();
			}
		}
	};

}
