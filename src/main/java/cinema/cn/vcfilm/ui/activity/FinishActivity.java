/*
 * Lists the logged-in member's completed orders. onCreate builds the loading dialog and list, then
 * loadDataFinish asks ServiceClient for orders, and the reply comes back to handler as
 * SUCCESS_FINISH_ORDER. An "ok" reply with orders rebuilds the list through refreshFinishUI; an
 * empty one shows ll_default instead. Pull-to-refresh reloads the orders after a 200 ms delay,
 * while load-more only redraws the list and reports that there is nothing more.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MyOrdersFinishListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;

import java.util.List;

/**
 * 已完成订单Activity
 */
public class FinishActivity extends BaseActivity implements
		XListView2.IXListViewListener2 {
	private static final int SUCCESS_FINISH_ORDER = 10001; // 获取已完成订单成功

	private Context context;

	// widget
	private LoadingDialog loadingDialog;
	
	private XListView2 mListView2;
	private MyOrdersFinishListViewAdapter mAdapter2;
	/**
	 * mHandler2 delays the refresh and load-more work by 200 ms; initXListView2 replaces it with a
	 * new Handler each time it runs.
	 */
	private Handler mHandler2;

	private LinearLayout ll_default;

	// boolean
	private boolean isFirstLoadFinish = true;

	// orderlist
	private List<OrderList> orderListFinish;

	// payStatus
	private String payStatusUnPay = "payMentStatus";// 网上支付
	private String payStatusNoPick = "drawStatus"; // 未取票
	private String payStatusFinish = "drawStatus"; // 已完成

	// status
	private String statusUnPay = "2";// 未支付
	private String statusNoPick = "1"; // 未取票
	private String statusFinish = "2"; // 已完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.finish_activity);

		setTitleText(getResources().getString(R.string.finish_title));

		context = FinishActivity.this;

		initView();

		initXListView2();

		loadDataFinish();
	}

	private void initView() {

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		ll_default = (LinearLayout) findViewById(R.id.ll_default);
	}

	/**
	 * A reply with a status other than "ok", or with a null obj, only dismisses the dialog and
	 * leaves the list as it was; an ok reply with no orders shows a toast and the empty view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// 获取订单_已完成
			case SUCCESS_FINISH_ORDER:

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				MemberOrderById memberOrderById2 = (MemberOrderById) msg.obj;
				if (memberOrderById2 != null) {
					if (memberOrderById2.getStatus().equals("ok")) {

						orderListFinish = memberOrderById2.getOrderList();

						if (orderListFinish == null
								|| orderListFinish.size() == 0) {
							ToastUtil.showMessage(context, "没有已完成");
							isShowListView(false);
						} else {
							isShowListView(true);

							refreshFinishUI();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * initXListView2
	 */
	private void initXListView2() {
		mListView2 = (XListView2) findViewById(R.id.xListView2);
		mListView2.setDivider(null);
		// The adapter is built over whatever orderListFinish holds at that moment, which is null
		// on the first call from onCreate.
		mAdapter2 = new MyOrdersFinishListViewAdapter(context,
				orderListFinish);
		mListView2.setAdapter(mAdapter2);
		mListView2.setPullLoadEnable(false);
		mListView2.setFooterDividersEnabled(false);

		mListView2.setXListViewListener(this);
		mHandler2 = new Handler();

		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			}
		});
	}

	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore(); // 停止显示查看更多
		mListView2.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh2() {
		// loadDataFinish only issues the request, so onLoad2 stops the refresh indicator right
		// after it rather than when the reply arrives.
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

				// No paging is done here: the adapter is only redrawn and the user is told there
				// is nothing more.
				mAdapter2.notifyDataSetChanged();
				onLoad2();

				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);
	}

	/**
	 * 加载已完成订单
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
			// Completed orders are queried with payStatusFinish and statusFinish, the fixed
			// arguments "1" and "99999", and the cinema id; memberId stays null when no member is
			// logged in.
			ServiceClient.getMemberOrder(handler, SUCCESS_FINISH_ORDER,
					memberId, payStatusFinish, statusFinish,
					"1", "99999",
					Contant.CinemaInfo.cinemaId);
		} else {

			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * Refresh the UI
	 */
	private void refreshFinishUI() {

		// Each ok reply reassigns orderListFinish to a new list, so the whole list setup runs
		// again to build a fresh adapter over it instead of notifying the old adapter.
		initXListView2();
	}

	/**
	 * @param isVisible true shows the order list, false shows the empty view
	 */
	private void isShowListView(boolean isVisible) {
		if (isVisible) {
			mListView2.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		} else {
			mListView2.setVisibility(View.GONE);
			ll_default.setVisibility(View.VISIBLE);
		}
	}
}
