/*
 * Shows the logged-in member's orders whose tickets have not been picked up, in a pull-to-refresh
 * list. onCreate builds the views and calls loadDataNoPick, which calls
 * ServiceClient.getMemberOrder with the field "drawStatus" and value "1" and asks it to reply to
 * handler with SUCCESS_NOPICK_ORDER. The handler closes the loading dialog, stores the returned
 * orders, and either shows the empty placeholder or rebuilds the list with them. Pull-down refresh
 * repeats the request after 200 ms, while load-more only reports that there is nothing more.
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
import cinema.cn.vcfilm.ui.adapter.MyOrdersNoPickUpTicketsListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;

import java.util.List;

public class NoPickActivity extends BaseActivity implements XListView.IXListViewListener{
	private Context context;
	private XListView mListView;
	private Handler mHandler;
	private MyOrdersNoPickUpTicketsListViewAdapter mAdapter;
	private LoadingDialog loadingDialog;
	/**
	 * Cleared by the first networked load, so the loading dialog appears once and later refreshes
	 * rely on the list header instead.
	 */
	private boolean isFirstLoadNoPick = true;
	private LinearLayout ll_default;
	
	private static final int SUCCESS_NOPICK_ORDER = 10001;
	private List<OrderList> orderListNoPick;
	//订单查询条件：未支付、未取票、已取票
	private String payStatusUnPay = "payMentStatus";
	private String payStatusNoPick = "drawStatus";
	private String payStatusFinish = "drawStatus";
	private String statusUnPay = "2";
	private String statusNoPick = "1";
	private String statusFinish = "2";	
	
	/**
	 * Created with the activity, so replies are handled on the UI thread; a null reply or a status
	 * other than "ok" leaves the list as it was, though the dialog is still dismissed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_NOPICK_ORDER:
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				MemberOrderById memOrderById = (MemberOrderById) msg.obj;
				if(memOrderById != null){
					if(memOrderById.getStatus().equals("ok")){
						orderListNoPick = memOrderById.getOrderList();
						// A null or empty order list counts as no orders and swaps the list for
						// the ll_default placeholder.
						if(orderListNoPick == null || orderListNoPick.size() == 0){
							ToastUtil.showMessage(context, "没有未取票");
							isShowListView(false);
						}else{
							isShowListView(true);
							refreshNoPickUI();
						}
					}
				}
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.no_pick_activity);
		setTitleText(getResources().getString(R.string.no_pick_title));
		context = this;
		initView();
		initXListView();
		loadDataNoPick();
	}
	private void initView(){
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		ll_default = (LinearLayout) findViewById(R.id.ll_default);
	}
	
	private void initXListView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setDivider(null);
		// From onCreate this runs before any reply, so orderListNoPick is still null;
		// refreshNoPickUI calls this method again to bind the fetched orders.
		mAdapter = new MyOrdersNoPickUpTicketsListViewAdapter(context, orderListNoPick);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}});
	}
	/**
	 * Ends both header and footer animations and labels the last refresh as "刚刚".
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataNoPick();				
				// Runs right after the request is sent, so the refresh header stops before the
				// reply arrives.
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();  
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 0);
	}
	
	/**
	 * 未取票
	 */
	private void loadDataNoPick(){
		if(NetConnectionService.isNetConnected(context)){
			if(isFirstLoadNoPick && loadingDialog != null){
				loadingDialog.show();
				isFirstLoadNoPick = false;
			}
			// Stays null when no member is logged in and is passed on as null.
			String memberId = null;
			if(Contant.LoginInfo.member != null){
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberOrder(handler, SUCCESS_NOPICK_ORDER, memberId, payStatusNoPick, statusNoPick, "1", "99999", Contant.CinemaInfo.cinemaId);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
	}
	/**
	 * 未取票
	 */
	private void refreshNoPickUI() {
		// Rebuilds the adapter and listeners from scratch rather than updating the existing
		// adapter.
		initXListView();
	}
	/**
	 * Keeps exactly one of the list and the placeholder visible.
	 */
	private void isShowListView(boolean visible){
		if(visible){
			mListView.setVisibility(View.VISIBLE);
			ll_default.setVisibility(View.GONE);
		}else{
			mListView.setVisibility(View.GONE);
			ll_default.setVisibility(View.VISIBLE);
		}
	}
}
