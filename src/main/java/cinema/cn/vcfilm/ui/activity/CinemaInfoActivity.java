/*
 * Shows one cinema's details, the films it is showing in a poster gallery, and the screenings of
 * the chosen film for one of ten dates starting today, with tabs to switch between tickets and
 * activities. onCreate reads the cinema and film ids from the intent and binds the views in
 * initView. loadData then starts two background tasks whose results come back to the shared
 * handler as message 1 (cinema details) and message 5 (film list). The film list fills the
 * gallery, and each settled gallery selection or date tap goes through changeTTA, which highlights
 * the date and calls loadDataXDay; the answer returns as SUCCESS_DATE_PLAN and refreshTodayUI
 * draws it. The handler also receives the member card check and card application results, and
 * login and VIP state is read from and written to the global Contant.LoginInfo.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.MovieType;
import cinema.cn.vcfilm.model.MFilmPlan;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.CinemaInfoAfterTomorrowListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaInfoTodayListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemaInfoTomorrowListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CinemasInfoImageAdapter;
import cinema.cn.vcfilm.ui.async.AsyncCinemaAllFilmsTask;
import cinema.cn.vcfilm.ui.async.AsyncCinemaInfoTask;
import cinema.cn.vcfilm.ui.async.AsyncCinemaLineOnVIPCardTask;
import cinema.cn.vcfilm.utils.DateMillisConvert;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoader;
import cinema.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.applyCardAsny.ApplyCardAsny;
import ixravia.cn.vcfilm.base.bean.checkCardStatus.CheckCardStatus;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.Cinema;
import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院信息
 */
@SuppressLint("ResourceAsColor")
public class CinemaInfoActivity extends BaseActivity {
	private static final String TAG = CinemaInfoActivity.class.getSimpleName();

	private Context context;
	private TextView tv_cinema_name, tv_cinema_address, tv_today,
			tv_tomorrow, tv_afterTomorrow, tv_today_line,
			tv_tomorrow_line, tv_afterTomorrow_line;
	private TextView tv_film_name, tv_film_score, tv_film_format, tv_warn;
	private ImageView iv_icon, iv_no_plan, iv_selected_pre,
			iv_day_plan_no_data;
	private Button  btn_tickets, btn_activities, btn_my_card, btn_get_card;
	private RelativeLayout rl_film_name, rl_cinema_info;

	private ImageView iv_tickets, iv_activities;
	private View layout_tickets, layout_activities;
	private Gallery gallery;
	private ListViewForScrollView lv_today, lv_tomorrow,
			lv_afterTomorrow;
	private RelativeLayout rl_warn;
	private List<PlanList> filmPlanListToday, filmPlanListTomorrow,
			filmPlanListAfterTomorrow;
	private List<Data> hotFilmsList;
	private CinemasInfoImageAdapter adapter;
	private String promotion,promotionType,promotionValue;
	private Cinema cinema_2;
	private ScrollView sv;
	private String cinemaId, filmId,filmIdHomepage;

