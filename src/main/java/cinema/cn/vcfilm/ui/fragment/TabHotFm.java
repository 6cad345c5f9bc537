/*
 * Shows two swappable pull-to-refresh film lists for the current cinema: films now showing and
 * films coming soon. Showing a list calls loadData or loadDataUpcoming. These ask ServiceClient to
 * post a result to the static handler, which stores the list, refreshes the adapter and then
 * requests notice images that refresh the adapter again. Lists, adapters, views, the dialog and
 * the first-load flags are static, so the static handler and static methods use whatever the
 * latest view set up. A "tickets_fragment_refresh" broadcast resets that state and reloads the
 * visible list.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.ui.adapter.HotFilmListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.UpcomingFilmListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.ui.xlistview.view.XListView2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment has a constructor that takes arguments, which lint flags for fragments; this
 * annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class TabHotFm extends Fragment implements XListView.IXListViewListener,XListView2.IXListViewListener2{

	private static final String TAG = "TabHotFm";
	/**
	 * Each code is passed to a service call and comes back as msg.what, so the handler can tell
	 * which request finished; the values must stay distinct.
	 */
	private static final int SUCCESS_CINEMA_INFO = 10001;
	private static final int SUCCESS_ALL_FILMS = 10002;
	private static final int SUCCESS_ALL_FILMS_UPCOMING = 10003;
	private static final int SUCCESS_FOCUS = 10005;
	private static final int SUCCESS_FOCUS_UPCOMING = 10006;
	private View parentView;
	/**
	 * Static so the static handler and load methods can reach them; they always point at the views
	 * built by the latest onViewCreated.
	 */
	private static XListView mListView;
	private static XListView2 mListView2;
	private static LoadingDialog loadingDialog;
	private Handler mHandler;
	private Handler mHandler2;
	/********* 界面控件*********/
	private RelativeLayout rl_city;
	private RelativeLayout rl_hot;
	private RelativeLayout rl_upcoming;
	private TextView tv_hot_text;
	private TextView tv_upcoming_text;
	private TextView tv_hot_line;
	private TextView tv_upcoming_line;
	private static TextView tv_city;
	private static TextView tv_title;

	private static HotFilmListViewAdapter mAdapter;
	private static UpcomingFilmListViewAdapter mAdapter2;
	private static Context context;
	private ArrayList<String> items = new ArrayList<String>();
	
	private static List<Data> hotFilmsList;//正在热映
	private static List<FutureFilmByPageData> futureFilmByPageData;//即将上映
	private static List<Notices> noticesList;//热映电影焦点图源
	private static List<Notices> noticesListUpcoming;//即将上映焦点图源

	/**
	 * True until a first load shows the loading dialog; initView and the broadcast set it back to
	 * true so the next showing of a list loads again.
	 */
	private static boolean isFirstLoad = true;//标记当前是第一次加载数据
	private static boolean isFirstLoadUpcoming = true;//标记当前是第一次加载即将上映数据
	
	/**
	 * Remembers the visible list so a broadcast reload fetches only that one.
	 */
	private static boolean isHotShow = true;//标记是否显示正在热映列表
	
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, so
	 * service results are handled on that thread.
	 */
	private static Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The dialog is dismissed before the result is checked, so a failed or null response
			// still hides it; a null response does nothing else.
			case SUCCESS_ALL_FILMS://所有影片列表
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				HotFilmByCinemaId hotFilmByCinemaId = (HotFilmByCinemaId) msg.obj;
				if(hotFilmByCinemaId!=null){
					if(hotFilmByCinemaId.getStatus().equals("ok")){
						hotFilmsList = hotFilmByCinemaId.getData();
						refreshUI();//刷新界面
						
						// Notice images are requested only after a successful film list, so
						// refreshUI runs twice: once with the old images, then with the new ones.
						loadDataFoucs();
						
					}else{
						ToastUtil.showMessage(context, "获取失败");
					}
				}
				break;
				
			case SUCCESS_ALL_FILMS_UPCOMING://所有即将上映影片列表
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				FutureFilmByPage futureFilmByPage = (FutureFilmByPage) msg.obj;
				if(futureFilmByPage!=null){
					if(futureFilmByPage.getStatus().equals("ok")){
						futureFilmByPageData = futureFilmByPage.getData();
						refreshUIUpcoming();
						
						loadDataFoucsUpcoming();
						
					}else{
						// On failure the toast shows the message text from the response, unlike
						// the fixed text for the hot list.
						ToastUtil.showMessage(context, futureFilmByPage.getMeg());
					}
				}
				break;
				
			case SUCCESS_FOCUS://正在热映焦点图
				// A null response or any status other than "ok" is ignored, leaving the current
				// images in place.
				CinemaNoticeImages cinemaNoticeImages = (CinemaNoticeImages) msg.obj;
				if(cinemaNoticeImages!=null){
					if(cinemaNoticeImages.getStatus().equals("ok")){
						noticesList = cinemaNoticeImages.getNotices();
						refreshUI();
					}
				}
				break;
				
			case SUCCESS_FOCUS_UPCOMING://即将上映焦点图
				CinemaNoticeImages cinemaNoticeImagesUpcoming = (CinemaNoticeImages) msg.obj;
				if(cinemaNoticeImagesUpcoming!=null){
					if(cinemaNoticeImagesUpcoming.getStatus().equals("ok")){
						noticesListUpcoming = cinemaNoticeImagesUpcoming.getNotices();
						refreshUIUpcoming();
					}
				}
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * Used when the system recreates the fragment; the static context is then filled in by
	 * onViewCreated.
	 */
	public TabHotFm() {
	}

	public TabHotFm(Context context) {
		// Writes the shared static context; onViewCreated later replaces it with the hosting
		// activity.
		TabHotFm.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.tab_hot_fm, container, false);
		return parentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The context must be set before initView, which builds the loading dialog with it.
		TabHotFm.context = getActivity();
		// Order matters: initView creates the lists that both adapters receive, and changeListView
		// needs both list views.
		initView(view);
		initXListView(view);
		initXListView2(view);

		// Always starts on the hot list; because initView reset isFirstLoad, this triggers the
		// first hot-list load.
		isHotShow = true;
		changeListView(true);//默认显示正在热映列表控件
	}
	
	/**
	 * 加载正在热映影片列表
	 */
	private static void loadData(){
		// The cinema id is read on each call, so a changed cinema is used by the next load.
		String cinemaId = MyApplication.getCinemaId();
		if(NetConnectionService.isNetConnected(context)){//已经连接网络
			// The flag is cleared only when online and a dialog exists, so an offline first
			// attempt keeps it true and the next display retries with the dialog.
			if(isFirstLoad && loadingDialog!=null){//如果是第一次加载，加载对话框
				loadingDialog.show();
				isFirstLoad = false;
			}
			ServiceClient.getCinemaAllFilms(handler, SUCCESS_ALL_FILMS, cinemaId);
		}else{
			ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));//提示没有网络
		}
	}
	
	private static void loadDataFoucs(){
		if(NetConnectionService.isNetConnected(context)){
			// When offline this does nothing and shows no toast.
			ServiceClient2.getCinemaNoticeImages(handler, SUCCESS_FOCUS, MyApplication.getCinemaId());
		}
	}

	private static void loadDataFoucsUpcoming() {
		if(NetConnectionService.isNetConnected(context)){
			// Same request as loadDataFoucs but a different result code, so the images go to the
			// upcoming adapter.
			ServiceClient2.getCinemaNoticeImages(handler, SUCCESS_FOCUS_UPCOMING, MyApplication.getCinemaId());
		}
	}

	private static void refreshUI() {
		// An empty or null list only shows a toast; the adapter is still updated with it. mAdapter
		// must already exist, so initXListView has to run first.
		if(hotFilmsList==null||hotFilmsList.size()==0){//没有影片信息，提示
			ToastUtil.showMessage(context, context.getString(R.string.hot_no_hot));
		}
		mAdapter.update(hotFilmsList,noticesList);
		mAdapter.notifyDataSetChanged();
		
	}

	private void initXListView(View v) {
		mListView = (XListView) v.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mAdapter = new HotFilmListViewAdapter(context,hotFilmsList);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);

		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	private void geneItems() {
		// Appends 20 strings, "refresh cnt 0" to "refresh cnt 19", to items on each call.
		for (int i = 0; i != 20; ++i) {
			items.add("refresh cnt " + i);
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After 200 ms this starts the request and stops the refresh indicator at once; the data
		// arrives later through the handler. After the first load, no dialog is shown.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				loadData();
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {//没有更多（没有分页）
		// There is no paging, so load-more only shows a toast.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh2() {
		// Same pattern as onRefresh, for the upcoming list and its own handler.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataUpcoming();
				onLoad2();
			}
		}, 200);
	}

	@Override
	public void onLoadMore2() {//没有更多（没有分页）
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showMessage(context, "没有更多");
			}
		}, 200);
	}

	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Dispatches by view id: the city row opens the city list, and the two tab rows switch
			// lists through changeLayout.
			switch (v.getId()) {
			case R.id.rl_city:
				ToActivity.goToCityListActivity(context,false);
				break;
			
			case R.id.rl_hot:
				changeLayout(true);
				break;
				
			case R.id.rl_upcoming:
				changeLayout(false);
				break;
				
			default:
				break;
			}
		}
		
	}
	
	private void initView(View v) {
		// Creates a fresh dialog and empty lists and resets both first-load flags, so each new
		// view loads each list the first time it is shown.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		hotFilmsList = new ArrayList<Data>();//正在热映List
		futureFilmByPageData = new ArrayList<FutureFilmByPageData>();//即将上映List
		noticesList = new ArrayList<Notices>();//正在热映焦点图List
		noticesListUpcoming = new ArrayList<Notices>();//即将上映焦点图List
		
		isFirstLoad = true;
		isFirstLoadUpcoming = true;
		
		rl_hot = (RelativeLayout) v.findViewById(R.id.rl_hot);
		rl_upcoming = (RelativeLayout) v.findViewById(R.id.rl_upcoming);
		tv_hot_text = (TextView) v.findViewById(R.id.tv_hot_text);
		tv_upcoming_text = (TextView) v.findViewById(R.id.tv_upcoming_text);
		tv_hot_line = (TextView) v.findViewById(R.id.tv_hot_line);
		tv_upcoming_line = (TextView) v.findViewById(R.id.tv_upcoming_line);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		rl_city = (RelativeLayout) v.findViewById(R.id.rl_city);
		tv_city = (TextView) v.findViewById(R.id.tv_city);
		
		rl_hot.setOnClickListener(new MyClick());
		rl_upcoming.setOnClickListener(new MyClick());
		rl_city.setOnClickListener(new MyClick());
		
		tv_city.setText(Contant.CityInfo.cityName);//城市名称
		tv_title.setText(Contant.CinemaInfo.cinemaName);//影院名称
	}
	
	private void initXListView2(View v) {
		mListView2 = (XListView2) v.findViewById(R.id.xListView2);

		// The adapter gets the lists created in initView, so that method must run first.
		mAdapter2 = new UpcomingFilmListViewAdapter(context, futureFilmByPageData,noticesListUpcoming);
		mListView2.setAdapter(mAdapter2);

		mListView2.setPullLoadEnable(false);
		mListView2.setFooterDividersEnabled(false);
		mListView2.setXListViewListener(this);
		mHandler2 = new Handler();
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}
	
	/**
	 * 改变ListView显示
	 * @param isHotShow
	 * 				true:显示正在热映列表
	 * 					false:显示即将上映列表
	 */
	private static void changeListView(boolean isHotShow){
		// The parameter hides the static field of the same name, and this method does not update
		// the field; changeLayout does. Data loads only when the list has not loaded yet, so
		// switching tabs later reuses the cached data until a pull refresh.
		if(isHotShow){//显示正在热映列表
			mListView.setVisibility(View.VISIBLE);
			mListView2.setVisibility(View.GONE);
			if(isFirstLoad){//当前第一次加载列表数据
				loadData();//加载列表
			}
		}else{//显示即将上映列表
			mListView.setVisibility(View.GONE);
			mListView2.setVisibility(View.VISIBLE);
			if(isFirstLoadUpcoming){//当前第一次加载列表数据
				loadDataUpcoming();//加载列表
			}
		}
	}
	
	/**
	 * 加载即将上映影片列表
	 */
	private static void loadDataUpcoming() {
		if(NetConnectionService.isNetConnected(context)){//已经连接网络
			if(isFirstLoadUpcoming && loadingDialog!=null){//如果是第一次加载即将上映列表，加载对话框
				loadingDialog.show();
				isFirstLoadUpcoming = false;
			}
			// Unlike the hot list, this request is keyed by the current city id, not the cinema
			// id.
			ServiceClient.getFutureByPage(handler,SUCCESS_ALL_FILMS_UPCOMING,Contant.CityInfo.cityId,"1","99999");
		}else{
			ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));//提示没有网络
		}
	}
	
	private static void refreshUIUpcoming(){
		// Same empty-list handling as refreshUI; mAdapter2 must exist, so initXListView2 has to
		// run first.
		if(futureFilmByPageData==null||futureFilmByPageData.size()==0){//没有影片信息，提示
			ToastUtil.showMessage(context, context.getString(R.string.hot_no_hot));
		}
		mAdapter2.update(futureFilmByPageData,noticesListUpcoming);
		mAdapter2.notifyDataSetChanged();
		
	}

	/**
	 * 切换界面
	 * @param isHotShow true:显示正在热映列表，false:显示即将上映列表
	 */
	private void changeLayout(boolean isHotShow) {
		// The static field is set first so a later broadcast reloads the tab now chosen.
		TabHotFm.isHotShow = isHotShow;
		int color_selected = context.getResources().getColor(R.color.main_menu_text_selected_red);
		int color_default = context.getResources().getColor(R.color.coupon_info_gray_333333);
		if(isHotShow){//显示正在热映
			tv_hot_text.setTextColor(color_selected);
			tv_hot_line.setVisibility(View.VISIBLE);
			tv_upcoming_text.setTextColor(color_default);
			tv_upcoming_line.setVisibility(View.GONE);
		}else{//显示即将上映
			tv_hot_text.setTextColor(color_default);
			tv_hot_line.setVisibility(View.GONE);
			tv_upcoming_text.setTextColor(color_selected);
			tv_upcoming_line.setVisibility(View.VISIBLE);
		}
		// Swaps the visible list after the tab styling; it loads only if that list has not loaded
		// yet.
		changeListView(isHotShow);
	}
	
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	// On "tickets_fragment_refresh", resets the state and reloads only the visible list;
	    	// the other list reloads when it is next shown because its flag is reset too.
	    	if(intent.getAction().equals("tickets_fragment_refresh")){
	    		initDataBroadcast();
	    		selectedLoadData();
	    	}
	    }
	};
	
	/**
	 * 广播接收后初始化所有数据
	 */
	private void initDataBroadcast(){
		// The notice image lists are not cleared here, so the old images stay until new ones
		// arrive.
		isFirstLoad = true;
		isFirstLoadUpcoming = true;
		hotFilmsList = null;//正在热映List
		hotFilmsList = new ArrayList<Data>();
		futureFilmByPageData = null;//即将热映List
		futureFilmByPageData = new ArrayList<FutureFilmByPageData>();
		// A new dialog is built from the static context, so a first load after the broadcast shows
		// it again.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);;
		tv_title.setText(Contant.CinemaInfo.cinemaName);//影院名称
		// Also updates the cinema title shown by TabCinemaFm.
		TabCinemaFm.setTitle(Contant.CinemaInfo.cinemaName);
		tv_city.setText(Contant.CityInfo.cityName);//城市名称
	}
	
	/**
	 * 选中时加载数据
	 */
	private void selectedLoadData(){
		// Picks the list from the static isHotShow that changeLayout last set.
		if(isHotShow){//显示的为正在热映列表
			loadData();//加载列表
		}else{//显示的为即将上映列表
			loadDataUpcoming();//加载列表
		}
	}
	
	/**
	 * 设置影院名称
	 */
	public static void setTitle(String title){
		// tv_title is static and only set once initView has run, so calls made before that are
		// ignored.
		if(tv_title!=null){
			tv_title.setText(title);
		}
	}
	
}
