/*
 * Shows the full details of one voucher passed in the launching intent: title, amount, usage tip,
 * validity range, session times and the cinemas where it can be used. onCreate reads the voucher,
 * initView binds the views, and initData fills the text and either shows an all-cinemas row or
 * requests the matching cinemas. The reply reaches mHandler as SUCCESS, which fills the cinema
 * list and only then starts location. The location fix returns as SUCCESS_LOCATION, which computes
 * distances, sorts the cinemas nearest first and refreshes the adapter, while the more link opens
 * a screen with the full list and the coordinates.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.CinemaLists;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.ui.adapter.RedPackageMatchCinemaAdapter;
import cinema.cn.vcfilm.ui.adapter.RedPackageSessionTimeScopeListViewAdapter;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.redpackagecinemas.Cinemas;
import ixravia.cn.vcfilm.base.bean.redpackagecinemas.RedPackageCinemas;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;

import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 代金券全部信息.
 */
public class RedPackageDetailActivity extends BaseActivity {
	/**
	 * Message codes for mHandler: SUCCESS is handed to ServiceClient2 as the reply code for the
	 * cinema request, SUCCESS_LOCATION to BaiduLocation for the location result.
	 */
	private final int SUCCESS = 10001;
	private final int SUCCESS_LOCATION = 10002;
	private Context context;
	private List<TimeList> timeList;
	private ListViewForScrollView lv_session_time, lv_cinema_scope;
	private RedPackageSessionTimeScopeListViewAdapter packageSessionTimeScopeListViewAdapter;
	private LoadingDialog loadingDialog;
	private ImageView image_view_right_arrow;
	private TextView tv_money_title, tv_session_time_title, tv_money, tv_valid, tv_use_tip, tv_more;
	private Reds reds;
	private RelativeLayout rl_cinema_all;
	private String redPackageId;
	private RedPackageCinemas redPackageCinemas;
	private List<Cinemas> cinemaList;
	/**
	 * Static, so a fix from an earlier instance of this screen stays here until a new one arrives;
	 * it is null until the first SUCCESS_LOCATION.
	 */
	private static BDLocation location = null;
	private RedPackageMatchCinemaAdapter matchCinemaAdapter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				redPackageCinemas = (RedPackageCinemas) msg.obj;
				cinemaList = redPackageCinemas.getCinemas();

				// A cinema-limited voucher swaps the all-cinemas row for the list of matching
				// cinemas.
				rl_cinema_all.setVisibility(View.GONE);
				lv_cinema_scope.setVisibility(View.VISIBLE);
				image_view_right_arrow.setVisibility(View.VISIBLE);
				tv_more.setVisibility(View.VISIBLE);
				// With zero or one cinema there is nothing more to show, so the arrow and the more
				// link are hidden again.
				if (cinemaList.size() < 2) {
					image_view_right_arrow.setVisibility(View.GONE);
					tv_more.setVisibility(View.GONE);
				}

				matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context, cinemaList);
				lv_cinema_scope.setAdapter(matchCinemaAdapter);
				lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						Cinemas cinemas = matchCinemaAdapter.getItem(position);
						ToActivity.goToCinemaInfoActivity(context, false, cinemas.getCinemaId(), "-1");
					}
				});
				// Location is requested only after the cinema list and adapter exist, so
				// refreshListView has data to sort when the fix arrives.
				startLocation();

				break;

			case SUCCESS_LOCATION:
				location = (BDLocation) msg.obj;
				refreshListView();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.redpackage_detail_activity);
		this.context = this;
		setTitleText(getResources().getString(R.string.redpackage_detail_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		// The voucher, its session times and its id must be read before initView, which builds the
		// session adapter from timeList.
		reds = (Reds) getIntent().getSerializableExtra("bundle_key_redpackage");
		timeList = reds.getRedpackage().getTimeList();
		redPackageId = reds.getRedpackageId();
		initView();
		initData();
	}

	private void initData() {
		// Payer 0 and payer above 1000 each get a title; any other value leaves the title from the
		// layout.
		int payer = Integer.parseInt(reds.getRedpackage().getPayer());
		if (payer == 0) {
			tv_money_title.setText("VC电影代金券");
		} else if (payer > 1000) {
			tv_money_title.setText("影院代金券");
		}
		String money = reds.getRedpackage().getMoney();
		tv_money.setText("￥" + money);
		// split takes a regex, so the dot is bracketed to match it literally; "20.00" gives "20"
		// as the whole-yuan amount in the tip.
		String[] moneys = money.split("[.]");
		tv_use_tip.setText("下单支付时使用，订单金额立减" + moneys[0] + "元，仅限在线选座，不能与其他优惠活动同时使用");
		String start = "";
		String end = "";
		if (reds.getRedpackage() != null) {
			start = reds.getRedpackage().getUseStartTime();
			end = reds.getRedpackage().getUseEndTime();
			// If parsing fails, the values not yet reformatted keep their raw server form and the
			// validity line still shows them.
			try {
				Date startDate = DateTimeUtil.ConverToDate(start);
				Date endDate = DateTimeUtil.ConverToDate(end);
				start = DateTimeUtil.ConverToString(startDate);
				end = DateTimeUtil.ConverToString(endDate);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String valid = start + "至" + end;
		tv_valid.setText(valid);
		// With no session times the whole session section is hidden.
		if (timeList == null || timeList.isEmpty()) {// 没有场次
			lv_session_time.setVisibility(View.GONE);
			tv_session_time_title.setVisibility(View.GONE);
		}
		// A limit of "0" needs no request; any other value fetches the matching cinemas from the
		// server.
		if (reds.getRedpackage().getCinemaLimit().equals("0")) {// 不限制影院
			rl_cinema_all.setVisibility(View.VISIBLE);
			lv_cinema_scope.setVisibility(View.GONE);
			image_view_right_arrow.setVisibility(View.GONE);
			tv_more.setVisibility(View.GONE);
		} else {// 其他限制
			getMatchCinemas();
		}
	}

	private void initView() {
		// Each open instance is added to the shared activity list; onDestroy removes an entry
		// again.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_money_title = (TextView) findViewById(R.id.tv_money_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_use_tip = (TextView) findViewById(R.id.tv_use_tip);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		lv_session_time = (ListViewForScrollView) findViewById(R.id.lv_session_time);
		lv_cinema_scope = (ListViewForScrollView) findViewById(R.id.lv_cinema_scope);
		tv_session_time_title = (TextView) findViewById(R.id.tv_session_time_title);
		rl_cinema_all = (RelativeLayout) findViewById(R.id.rl_cinema_all);
		image_view_right_arrow = (ImageView) findViewById(R.id.image_view_right_arrow);
		tv_more = (TextView) findViewById(R.id.tv_more);

		// The session adapter is bound even when timeList is null or empty; the section is hidden
		// later in initData.
		packageSessionTimeScopeListViewAdapter = new RedPackageSessionTimeScopeListViewAdapter(context, timeList);
		lv_session_time.setAdapter(packageSessionTimeScopeListViewAdapter);
		tv_more.setOnClickListener(new MyClick());
	}

	/**
	 * Handles only the more link; other ids fall through to default.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more:
				String latitude = "";
				String longitude = "";
				// Without a location fix the next screen receives empty strings for both
				// coordinates.
				if (location != null) {
					latitude = location.getLatitude() + "";
					longitude = location.getLongitude() + "";
				}
				ToActivity.goToMoreCinemasActivity(context, false, toCinemaLists(), latitude, longitude);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the last entry of the shared list, then drops pending messages so no handler
		// case runs after the views are gone.
		Contant.activityList.remove(Contant.activityList.size() - 1);
		mHandler.removeCallbacksAndMessages(null);
	}

	private void getMatchCinemas() {
		// Without a network only a toast is shown; the request also needs a logged-in member,
		// otherwise nothing is sent.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			if (Contant.LoginInfo.isLogin) {
				if (Contant.LoginInfo.member != null) {
					ServiceClient2.getRedPackageCinemas(mHandler, SUCCESS, Contant.LoginInfo.member.getId(), redPackageId);
				}
			}
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Copies address, id, name, latitude and longitude of each cinema into the CinemaLists type
	 * the more screen takes; it reads redPackageCinemas, which is set only by SUCCESS.
	 */
	private ArrayList<CinemaLists> toCinemaLists() {
		ArrayList<CinemaLists> cinemaList = new ArrayList<CinemaLists>();
		ArrayList<Cinemas> cinemas = redPackageCinemas.getCinemas();
		CinemaLists cinemaLists;

		for (Cinemas cinemas2 : cinemas) {
			cinemaLists = new CinemaLists();
			cinemaLists.setAddress(cinemas2.getAddress());
			cinemaLists.setCinemaId(cinemas2.getCinemaId());
			cinemaLists.setCinemaName(cinemas2.getCinemaName());
			cinemaLists.setLatitude(cinemas2.getLatitude());
			cinemaLists.setLongitude(cinemas2.getLongitude());
			cinemaList.add(cinemaLists);
		}
		return cinemaList;
	}

	/** 开启定位 */
	private void startLocation() {
		// BaiduLocation posts its result to mHandler with SUCCESS_LOCATION; with no network no
		// location is requested.
		if (NetConnectionService.isNetConnected(context)) {
			new BaiduLocation(context, SUCCESS_LOCATION, mHandler);
		}
	}

	/** 刷新电影院信息集合 */
	private void refreshListView() {
		// The adapter exists only after SUCCESS, so a location result arriving earlier changes
		// nothing.
		if (matchCinemaAdapter != null) {
			for (Cinemas cinemas : cinemaList) {
				countDistance(cinemas);
			}
			//按距离升序排列
			Collections.sort(cinemaList, new Comparator<Cinemas>() {
				@Override
				public int compare(Cinemas c1, Cinemas c2) {
					return (int) c1.getDistance() - (int) c2.getDistance();
				}
			});
			// The adapter gets the new location as well as the reordered list.
			matchCinemaAdapter.update(location, cinemaList);
			matchCinemaAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据经纬度计算两地之间的距离.
	 */
	private double countDistance(Cinemas cinemas) {
		// Cinemas without coordinates keep this large default, so the sort puts them after every
		// cinema with a real distance.
		double distance = 99999999;
		if (!(location.getLatitude() + "").equals("") && !(location.getLongitude() + "").equals("")) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			if (!StringUtils.isEmpty(cinemas.getLatitude()) && !StringUtils.isEmpty(cinemas.getLongitude())) {
				String cLatitude = cinemas.getLatitude();
				String cLongitude = cinemas.getLongitude();
				// The cinema's coordinates are stored as strings and parsed here; the result is
				// written back onto the cinema for sorting.
				distance = BaiduLocation.getDistanceDouble(latitude, longitude, Double.parseDouble(cLatitude),
						Double.parseDouble(cLongitude));
			}
		}
		cinemas.setDistance(distance);
		return distance;
	}
}