	/**
	 * These are static, so they belong to the class rather than to one screen and survive between
	 * instances. onResume and refreshUIApplayCardListView notify all three; only todayAdapter is
	 * rebuilt by the plan loading path.
	 */
	private static CinemaInfoTodayListViewAdapter todayAdapter;
	private static CinemaInfoTomorrowListViewAdapter tomorrowAdapter;
	private static CinemaInfoAfterTomorrowListViewAdapter afterTomorrowAdapter;
	private LoadingDialog loadingDialog, loadingDialog2;
	private CinemaInfoByID cinemaInfoByID;
	private boolean isFirst = true;
	/**
	 * Message codes handled by the handler below, kept apart from the small codes 1, 5 and 7 it
	 * also handles.
	 */
	private final int SUCCESS_CHECK_CARD = 10000; // 验证会员卡
	/**
	 * Public so that code holding this handler can post it, such as the list adapters it is passed
	 * to; handling it calls doMemberCard.
	 */
	public static final int SUCCESS_ONLY_APPLY_CARD = 10001; // 仅领取会员卡
	private final int SUCCESS_GET_CARD = 10002; // 领取会员卡
	private final int SUCCESS_DATE_PLAN = 10003; // 加载场次数据
	private HorizontalScrollView hsv;
	/**
	 * Day offsets, where 1 is today. Each one is the selectedIndex value, the argument to the
	 * DateTimeUtil label helpers and the day passed to DateMillisConvert.getXDAYData.
	 */
	public static final int TODAY = 1, TOMORROW = 2, AFTERTOMORROW = 3,
			DATE_FOUR = 4, DATE_FIVE = 5, DATE_SIX = 6, DATE_SEVEN = 7,
			DATE_EIGHT = 8, DATE_NINE = 9, DATE_TEN = 10;
	/**
	 * Written only by setDateTextColor. It is the highlighted date offset, the day whose plans are
	 * requested, and a value handed to the today adapter.
	 */
	private int selectedIndex;
	private TextView tv_date4, tv_date5, tv_date6, tv_date7, tv_date8,
			tv_date9, tv_date10, tv_date4_line, tv_date5_line,
			tv_date6_line, tv_date7_line, tv_date8_line, tv_date9_line,
			tv_date10_line;
/**
 * The date string of the most recent plan request. SUCCESS_DATE_PLAN ignores any reply whose plan
 * date differs from it.
 */
private	String planDate ;
	/**
	 * The body of the last accepted plan response, passed whole to the today adapter along with
	 * the promotion fields taken from it.
	 */
	private FilmPlan filmPlan;
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.cinema_info_activity);

		// filmId starts as the film passed in, and each gallery selection replaces it.
		// filmIdHomepage keeps the passed value so refreshFilmsLogoUI can preselect that film.
		Bundle bundle = this.getIntent().getExtras();
		cinemaId = bundle.getString("bundle_key_cinemaid");
		filmIdHomepage =  bundle.getString("bundle_key_filmid");
		filmId = filmIdHomepage;
		context = CinemaInfoActivity.this;
		setTitleText("");

		// The views and dialogs must exist before loadData runs, because loadData shows
		// loadingDialog and the handler cases write to views.
		initView();
		loadData();

		
		// The card check runs only when a member with a non-empty id is known and a cinema id was
		// passed. Its reply also calls changeTTA(TODAY), which requests today's plans.
		if (Contant.LoginInfo.member != null
				&& Contant.LoginInfo.member.getId() != null
				&& !Contant.LoginInfo.member.getId().equals("")
				&& cinemaId != null && !cinemaId.equals("")) {
			loadDataCheckCardStatus(); // 会员卡
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A login that happened while another screen was in front sets isLoginStatusChange. The
		// flag is cleared before the check so it is consumed once, and the check reply redraws the
		// card state and plans.
		if (Contant.LoginInfo.isLoginStatusChange && Contant.LoginInfo.isLogin) {
			Contant.LoginInfo.isLoginStatusChange = false;

			loadDataCheckCardStatus();

		} else {
			// When already a VIP, the card layout and all three day lists are redrawn. Any
			// exception from these calls is printed rather than thrown out of onResume.
			if (Contant.LoginInfo.isVIP) {
				try {
					refreshVIPCardUI(true);
					todayAdapter.notifyDataSetChanged();
					tomorrowAdapter.notifyDataSetChanged();
					afterTomorrowAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the last entry of the shared activity list, pairing with the add in initView. It
		// assumes this screen was the most recently registered.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	@SuppressWarnings("unchecked")
	 private void initView()
	 {
		 // Registers this screen in the global activity list; onDestroy removes the last entry
		 // again.
		 if (Contant.activityList == null)
		 {
		 Contant.activityList = new ArrayList<>();
		 }
		 Contant.activityList.add(this);

		// 重置 vip领取卡
		Contant.LoginInfo.isVIP = false;

		// The lists start empty so the clear and size checks work before any reply arrives.
		filmPlanListToday = new ArrayList<PlanList>();
		filmPlanListTomorrow = new ArrayList<PlanList>();
		filmPlanListAfterTomorrow = new ArrayList<PlanList>();
		hotFilmsList = new ArrayList<Data>();
		// There are two dialogs: loadingDialog covers cinema, film and card requests, and
		// loadingDialog2 covers plan requests. Each reply therefore dismisses only its own dialog.
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
		loadingDialog2 = new LoadingDialog(context, R.style.LoadingDialogStyle);

		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_cinema_address = (TextView) findViewById(R.id.tv_cinema_address);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);

		btn_tickets = (Button) findViewById(R.id.btn_tickets);
		btn_activities = (Button) findViewById(R.id.btn_activities);
		iv_tickets = (ImageView) findViewById(R.id.iv_tickets);
		iv_activities = (ImageView) findViewById(R.id.iv_activities);
		gallery = (Gallery) findViewById(R.id.gallery);
		// With false, a fling through posters fires onItemSelected only for the item it settles
		// on, so there is one plan request instead of one per poster passed.
		gallery.setCallbackDuringFling(false);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_today_line = (TextView) findViewById(R.id.tv_today_line);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		tv_tomorrow_line = (TextView) findViewById(R.id.tv_tomorrow_line);
		tv_afterTomorrow = (TextView) findViewById(R.id.tv_afterTomorrow);
		tv_afterTomorrow_line = (TextView) findViewById(R.id.tv_afterTomorrow_line);
		layout_tickets = findViewById(R.id.layout_tickets);
		layout_activities = findViewById(R.id.layout_activies);
		layout_tickets_content = findViewById(R.id.layout_tickets_content);
		lv_today = (ListViewForScrollView) findViewById(R.id.lv_today);
		lv_tomorrow = (ListViewForScrollView) findViewById(R.id.lv_tomorrow);
		lv_afterTomorrow = (ListViewForScrollView) findViewById(R.id.lv_afterTomorrow);
		sv = (ScrollView) findViewById(R.id.sv);

		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_score = (TextView) findViewById(R.id.tv_film_score);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		btn_my_card = (Button) findViewById(R.id.btn_my_card);
		btn_get_card = (Button) findViewById(R.id.btn_get_card);
		rl_film_name = (RelativeLayout) findViewById(R.id.rl_film_name);
		rl_cinema_info = (RelativeLayout) findViewById(R.id.rl_cinema_info);
		iv_no_plan = (ImageView) findViewById(R.id.iv_no_plan);
		rl_warn = (RelativeLayout) findViewById(R.id.rl_warn);
		iv_day_plan_no_data = (ImageView) findViewById(R.id.iv_day_plan_no_data);
		 tv_date4 = (TextView) findViewById(R.id.tv_date4);
		 tv_date5 = (TextView) findViewById(R.id.tv_date5);
		 tv_date6 = (TextView) findViewById(R.id.tv_date6);
		 tv_date7 = (TextView) findViewById(R.id.tv_date7);
		 tv_date8 = (TextView) findViewById(R.id.tv_date8);
		 tv_date9 = (TextView) findViewById(R.id.tv_date9);
		 tv_date10 = (TextView) findViewById(R.id.tv_date10);
		 tv_date4_line = (TextView) findViewById(R.id.tv_date4_line);
		 tv_date5_line = (TextView) findViewById(R.id.tv_date5_line);
		 tv_date6_line = (TextView) findViewById(R.id.tv_date6_line);
		 tv_date7_line = (TextView) findViewById(R.id.tv_date7_line);
		 tv_date8_line = (TextView) findViewById(R.id.tv_date8_line);
		 tv_date9_line = (TextView) findViewById(R.id.tv_date9_line);
		 tv_date10_line = (TextView) findViewById(R.id.tv_date10_line);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		tv_warn = (TextView) findViewById(R.id.tv_warn); 

		// All clickable views share the same dispatch; MyClick chooses the action by view id.
		btn_tickets.setOnClickListener(new MyClick());
		btn_activities.setOnClickListener(new MyClick());
		tv_today.setOnClickListener(new MyClick());
		tv_tomorrow.setOnClickListener(new MyClick());
		tv_afterTomorrow.setOnClickListener(new MyClick());
		btn_my_card.setOnClickListener(new MyClick());
		btn_get_card.setOnClickListener(new MyClick());
		rl_film_name.setOnClickListener(new MyClick());
		rl_cinema_info.setOnClickListener(new MyClick());
		 tv_date4.setOnClickListener(new MyClick());
		 tv_date5.setOnClickListener(new MyClick());
		 tv_date6.setOnClickListener(new MyClick());
		 tv_date7.setOnClickListener(new MyClick());
		 tv_date8.setOnClickListener(new MyClick());
		 tv_date9.setOnClickListener(new MyClick());
		 tv_date10.setOnClickListener(new MyClick());

		if (Contant.LoginInfo.isVIP) {
			refreshVIPCardUI(true);
		} else {
			refreshVIPCardUI(false);
		}
	   
		String space = "    ";
		// The first three labels carry a fixed day word plus a month-day string. Dates four to ten
		// use a weekday string for the same offset instead.
		tv_today.setText("今天"+DateTimeUtil.getTodayMD());
		tv_tomorrow.setText("明天" + DateTimeUtil.getTomoMD());
		tv_afterTomorrow.setText("后天" + DateTimeUtil.getTheDayMD());
		 tv_date4.setText(DateTimeUtil.getXWeekStr(DATE_FOUR)+ DateTimeUtil.getXDayMD(DATE_FOUR));
		 tv_date5.setText(DateTimeUtil.getXWeekStr(DATE_FIVE)+ DateTimeUtil.getXDayMD(DATE_FIVE));
		 tv_date6.setText(DateTimeUtil.getXWeekStr(DATE_SIX)+ DateTimeUtil.getXDayMD(DATE_SIX));
		 tv_date7.setText(DateTimeUtil.getXWeekStr(DATE_SEVEN)+ DateTimeUtil.getXDayMD(DATE_SEVEN));
		 tv_date8.setText(DateTimeUtil.getXWeekStr(DATE_EIGHT)+ DateTimeUtil.getXDayMD(DATE_EIGHT));
		 tv_date9.setText(DateTimeUtil.getXWeekStr(DATE_NINE)+ DateTimeUtil.getXDayMD(DATE_NINE));
		 tv_date10.setText(DateTimeUtil.getXWeekStr(DATE_TEN)+ DateTimeUtil.getXDayMD(DATE_TEN));

		// Each underline view receives its label's text plus four spaces, so it is sized from that
		// text. setDateTextLine then colors only its background.
		tv_today_line.setText(tv_today.getText().toString() + space);
		tv_tomorrow_line.setText(tv_tomorrow.getText().toString() + space);
		tv_afterTomorrow_line.setText(tv_afterTomorrow.getText().toString()
				+ space);
		 tv_date4_line.setText(tv_date4.getText().toString()+space);
		 tv_date5_line.setText(tv_date5.getText().toString()+space);
		 tv_date6_line.setText(tv_date6.getText().toString()+space);
		 tv_date7_line.setText(tv_date7.getText().toString()+space);
		 tv_date8_line.setText(tv_date8.getText().toString()+space);
		 tv_date9_line.setText(tv_date9.getText().toString()+space);
		 tv_date10_line.setText(tv_date10.getText().toString()+space);

		//选影片
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// filmId must be set before changeTTA runs, because loadDataXDay sends it with the
				// request and the reply is accepted only if it still matches.
				filmId = hotFilmsList.get(position).getFilmID();
				HLog.d(TAG, "-->>1filmId=" + filmId);
				isSelected = true;
				selectedPosition = position;

				//清空数据
				 if(filmPlanListToday!=null){
                  filmPlanListToday.clear();
                  refreshTodayUI();
				 }
				refreshImageAdapter();
				refreshFilmInfoUI(hotFilmsList.get(position));
				changeTTA(TODAY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * 切换影票还是活动的事件
	 */
	private void changeTicketsBg(boolean changeTickets) {
		// The selected tab gets the blue background, white text and its indicator image; the other
		// tab gets the title background and dark text.
		int blue = context.getResources().getColor(
				R.color.cinema_info_text_dark);
		int white = context.getResources().getColor(R.color.white);

		if (changeTickets) {
			btn_tickets.setBackgroundResource(R.color.cinema_info_blue_bg);
			btn_activities.setBackgroundResource(R.color.city_content_title_bg);

			btn_tickets.setTextColor(white);
			btn_activities.setTextColor(blue);

			iv_tickets.setVisibility(View.VISIBLE);
			iv_activities.setVisibility(View.GONE);

			layout_tickets.setVisibility(View.VISIBLE);
			layout_activities.setVisibility(View.GONE);

		} else {
			btn_tickets.setBackgroundResource(R.color.city_content_title_bg);
			btn_activities.setBackgroundResource(R.color.cinema_info_blue_bg);

			btn_tickets.setTextColor(blue);
			btn_activities.setTextColor(white);

			iv_tickets.setVisibility(View.GONE);
			iv_activities.setVisibility(View.VISIBLE);

			layout_tickets.setVisibility(View.GONE);
			layout_activities.setVisibility(View.VISIBLE);

		}
		// Both tab switches scroll the page back to the top.
		sv.smoothScrollTo(0, 0);
	}
	/**
	 * 当前正处于选中状态的日期
	 * TODAY,TOMORROW,AFTERTOMORROW,DATE_FOUR,DATE_FIVE,DATE_SIX,DATE_SEVEN,DATE_EIGHT,DATE_NINE,DATE_TEN
	 * */
	private void changeTTA(int todayTomoAftT) {
		// The previous date's plans are dropped from view before the new request goes out. A fresh
		// empty list is given to the existing adapter, if there is one.
		iv_day_plan_no_data.setVisibility(View.GONE);
		filmPlanListToday = null;
		filmPlanListToday = new ArrayList<PlanList>();
		if(todayAdapter!=null){
	    todayAdapter.udpate(filmPlanListToday);
		todayAdapter.notifyDataSetChanged();
		}
		// Only the ten known offsets reach setDateTextColor, which stores selectedIndex. Any other
		// value leaves the previous selection in place, and that day is highlighted and reloaded.
		switch (todayTomoAftT) {
		case TODAY:
			setDateTextColor(TODAY);
			hsv.smoothScrollTo(0, 0);
			break;
		case TOMORROW:
			setDateTextColor(TOMORROW);
			break;
		case AFTERTOMORROW:
			setDateTextColor(AFTERTOMORROW);
			break;
            case DATE_FOUR:
			setDateTextColor(DATE_FOUR);
			break;
            case DATE_FIVE:
            	setDateTextColor(DATE_FIVE);
			break;
            case DATE_SIX:
            	setDateTextColor(DATE_SIX);
			break;
            case DATE_SEVEN:
            	setDateTextColor(DATE_SEVEN);
			break;
            case DATE_EIGHT:
            	setDateTextColor(DATE_EIGHT);
			break;
            case DATE_NINE:
            	setDateTextColor(DATE_NINE);
			break;
            case DATE_TEN:
            	setDateTextColor(DATE_TEN);
			break;
		default:
			break;
		}
		// Example: tapping tv_date5 calls changeTTA(5). setDateTextColor(5) stores selectedIndex 5
		// and turns tv_date5 red, tv_date5_line gets the red bar, and loadDataXDay(5) requests the
		// plans for offset 5.
		setDateTextLine(selectedIndex);
		loadDataXDay(selectedIndex);
		isSelected = false;
		sv.smoothScrollTo(0, 0);
	}

private boolean isSelected;

	private void loadData() {
		// Each task is started only when the network is reported connected. Without a connection,
		// a toast appears for each of the two tasks.
		if (NetConnectionService.isNetConnected(context)) { // 有网
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			AsyncCinemaInfoTask asyncCinemaInfoTask = new AsyncCinemaInfoTask(
					handler, cinemaId);
			asyncCinemaInfoTask.execute();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

		// The film list request does not show a dialog itself; the dialog shown above is dismissed
		// when the film list arrives in case 5.
		if (NetConnectionService.isNetConnected(context)) { // 有网
			AsyncCinemaAllFilmsTask task = new AsyncCinemaAllFilmsTask(
					handler, cinemaId);
			task.execute();
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 影院信息
				cinemaInfoByID = (CinemaInfoByID) msg.obj;
				 // Only a response whose status is "ok" is used; otherwise the header stays as it
				 // was.
				 if(cinemaInfoByID!=null && cinemaInfoByID.getStatus().equals("ok")){
					 cinema_2 = cinemaInfoByID.getCinema();
					 try {
						 //update global cinema tel
						Contant.CinemaInfo2.cinemaTel = cinema_2.getTel();
						refreshUI();
					} catch (Exception e) {
						catchException();
					}
				 }
				break;
			case 5:// 获取影院正在放映的所有电影
				HotFilmByCinemaId hotFilmByCinemaId = (HotFilmByCinemaId) msg.obj;
				if (hotFilmByCinemaId != null
						&& hotFilmByCinemaId.getStatus().equals("ok")) {
					// This replaces the list created in initView, so the gallery listener reads
					// positions from the server's list.
					hotFilmsList = hotFilmByCinemaId.getData();
					if(hotFilmsList!=null && hotFilmsList.size() > 0){
						
						// An empty or missing list hides the ticket area and shows the no-plan
						// image instead of an empty gallery.
						layout_tickets_content.setVisibility(View.VISIBLE);
						iv_no_plan.setVisibility(View.GONE);
						refreshFilmsLogoUI();
					}else{
						layout_tickets_content.setVisibility(View.GONE);
						iv_no_plan.setVisibility(View.VISIBLE);
					}
				}
				// Dismissed whether or not the response was usable, since this is the last of the
				// two initial replies that the dialog covers.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			case 7:
				// Card list reply: a status of "ok" redraws the card layout as a member.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID = (CinemaMemberCardByCinemaID) msg.obj;

				if (cinemaMemberCardByCinemaID != null
						&& cinemaMemberCardByCinemaID.getStatus().equals("ok")) {
					refreshVIPCardUI(true);
				}
				break;
			case SUCCESS_CHECK_CARD: // SUCCESS_CHECK_CARD
				CheckCardStatus checkCardStatus = (CheckCardStatus) msg.obj;

				if (checkCardStatus != null) {
					// The status decides the global VIP flag, so other screens and onResume see
					// the same result.
					if (checkCardStatus.getStatus().equals("ok")) {
						Contant.LoginInfo.isVIP = true;

						refreshVIPCardUI(true);
					} else {
						Contant.LoginInfo.isVIP = false;

						refreshVIPCardUI(false);
					}
				}
				// Runs for any reply, including a null one, so today's plans are always requested
				// after the card check.
				changeTTA(TODAY);
				break;
			case SUCCESS_GET_CARD:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				ApplyCardAsny applyCardAsny = (ApplyCardAsny) msg.obj;

				// A null reply and a non-ok status both clear the VIP flag. Only a null reply uses
				// the fixed failure text; otherwise the server's message is shown.
				if (applyCardAsny != null) {
					if (applyCardAsny.getStatus().equals("ok")) {
						ToastUtil.showMessage(context, applyCardAsny.getMeg());

						refreshUIApplayCardListView();
						Contant.LoginInfo.isVIP = true;

					} else {
						ToastUtil.showMessage(context, applyCardAsny.getMeg());
						Contant.LoginInfo.isVIP = false;
					}
				} else {
					ToastUtil.showMessage(context, "领取失败");
					Contant.LoginInfo.isVIP = false;
				}
				break;
			case SUCCESS_ONLY_APPLY_CARD:
			
				// The card application request's reply comes back as SUCCESS_GET_CARD.
				doMemberCard();
				
				break;
                case SUCCESS_DATE_PLAN:
                	// The plan dialog is closed first so that every early return below still
                	// dismisses it.
                	if (loadingDialog2 != null) {
						loadingDialog2.dismiss();
					}
                	MFilmPlan mFilmPlan = (MFilmPlan) msg.obj;
                	String msg_content =  context.getResources().getString(R.string.fail);
                	// A missing wrapper, a missing body or an empty status shows the generic
                	// failure text. A non-ok status shows the server's own message.
                	if(mFilmPlan==null)
                	{
                		ToastUtil.showMessage(context, msg_content);
                		return;
                	}
                	filmPlan = mFilmPlan.getFilmPlan();
                	if(filmPlan==null||StringUtil.isEmpty(filmPlan.getStatus()))
                	{
                		ToastUtil.showMessage(context, msg_content);
                		return;
                	}else if(!filmPlan.getStatus().equals("ok"))
                	{
                		ToastUtil.showMessage(context, filmPlan.getMeg());
                		   return;
                	}
                	// The promotion fields and the plan list are taken from this reply and later
                	// passed to the rebuilt today adapter.
                	promotion = filmPlan.getPromotion();
                	promotionType=filmPlan.getPromotionType();
                	promotionValue=filmPlan.getPromotionValue();
                	ixravia.cn.vcfilm.base.bean.filmPlan.Data data = filmPlan.getData();
                	if(data!=null){
                		filmPlanListToday = data.getPlanList();
                	}
                	// Only a reply whose film id and plan date both match the current selection is
                	// drawn. Example: tapping tomorrow and then date four quickly means the reply
                	// tagged with tomorrow's date no longer equals planDate, so it is not drawn;
                	// an empty id or date on either side also skips drawing.
                	String checkFilmId = mFilmPlan.getFilmId();
                	String checkPlanDate = mFilmPlan.getPlanDate();
                	// 只刷新与当前所选影片和日期一致的结果
                	if(!StringUtil.isEmpty(filmId)&&!StringUtil.isEmpty(checkFilmId)&&!StringUtil.isEmpty(planDate)&&!StringUtil.isEmpty(checkPlanDate)&&filmId.equals(checkFilmId)&&planDate.equals(checkPlanDate))
                	{
                		 refreshTodayUI();
                		return; 
                	}else{
                		return; 
                	}
				default:
					break;
			}
		}
	};

	private View layout_tickets_content;

	/**
	 * 影院信息显示
	 */
	private void refreshUI() {
		// Nothing is drawn until a cinema has been received.
		if (cinema_2 != null) {
			setTitleText(StringUtil.checkNull(cinema_2.getCname()));
			tv_cinema_name.setText(StringUtil.checkNull(cinema_2.getCname()));
			tv_cinema_address
					.setText(StringUtil.checkNull(cinema_2.getAddress()));

			// The sell cutoff from the server is placed into the warning sentence, so a value of
			// 30 gives a 30 minute notice.
			String sellTopTime = StringUtil.checkNull(cinema_2.getSellTopTime());
			String str = "温馨提示:电影开场前" + sellTopTime + "分钟关闭在线售票";
			tv_warn.setText(str);
			// The logo field is appended to a fixed image server base path, and ImageLoader
			// fetches it into iv_icon.
			String ICON_URL = "http://img.cinema-tickets.example:8080/resource/" + cinema_2.getLogo();
			if (!ICON_URL.startsWith("http://")) {
				ICON_URL = "http://img.cinema-tickets.example:8080/resource/" + ICON_URL;
			}
			ImageLoader imageLoader = new ImageLoader("http://img.cinema-tickets.example:8080/resource/"
					+ cinema_2.getLogo(),iv_icon, false);
			imageLoader.displayImage();
			// The warning row is shown only when isSale is "2" and dockingFlag is "1".
			// refreshTodayUI later sets the same row's visibility from whether there are any
			// screenings.
			if (cinemaInfoByID != null
					&& cinemaInfoByID.getCinema() != null
					&& cinemaInfoByID.getCinema().getIsSale().equals("2")
					&& cinemaInfoByID.getCinema().getDockingFlag().equals("1")
			) {
				rl_warn.setVisibility(View.VISIBLE);
			} else {
				rl_warn.setVisibility(View.GONE);
			}
		}

	}

	

	/**
	 * 刷新今天的场次信息
	 */
	private void refreshTodayUI() {
		// The film name and cinema labels are read back from the views already filled by
		// refreshFilmInfoUI and refreshUI. A new adapter is built on every call with the current
		// selectedIndex, filmPlan and promotion values.
		String filmName = tv_film_name.getText().toString();
		String cinemaAddress = tv_cinema_address.getText().toString();
		String cinemaName = tv_cinema_name.getText().toString();
		String cType="";
		if(cinema_2!=null){
		  cType = cinema_2.getCtype();
		}
		 todayAdapter = new CinemaInfoTodayListViewAdapter(context, handler,
		 filmPlanListToday, filmName, cinemaAddress,cinemaName,cinemaInfoByID,promotion,promotionType,promotionValue,selectedIndex,filmPlan,cType);
			lv_today.setAdapter(todayAdapter);
			// A null or empty list shows the no-data image and hides both the list and the warning
			// row.
			if (filmPlanListToday == null ||filmPlanListToday.size() == 0 ) {
				iv_day_plan_no_data.setVisibility(View.VISIBLE);
				lv_today.setVisibility(View.GONE);
				rl_warn.setVisibility(View.GONE);
			}else{
			iv_day_plan_no_data.setVisibility(View.GONE);
			lv_today.setVisibility(View.VISIBLE);
			rl_warn.setVisibility(View.VISIBLE);
			}
		sv.smoothScrollTo(0, 0);
	}

	/**
	 * 刷新明天的场次信息
	 */
	private void refreshTomorrowUI() {
		// Draws tomorrow's list the same way, but without the selected index, plan or cinema type
		// that the today adapter receives.
		String filmName = tv_film_name.getText().toString();
		String cinemaAddress = tv_cinema_address.getText().toString();
		String cinemaName = tv_cinema_name.getText().toString();

		tomorrowAdapter = new CinemaInfoTomorrowListViewAdapter(context,
				handler, filmPlanListTomorrow, filmName, cinemaAddress,cinemaName,cinemaInfoByID,promotion,promotionType,promotionValue);
		lv_tomorrow.setAdapter(tomorrowAdapter);
		if (filmPlanListTomorrow == null || filmPlanListTomorrow.size() == 0) {
			iv_day_plan_no_data.setVisibility(View.VISIBLE);
			lv_tomorrow.setVisibility(View.GONE);
			rl_warn.setVisibility(View.GONE);
		}else{
			iv_day_plan_no_data.setVisibility(View.GONE);
			lv_tomorrow.setVisibility(View.VISIBLE);
			rl_warn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 刷新后天的场次信息
	 */
	private void refreshAfterTomorrowUI() {
		// Draws the day-after-tomorrow list the same way as refreshTomorrowUI, from its own list
		// and views.
		String filmName = tv_film_name.getText().toString();
		String cinemaAddress = tv_cinema_address.getText().toString();
		String cinemaName = tv_cinema_name.getText().toString();

		afterTomorrowAdapter = new CinemaInfoAfterTomorrowListViewAdapter(
				context, handler, filmPlanListAfterTomorrow, filmName,
				cinemaAddress,cinemaName,cinemaInfoByID,promotion,promotionType,promotionValue);
		lv_afterTomorrow.setAdapter(afterTomorrowAdapter);
		if (filmPlanListAfterTomorrow == null
				|| filmPlanListAfterTomorrow.size() == 0) {
			iv_day_plan_no_data.setVisibility(View.VISIBLE);
			lv_afterTomorrow.setVisibility(View.GONE);
			rl_warn.setVisibility(View.GONE);
		}else{
			iv_day_plan_no_data.setVisibility(View.GONE);
			lv_afterTomorrow.setVisibility(View.VISIBLE);
			rl_warn.setVisibility(View.VISIBLE);
			
		}

	}

	/**
	 * Stays at -1 until the first gallery selection, then holds the chosen poster's index for the
	 * image adapter.
	 */
	private int selectedPosition = -1;

	/**
	 * 刷新所有在线影片信息
	 */
	private void refreshFilmsLogoUI() {
		// The adapter is rebuilt from the current list and position. When the passed film id is
		// not "-1", the first poster with that film id is selected, which fires the gallery
		// listener and loads its plans; if none matches, the gallery keeps its default selection.
		adapter = new CinemasInfoImageAdapter(context, hotFilmsList,
				selectedPosition);
		gallery.setAdapter(adapter);
		if(hotFilmsList!=null&&!filmIdHomepage.equals("-1")){
			for(int i = 0 ; i < hotFilmsList.size() ; i ++){
				if(hotFilmsList.get(i).getFilmID().equals(filmIdHomepage))
				{
					gallery.setSelection(i);
					return;
				}
			}
		}

	}

	/**
	 * 影片信息显示
	 */
	private void refreshFilmInfoUI(Data data) {

		// The score gets a points suffix, and the format text comes from matching the type id
		// against the MovieType codes.
		tv_film_name.setText(data.getChname());
		tv_film_score.setText(data.getScore() + "分");
		String m_filmType = data.getFilmTypeId();

		String str = "";
		// Each code is turned into a string before comparing, because the film type id arrives as
		// a string. Any id matching none of the three codes shows the "other" description.
		if (("" + MovieType.digital.getCode()).equals(m_filmType)) {
			str = MovieType.digital.getDesc();
		} else if (("" + MovieType.digital3d.getCode()).equals(m_filmType)) {
			str = MovieType.digital3d.getDesc();
		} else if (("" + MovieType.imax.getCode()).equals(m_filmType)) {
			str = MovieType.imax.getDesc();
		} else {
			str = MovieType.other.getDesc();
		}
		tv_film_format.setText(str);
	}

	/**
	 * 刷新会员卡布局
	 */
	private void refreshVIPCardUI(boolean refreshMyCard) {
		// Both card buttons are hidden whatever the argument is, so the flag passed by callers
		// does not change the result.
		btn_my_card.setVisibility(View.GONE);
		btn_get_card.setVisibility(View.GONE);
	}

	/**
	 * 加载今天的场次信息,1, 明天的场次信息,2,后天的场次信息,3
	 */
		private void loadDataXDay(int theDay) {
			// The member id stays empty when nobody is logged in. The cinema type is read from the
			// global cinema info, not from cinema_2.
			planDate = DateMillisConvert.getXDAYData(theDay);
			
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			/**
			 * 获取影院的CTYPE
			 */
			String cType=null;
			if(Contant.CinemaInfo.cinemaInfo!=null){
		     cType = Contant.CinemaInfo.cinemaInfo.getCtype();
			}
			/**
			 * 是否登陆并且线下
			 */
			String dataFlag=null;
			// The "offline" flag is sent only when a member is logged in, the login's outline
			// value is "1" and the global cinema type is "17". In every other case the flag is
			// null.
			if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.memberLogin!=null)
			{
				     String outLine = Contant.LoginInfo.memberLogin.getOutline();
				     if(!StringUtil.isEmpty(outLine)&&outLine.equals("1")&&!StringUtil.isEmpty(cType)&&cType.equals("17"))
				     {
				    	 dataFlag="offline";
				     }else{
				    	 dataFlag=null;
				     }
			}
		// planDate is set above even when offline, so a later reply is still compared against the
		// newest selected date.
		if (NetConnectionService.isNetConnected(context) == true) { // 有网
			loadingDialog2.show();
		ServiceClient.getFilmPlan(handler, filmId,
		 cinemaId, planDate, SUCCESS_DATE_PLAN, memberId,dataFlag);
		} else {
		ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
		}

	/**
	 * 加载会员卡
	 */
	private void loadDataGetCard() {
		// Its reply is handled as message 7 in the handler.
		AsyncCinemaLineOnVIPCardTask asyncCinemaLineOnVIPCardTask = new AsyncCinemaLineOnVIPCardTask(
				handler, cinemaId);
		asyncCinemaLineOnVIPCardTask.execute();
	}

	/**
	 * 验证会员卡
	 */
	private void loadDataCheckCardStatus() {
		// When isLogin is true, the member is expected to be set, since its id is read directly;
		// when not logged in, an empty id is sent.
		if (NetConnectionService.isNetConnected(context) == true) { // 有网
			String memberId = "";
			if (Contant.LoginInfo.isLogin) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doCheckCardStatus(handler, SUCCESS_CHECK_CARD,
					memberId, cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 领取卡券
	 */
	private void doMemberCard() {
		// The reply comes back as SUCCESS_GET_CARD, which shows the server message and sets the
		// VIP flag.
		if (NetConnectionService.isNetConnected(context) == true) { // 有网
			String memberId = "";
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			ServiceClient.doApplyMemeberCard(handler, SUCCESS_GET_CARD,
					memberId, cinemaId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private void refreshUIApplayCardListView() {
		// Exceptions from any adapter notification are caught and printed, so a missing adapter
		// does not stop the redraw.
		refreshVIPCardUI(true);
		try {
			todayAdapter.notifyDataSetChanged();
			tomorrowAdapter.notifyDataSetChanged();
			afterTomorrowAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Tab buttons toggle tickets or activities, date labels go through changeTTA with
			// their offset, and the rest open other screens.
			switch (v.getId()) {
			case R.id.btn_tickets:
				changeTicketsBg(true);
				break;
			case R.id.btn_activities:
				changeTicketsBg(false);
				break;
			case R.id.tv_today:
				changeTTA(TODAY);
				break;
			case R.id.tv_tomorrow:
				changeTTA(TOMORROW);
				break;
			case R.id.tv_afterTomorrow:
				changeTTA(AFTERTOMORROW);
				break;
			case R.id.tv_date4:
				changeTTA(DATE_FOUR);
				break;
			case R.id.tv_date5:
				changeTTA(DATE_FIVE);
				break;
			case R.id.tv_date6:
				changeTTA(DATE_SIX);
				break;
			case R.id.tv_date7:
				changeTTA(DATE_SEVEN);
				break;
			case R.id.tv_date8:
				changeTTA(DATE_EIGHT);
				break;
			case R.id.tv_date9:
				changeTTA(DATE_NINE);
				break;
			case R.id.tv_date10:
				changeTTA(DATE_TEN);
				break;
			// The cinema name falls back to an empty string when the details have not arrived.
			case R.id.btn_my_card:
				String cinemaName="";
				if(cinema_2!=null&&cinema_2.getCname()!=null)
				{
					cinemaName = cinema_2.getCname();
				}
				
				ToActivity.goToMyOnlineCardActivity(context, false, cinemaId, cinemaName);
				break;
			case R.id.btn_get_card:
				// Logged-in users go to the card screen; others go to login with this cinema's id.
				if (Contant.LoginInfo.isLogin) {
					String cinema_2Name = "";
					if(cinema_2!=null&&cinema_2.getCname()!=null)
					{
						cinema_2Name = cinema_2.getCname();
					}
					ToActivity.goToReceiveVIPCardActivity(context, false,
							cinema_2Name, cinemaId);
				} else {
					// 跳转到登录界面
					ToActivity.goToLoginActivity(context, false, cinemaId);
				}
				break;
			case R.id.rl_film_name: // 影片名称
				ToActivity.goToMovieInfoActivity(context, false, filmId, 0);
				break;
			case R.id.rl_cinema_info: // 影院
				ToActivity.goToCinemaOfInfoActivity(context,
						false,cinemaId);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 刷新大屏
	 */
	private void refreshImageAdapter()
	{
		// Tells the poster adapter which position is now selected, then redraws the gallery.
		adapter.updateAdapter(selectedPosition);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 数据错误时提示并关闭页面
	 * */
	@SuppressLint("InlinedApi")
	private void catchException()
	{
		// The theme is switched before the builder runs. The dialog cannot be cancelled, so its
		// button, which finishes this screen, is the only way out.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		new  AlertDialog.Builder(context)
		.setTitle("很抱歉")
		.setMessage("没有您选择的影院，请重新选择")
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}
	/**
	 * 设置选中的日期颜色
	 * 
	 * */
	private void setDateTextColor(int which) {
		// selectedIndex is stored before the switch, so even a value outside the ten offsets is
		// kept, with every label left gray.
		selectedIndex=which;
		int gray = getResources().getColor(R.color.coupon_info_gray_666666);
		int red = getResources().getColor(R.color.main_menu_text_selected_red);
		tv_today.setTextColor(gray);
		tv_tomorrow.setTextColor(gray);
		tv_afterTomorrow.setTextColor(gray);
		tv_date4.setTextColor(gray);
		tv_date5.setTextColor(gray);
		tv_date6.setTextColor(gray);
		tv_date7.setTextColor(gray);
		tv_date8.setTextColor(gray);
		tv_date9.setTextColor(gray);
		tv_date10.setTextColor(gray);
		switch (which) {
		case TODAY:
			tv_today.setTextColor(red);
			break;
		case TOMORROW:
			tv_tomorrow.setTextColor(red);
			break;
		case AFTERTOMORROW:
			tv_afterTomorrow.setTextColor(red);
			break;
		case DATE_FOUR:
			tv_date4.setTextColor(red);
			break;
		case DATE_FIVE:
			tv_date5.setTextColor(red);
			break;
		case DATE_SIX:
			tv_date6.setTextColor(red);
			break;
		case DATE_SEVEN:
			tv_date7.setTextColor(red);
			break;
		case DATE_EIGHT:
			tv_date8.setTextColor(red);
			break;
		case DATE_NINE:
			tv_date9.setTextColor(red);
			break;
		case DATE_TEN:
			tv_date10.setTextColor(red);
			break;

		default:
			break;
		}

	}

	/**
	 * 设置选中的日期颜色下的红线
	 * 
	 * */
	private void setDateTextLine(int which) {
		// All bars are cleared to transparent, and then only the selected offset's bar is painted
		// red; an unknown value leaves none painted.
		int d_color = getResources().getColor(R.color.transparent);
		int l_color = getResources().getColor(R.color.main_menu_text_selected_red);
		tv_today_line.setBackgroundColor(d_color);
		tv_tomorrow_line.setBackgroundColor(d_color);
		tv_afterTomorrow_line.setBackgroundColor(d_color);
		tv_date4_line.setBackgroundColor(d_color);
		tv_date5_line.setBackgroundColor(d_color);
		tv_date6_line.setBackgroundColor(d_color);
		tv_date7_line.setBackgroundColor(d_color);
		tv_date8_line.setBackgroundColor(d_color);
		tv_date9_line.setBackgroundColor(d_color);
		tv_date10_line.setBackgroundColor(d_color);
		switch (which) {
		case TODAY:
			tv_today_line.setBackgroundColor(l_color);
			break;
		case TOMORROW:
			tv_tomorrow_line.setBackgroundColor(l_color);
			break;
		case AFTERTOMORROW:
			tv_afterTomorrow_line.setBackgroundColor(l_color);
			break;
		case DATE_FOUR:
			tv_date4_line.setBackgroundColor(l_color);
			break;
		case DATE_FIVE:
			tv_date5_line.setBackgroundColor(l_color);
			break;
		case DATE_SIX:
			tv_date6_line.setBackgroundColor(l_color);
			break;
		case DATE_SEVEN:
			tv_date7_line.setBackgroundColor(l_color);
			break;
		case DATE_EIGHT:
			tv_date8_line.setBackgroundColor(l_color);
			break;
		case DATE_NINE:
			tv_date9_line.setBackgroundColor(l_color);
			break;
		case DATE_TEN:
			tv_date10_line.setBackgroundColor(l_color);
			break;

		default:
			break;
		}

	}
}
