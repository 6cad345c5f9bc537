/*
 * Shows the details of one voucher fetched by its id: validity period, film scope, cinema scope
 * and optional session-time limits. onCreate builds the views and then requests the card, and the
 * reply comes back on the handler as SUCCESS, which stores the card and its lists and calls
 * refreshUI to fill the screen. When the cinema scope is limited, refreshUI starts a location
 * lookup whose SUCCESS_LOCATION reply stores the position, computes each cinema's distance and
 * re-sorts the cinema list nearest first. The "more" links pass the film list, or the cinemas with
 * the last known coordinates, to other screens. The activity adds itself to Contant.activityList
 * when its views are built and removes the list's last entry in onDestroy.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.CinemaLists;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.CouponInfoFilmScopeListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.CouponInfoSessionTimeScopeListViewAdapter;
import cinema.cn.vcfilm.ui.adapter.RedPackageMatchCinemaAdapter;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCard;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCinema;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;
import ixravia.cn.vcfilm.base.bean.redpackagecinemas.Cinemas;
import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;

import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CouponInfoActivity extends BaseActivity {
    private String TAG = CouponInfoActivity.class.getSimpleName();
    private Context context;
    private LoadingDialog loadingDialog;
    private ListViewForScrollView lv_film_scope;//影片范围
    private ListViewForScrollView lv_cinema_scope;//影院范围
    private ListViewForScrollView lv_session_time;//场次时间
    private RelativeLayout rl_cinema_all, rl_film_all;//全部影院/影片
    private ImageView image_view_right_arrow, image_view_right_arrow_film;//全部影院右箭头
    private TextView tv_more, tv_more_film;//查看更多影院右箭头,文字 查看更多影片右箭头,文字
    private ScrollView sv;
    private TextView tv_valid, tv_session_time_title, tv_money_title;//有效期
    private CouponCard couponCard;
    private List<CouponCinema> couponCinemaList;
    /**
     * couponFilmList1 is a separate list holding a copy of the card's films, built on each
     * successful reply and handed to the "more films" screen.
     */
    private List<CouponFilm> couponFilmList, couponFilmList1;
    private List<TimeList> timeList;
    private String couponId;
    private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;
    private CouponInfoSessionTimeScopeListViewAdapter sessionTimeScopeListViewAdapter;
    private RedPackageMatchCinemaAdapter matchCinemaAdapter;

    /**
     * Message codes: SUCCESS marks the voucher-detail reply from ServiceClient, and
     * SUCCESS_LOCATION marks the location result from BaiduLocation.
     */
    private final int SUCCESS = 10001;
    private final int SUCCESS_LOCATION = 10002;
    /**
     * Static, so the last fix is shared by every instance of this activity and outlives it; it
     * stays null until the first SUCCESS_LOCATION message arrives.
     */
    private static BDLocation location = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.coupon_info_activity);
        context = this;
        setTitleText(getString(R.string.coupon_info_title));
        setBgColor(context.getResources().getColor(R.color.cinema_info_gray_bg));
        // The voucher id comes from the launching intent's extras under "bundle_key_coupon_id" and
        // is sent with the request in getCouponCardById.
        couponId = getIntent().getExtras().getString("bundle_key_coupon_id");
        // initView must run before the request, because the reply handler uses loadingDialog, the
        // adapters and the views it creates.
        initView();
        getCouponCardById();
    }

    private void initView() {
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.add(this);
        // The lists start empty so the film adapter has a list to bind before any data arrives;
        // the handler later replaces these references with the card's own lists.
        couponFilmList = new ArrayList<>();
        couponCinemaList = new ArrayList<>();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        lv_film_scope = (ListViewForScrollView) findViewById(R.id.lv_film_scope);
        lv_cinema_scope = (ListViewForScrollView) findViewById(R.id.lv_cinema_scope);
        lv_session_time = (ListViewForScrollView) findViewById(R.id.lv_session_time);
        sv = (ScrollView) findViewById(R.id.sv);
        tv_valid = (TextView) findViewById(R.id.tv_valid);
        tv_session_time_title = (TextView) findViewById(R.id.tv_session_time_title);
        tv_money_title = (TextView) findViewById(R.id.tv_money_title);
        rl_film_all = (RelativeLayout) findViewById(R.id.rl_film_all);
        rl_cinema_all = (RelativeLayout) findViewById(R.id.rl_cinema_all);
        image_view_right_arrow = (ImageView) findViewById(R.id.image_view_right_arrow);
        image_view_right_arrow_film = (ImageView) findViewById(R.id.image_view_right_arrow_film);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new MyClick());
        tv_more_film = (TextView) findViewById(R.id.tv_more_film);
        tv_more_film.setOnClickListener(new MyClick());
        filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context, couponFilmList, false);
        lv_film_scope.setAdapter(filmScopeAdapter);
        // timeList is still null here; refreshSessionTimeListView later supplies the real list
        // through update.
        sessionTimeScopeListViewAdapter = new CouponInfoSessionTimeScopeListViewAdapter(context, timeList);
        lv_session_time.setAdapter(sessionTimeScopeListViewAdapter);
        sv.smoothScrollTo(0, 0);
    }

    /**
     * Handles the two "more" links: cinemas go out with the current coordinates, films go out as
     * the copied couponFilmList1.
     */
    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_more:
                    // Coordinates are sent as strings and stay empty when no location has arrived
                    // yet.
                    String lati = "", longi = "";
                    if (location != null) {
                        lati = location.getLatitude() + "";
                        longi = location.getLongitude() + "";

                    }
                    ToActivity.goToMoreCinemasActivity(context, false, toCinemaLists(), lati, longi);
                    break;
                case R.id.tv_more_film:
                    ToActivity.goToMoreFilmsActivity(context, false, couponFilmList1);
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so the views can be changed here directly.
            switch (msg.what) {
                case SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A null reply only dismisses the dialog and leaves the screen unchanged.
                    CouponCardById couponCardById = (CouponCardById) msg.obj;
                    if (couponCardById != null) {
                        // Only an "ok" status updates the fields; any other status shows the
                        // server message from getMeg as a toast.
                        if (couponCardById.getStatus().equals("ok")) {
                            couponCard = couponCardById.getCouponCard();
                            couponFilmList = couponCardById.getCouponCard().getCouponFilm();
                            couponCinemaList = couponCardById.getCouponCard().getCouponCinema();
                            couponFilmList1 = new ArrayList<>();
                            if (couponFilmList != null) {
                                couponFilmList1.addAll(couponFilmList);
                            }
                            HLog.d(TAG, "");
                            refreshUI();
                        } else {
                            ToastUtil.showMessage(context, couponCardById.getMeg());
                        }
                    }
                    break;
                case SUCCESS_LOCATION:
                    location = (BDLocation) msg.obj;
                    refreshCinemaListView();

                    break;
                default:
                    break;

            }
            // refreshUI reads couponCard and the two lists set just above, so they must be
            // assigned before it is called.
            super.handleMessage(msg);
        }
    };


    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Fills the screen from couponCard in fixed steps: title by payer, the validity text, the
        // film section, the cinema section and then the session-time section. Each scope value "1"
        // shows the "all" row, and any other value shows the list.
        String start = "";
        String end = "";
        String filmScope = "";
        String cinemaScope = "";
        String temp_valid;
        String playtimeLimit = "";
        // payer 0 selects the first title and any value above 1000 selects the cinema voucher
        // title; values from 1 to 1000, or negative ones, leave the layout's default text.
        int payer = Integer.parseInt(couponCard.getPayer());
        if (payer == 0) {
            tv_money_title.setText("VC电影代金券");
        } else if (payer > 1000) {
            tv_money_title.setText("影院代金券");
        }

        if (couponCard != null) {
            start = couponCard.getUseStartTime();
            end = couponCard.getUseEndTime();
            filmScope = couponCard.getFilmScope();
            cinemaScope = couponCard.getCinemaScope();
            playtimeLimit = couponCard.getPlaytimeLimit();//代金券是否限制场次，1=是
            // Reformats both times through DateTimeUtil; if either conversion throws, the raw
            // server strings are shown instead.
            try {
                Date date_start = DateTimeUtil.ConverToDate(start);
                Date date_end = DateTimeUtil.ConverToDate(end);
                start = DateTimeUtil.ConverToString(date_start);
                end = DateTimeUtil.ConverToString(date_end);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // For example, start "A" and end "B" display as "A至B".
        temp_valid = start + "至" + end;
        tv_valid.setText(temp_valid);

        if (filmScope.equals("1")) {
            rl_film_all.setVisibility(View.VISIBLE);
            lv_film_scope.setVisibility(View.GONE);
        } else {
            rl_film_all.setVisibility(View.GONE);
            lv_film_scope.setVisibility(View.VISIBLE);
            // The "more films" link shows only when there are more than two films, so three films
            // show it and two do not.
            if (couponFilmList != null && couponFilmList.size() > 2) {
                image_view_right_arrow_film.setVisibility(View.VISIBLE);
                tv_more_film.setVisibility(View.VISIBLE);
            } else {
                image_view_right_arrow_film.setVisibility(View.GONE);
                tv_more_film.setVisibility(View.GONE);
            }
            // Tapping a film opens its detail screen; jumpToMovieInfoActivity picks the screen
            // type from the film's plan and release date.
            lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CouponFilm couponFilm = filmScopeAdapter.getItem(position);
                    jumpToMovieInfoActivity(couponFilm);

                }
            });

            refreshFilmScopeListView();
        }
        if (cinemaScope.equals("1")) {
            rl_cinema_all.setVisibility(View.VISIBLE);
            lv_cinema_scope.setVisibility(View.GONE);
        } else {
            rl_cinema_all.setVisibility(View.GONE);
            lv_cinema_scope.setVisibility(View.VISIBLE);
            // Same threshold as films: the "more" link and its arrow appear only for three or more
            // cinemas.
            if (couponCinemaList.size() > 2) {
                tv_more.setVisibility(View.VISIBLE);
                image_view_right_arrow.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
                image_view_right_arrow.setVisibility(View.GONE);
            }
            // The first adapter fill uses the server order, because no distances exist yet;
            // refreshCinemaListView re-sorts once a location arrives.
            matchCinemaAdapter = new RedPackageMatchCinemaAdapter(context, toCinemaList());
            lv_cinema_scope.setAdapter(matchCinemaAdapter);
            lv_cinema_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cinemas c = matchCinemaAdapter.getItem(position);
                    // "-1" is passed as the last argument when the cinema detail screen is opened
                    // from here.
                    ToActivity.goToCinemaInfoActivity(context, false, c.getCinemaId(), "-1");
                }
            });
            // Location is requested only for a limited cinema scope, so matchCinemaAdapter is
            // non-null whenever SUCCESS_LOCATION is handled.
            startLocation();
        }
        try {
            // The session section shows only when playtimeLimit is "1"; any exception thrown while
            // reading or showing the list hides the section as well.
            if (playtimeLimit.equals("1") && playtimeLimit != null && !playtimeLimit.equals("")) {
                timeList = couponCard.getTimeList();
                tv_session_time_title.setVisibility(View.VISIBLE);
                lv_session_time.setVisibility(View.VISIBLE);
                refreshSessionTimeListView();
            } else {
                tv_session_time_title.setVisibility(View.GONE);
                lv_session_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tv_session_time_title.setVisibility(View.GONE);
            lv_session_time.setVisibility(View.GONE);
        }

    }

    /**
     * 定位
     */
    private void startLocation() {
        // Without a network no request is made, location stays as it was, and the cinema list
        // keeps the server order.
        if (NetConnectionService.isNetConnected(context)) {
            // BaiduLocation reports back through the handler with the SUCCESS_LOCATION code, and
            // the handler casts the message object to BDLocation.
            new BaiduLocation(context, SUCCESS_LOCATION, handler);
        }
    }


    /**
     * 刷新影院列表
     */
    private void refreshCinemaListView() {
        // The null check skips re-sorting when the cinema list was never shown, that is when
        // cinemaScope was "1".
        if (matchCinemaAdapter != null) {
            for (CouponCinema couponCinema : couponCinemaList) {
                countDistance(couponCinema);
            }
            // Sorts nearest first after truncating each distance to int, for example 800.2 against
            // 1200.7 gives 800 − 1200 = −400, so the 800 cinema comes first.
            Collections.sort(couponCinemaList, new Comparator<CouponCinema>() {
                @Override
                public int compare(CouponCinema cinemas, CouponCinema t1) {
                    return (int) cinemas.getDistance() - (int) t1.getDistance();
                }
            });
            // toCinemaList is rebuilt from the list sorted just above, so the adapter receives
            // cinemas in distance order.
            matchCinemaAdapter.update(location, toCinemaList());
            matchCinemaAdapter.notifyDataSetChanged();

        }
    }


    /**
     * 计算影院与我的距离
     */

    private double countDistance(CouponCinema couponCinema) {
        // 99999999 is the default distance for a cinema without both coordinates, so such cinemas
        // sort after every cinema with a computed distance.
        double distance = 99999999;
        boolean flag = (location.getLatitude() + "").equals("");
        if (!flag) {
            flag = (location.getLongitude() + "").equals("");
            if (!flag) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                // The cinema's coordinates arrive as strings and are parsed with
                // Double.parseDouble before being passed to BaiduLocation.getDistanceDouble.
                if (!StringUtils.isEmpty(couponCinema.getLatitude())
                        && !StringUtils.isEmpty(couponCinema.getLongitude())) {
                    String clat = couponCinema.getLatitude();
                    String clon = couponCinema.getLongitude();
                    distance = BaiduLocation.getDistanceDouble(lat, lon, Double
                            .parseDouble(clat), Double.parseDouble(clon));
                }

            }
        }
        // The result is stored on the CouponCinema itself, and the sort in refreshCinemaListView
        // reads it back from there.
        couponCinema.setDistance(distance);

        return distance;
    }

    /**
     * 场次ListView刷新
     */
    private void refreshSessionTimeListView() {
        // timeList is assigned in refreshUI only when the card limits sessions, so the update is
        // skipped while it is null.
        if (timeList != null) {
            sessionTimeScopeListViewAdapter.update(timeList);
            sessionTimeScopeListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 影片范围ListView刷新
     */
    private void refreshFilmScopeListView() {
        if (couponFilmList != null) {
            filmScopeAdapter.update(couponFilmList, false);
            filmScopeAdapter.notifyDataSetChanged();
        }
    }


    @SuppressLint("SimpleDateFormat")
    private void jumpToMovieInfoActivity(CouponFilm couponFilm) {
        // Type 1 is the default; type 2 is chosen only when plan is 0 and the release date is
        // later than now. A release date that fails to parse leaves millionSeconds at 0, which is
        // never in the future, so the type stays 1.
        int type = 1;
        int plan = Integer.parseInt(couponFilm.getPlan());
        String fshowTime = couponFilm.getFshowtime();
        long millionSeconds = 0;
        // fshowtime is expected in "yyyy-MM-dd" form, and only the date part decides the
        // comparison.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {

            millionSeconds = sdf.parse(fshowTime).getTime();//毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (plan > 0) {
            type = 1;
        } else if (plan == 0 && millionSeconds > new Date().getTime()) {
            type = 2;
        }
        ToActivity.goToMovieInfoActivity(context, false, couponFilm.getFilmId(), type);
    }

    /**
     * 代金券详情通过代金券id
     */
    private void getCouponCardById() {
        // The dialog is shown before the request, and the SUCCESS branch of the handler dismisses
        // it.
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The request is sent only when Contant.LoginInfo reports a logged-in user with a
            // non-null member.
            if (Contant.LoginInfo.isLogin) {
                if (Contant.LoginInfo.member != null) {
                    ServiceClient.getCouponCardById(handler, SUCCESS, couponId);
                }
            }
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }


    /**
     * CouponCinema转Cinemas
     */
    private List<Cinemas> toCinemaList() {
        // Copies the address, id, name, latitude and longitude of each CouponCinema into a Cinemas
        // for the match adapter, keeping the order of couponCinemaList.
        List<Cinemas> cinemaList = new ArrayList<Cinemas>();
        for (CouponCinema couponCinemaList : couponCinemaList) {
            Cinemas cinemas = new Cinemas();
            cinemas.setAddress(couponCinemaList.getAddress());
            cinemas.setCinemaId(couponCinemaList.getCinemaId());
            cinemas.setCinemaName(couponCinemaList.getCinemaName());
            cinemas.setLatitude(couponCinemaList.getLatitude());
            cinemas.setLongitude(couponCinemaList.getLongitude());
            cinemaList.add(cinemas);
        }

        return cinemaList;
    }

    /**
     * CouponCinema转CinemaLists
     */

    private ArrayList<CinemaLists> toCinemaLists() {
        // Same field copy as toCinemaList, but into CinemaLists for the "more cinemas" screen, so
        // that screen gets the current order, sorted by distance if a location has arrived.
        ArrayList<CinemaLists> cinemaList = new ArrayList<>();
        for (CouponCinema couponCinemaList : couponCinemaList) {
            CinemaLists cinemas = new CinemaLists();
            cinemas.setAddress(couponCinemaList.getAddress());
            cinemas.setCinemaId(couponCinemaList.getCinemaId());
            cinemas.setCinemaName(couponCinemaList.getCinemaName());
            cinemas.setLatitude(couponCinemaList.getLatitude());
            cinemas.setLongitude(couponCinemaList.getLongitude());
            cinemaList.add(cinemas);
        }

        return cinemaList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        // Removes the last entry of the shared list, pairing with the add made in initView.
        Contant.activityList.remove(Contant.activityList.size() - 1);
        // Clearing every pending message stops a late network or location reply from reaching
        // views of the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
