/*
 * Shows a member's transaction records in a paged list that supports pull-down refresh and pull-up
 * loading of more records. The initial load, a refresh and a load-more each call
 * doQueryMoneyRecord with their own message code. The service client is given the handler and that
 * code, and handleMessage branches on msg.what with the same codes. The load and refresh branches
 * replace the list, and the load-more branch appends to it. pageNo is shared by all three paths:
 * it holds the next page to request, moves forward after every non-empty reply and goes back to 1
 * on refresh. refreshListView then pushes the current list to the adapter.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.TradingRecordsListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.querymoneyrecord.QueryMoneyRecord;
import ixravia.cn.vcfilm.base.bean.querymoneyrecord.Records;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录界面
 */
public class TradingRecordsActivity extends BaseActivity implements XListView.IXListViewListener {

	private Context context;
	private LoadingDialog loadingDialog;
	private List<Records> recordsList;
	private XListView mListView;
	private Handler mHandler;
	private TradingRecordsListViewAdapter mAdapter;
	private ArrayList<String> items = new ArrayList<String>();
	private int start = 0;
	private int refreshCnt = 0;
	/**
	 * Pages are numbered from 1.
	 */
	private final int PAGE_NO_INIT = 1;
	private int pageNo = PAGE_NO_INIT;
	private final int PAGE_SIZE = 10;
	private boolean isFirstLoad = true;

	/**
	 * Codes 10001, 10002 and 10003 are sent as the request flag and come back as msg.what, telling
	 * handleMessage whether to replace or append the records.
	 */
	private final int SUCCESS_LOAD = 10001;
	private final int SUCCESS_MORE = SUCCESS_LOAD+1;
	private final int SUCCESS_REFRESH = SUCCESS_LOAD+2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.trading_records_activity);
		setTitleText(getResources()
				.getString(R.string.trading_records_title));
		context = this;
		initXListView();
		initView();

		// The first request asks for page 1 with 10 records, the same size as PAGE_SIZE.
		doQueryMoneyRecord(SUCCESS_LOAD, MyApplication.getMemberId(),pageNo,10);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing queued messages keeps late replies from updating the list or showing toasts
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	private void initXListView() {
		geneItems();
		// initiate XListView
		mListView = (XListView) findViewById(R.id.xListView);
		// 设置可以上拉加载
		mListView.setPullLoadEnable(true);
		// 设置可以下拉刷新
		mListView.setPullRefreshEnable(true);

		mAdapter = new TradingRecordsListViewAdapter(context, recordsList);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

	}

	private void initView() {
		loadingDialog = new LoadingDialog(context,
				R.style.LoadingDialogStyle);
		recordsList = new ArrayList<Records>();

	}

	private void geneItems() {
		for (int i = 0; i != 20; ++i) {
			items.add("refresh cnt " + i);
		}
	}

	/**
	 * Ends whichever indicator is active, pull-down or pull-up, and sets the label for the last
	 * refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	// 刷新
	@Override
	public void onRefresh() {
		// The request starts 200 ms after the pull gesture.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Going back to page 1 means that after a non-empty reply pageNo is 2, so the next
				// load-more asks for page 2.
				pageNo = 1;
				doQueryMoneyRecord(SUCCESS_REFRESH, MyApplication.getMemberId(),pageNo,PAGE_SIZE);
				onLoad();
			}
		}, 200);
	}

	// 加载更多
	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// An empty page leaves pageNo unchanged, so pulling up again asks for the same
				// page.
				doQueryMoneyRecord(SUCCESS_MORE, MyApplication.getMemberId(),pageNo,PAGE_SIZE);
				onLoad();
			}
		}, 200);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_LOAD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecord = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecord!=null) {
					// Only a status of "ok" changes the list; any other status shows the server's
					// message and leaves the list as it was.
					if (queryMoneyRecord.getStatus().equals("ok")) {
						List<Records> tempListLoad = queryMoneyRecord.getRecords();
						if (tempListLoad!= null
								&& tempListLoad.size() != 0) {
							// For example, if page 1 returns 10 records, pageNo becomes 2.
							pageNo += 1;
						}
						recordsList = tempListLoad;
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecord.getMeg());
					}
				}
				break;
			case SUCCESS_MORE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecordMore = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordMore!=null) {
					if (queryMoneyRecordMore.getStatus().equals("ok")) {
						// The earlier branches can set the list to whatever the reply held,
						// including null, so a fresh list gives addAll a target.
						if (recordsList == null) {
							recordsList = new ArrayList<Records>();
						}
						List<Records> tempListMore = queryMoneyRecordMore.getRecords();
						if (tempListMore != null
								&& tempListMore.size() != 0) {
							pageNo += 1;
						}
						if (tempListMore != null) {
							recordsList.addAll(tempListMore);
						}
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecordMore.getMeg());
					}
				}
				break;
			case SUCCESS_REFRESH:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryMoneyRecord queryMoneyRecordRefresh = (QueryMoneyRecord) msg.obj;
				if (queryMoneyRecordRefresh!=null) {
					if (queryMoneyRecordRefresh.getStatus().equals("ok")) {
						List<Records> tempListLoad = queryMoneyRecordRefresh.getRecords();
						if (tempListLoad != null
								&& tempListLoad.size() != 0) {
							pageNo += 1;
						}
						// In the end, the list from the reply replaces the old records.
						recordsList = null;
						recordsList = new ArrayList<Records>();
						recordsList = tempListLoad;
						refreshListView();
					} else {
						ToastUtil.showMessage(context, queryMoneyRecordRefresh.getMeg());
					}
				}
				break;
			}
		}
	};

	/**
	 * A request is sent only when a network connection is present; otherwise a toast is shown.
	 * isFirstLoad makes the loading dialog appear only for the first request in the activity's
	 * lifetime. The member group id is sent as null when no cinema info is set. Page number and
	 * page size go to the service as strings.
	 */
	private void doQueryMoneyRecord(int flag,String memberId,int pageNo,int pageSize) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				if (isFirstLoad) {
					loadingDialog.show();
					isFirstLoad = false;
				}
			}

			String mgroupId = null;
			if (Contant.CinemaInfo.cinemaInfo != null) {
				mgroupId = Contant.CinemaInfo.cinemaInfo.getMemberGroupId();
			}
			ServiceClient.doQueryMoneyRecord(handler,flag,memberId, Contant.LoginInfo.member.getMemberRelationId(), Contant.CinemaInfo.cinemaId, mgroupId,pageNo+"", pageSize+"");

		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * The adapter gets the current list and then redraws its rows.
	 */
	private void refreshListView(){
		// 将解析出来的装入adapter对象中，刷新列表
		mAdapter.update(recordsList);
		mAdapter.notifyDataSetChanged();
	}
}
