/*
 * Lists the cinemas in the current city that show the film passed in the launching intent, and
 * opens a cinema's info screen when one is tapped. onCreate builds an empty list, then loadData
 * asks ServiceClient for data, and the reply comes back to the shared handler. Each "ok" reply
 * replaces mCinemasList, rebuilds the adapter through initXListView and switches between the list
 * and the no-data image. Pull-to-refresh reloads after a 200 ms delay, and load-more is turned
 * off. The activity adds itself to Contant.activityList in initView and removes the last entry in
 * onDestroy.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.ChooseCinemasListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择影院的界面
 */
public class ChooseCinemasActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private static final String TAG = ChooseCinemasActivity.class.getSimpleName();
    private static int refreshCnt = 0;

    private String filmId;
    private Context context;
    private XListView mListView;
    private List<Data> mCinemasList;
    private Handler mHandler;
    private ArrayList<String> items = new ArrayList<String>();
    private LoadingDialog loadingDialog;

    private ChooseCinemasListViewAdapter mAdapter;
    private ImageView iv_default_no_data;


    private int start = 0;


    private final int SUCCESS_CINEMASLIST = 10001;

    /**
     * Runs on the main thread when the cinema-list request finishes; a reply whose status is not
     * "ok" keeps the current list on screen.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_CINEMASLIST:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId = (CinemaListByCityIdAndFilmId) msg.obj;
                    if (cinemaListByCityIdAndFilmId != null) {
                        if (cinemaListByCityIdAndFilmId.getStatus().equals("ok")) {
                            // Replaces the list rather than appending to it, then builds a fresh
                            // adapter around the new data.
                            mCinemasList = cinemaListByCityIdAndFilmId.getData();
                            initXListView();
                            // Null or empty data hides the list and shows the placeholder image
                            // instead.
                            if (mCinemasList != null && mCinemasList.size() != 0) {
                                iv_default_no_data.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                iv_default_no_data.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }

                        }

                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }

    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.choose_cinemas_activity);
        context = this;
        setTitleText(context.getResources().getString(R.string.choose_cinemas));
        filmId = getIntent().getExtras().getString("bundle_key_filmid");
        initView();
        initXListView();
        loadData();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        // Removes the most recently added entry rather than this instance, pairing with the add in
        // initView.
        Contant.activityList.remove(Contant.activityList.size() - 1);

    }

    /**
     * Runs at creation and after every successful reply, so the adapter, the listener and the
     * click handler are set up again each time.
     */
    private void initXListView() {

        geneItems();
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(false);// 设置是否启用上拉加载
        mListView.setPullRefreshEnable(true);// 设置是否启用下拉刷新
        mAdapter = new ChooseCinemasListViewAdapter(context, mCinemasList);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();

        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions are shifted down by one, so position 3 opens index 2; position
                        // 0 also maps to index 0.
                        int mPos = 0;
                        if (position >= 1) {
                            mPos = position - 1;
                        }
                        ToActivity.goToCinemaInfoActivity(context, false, mCinemasList.get(mPos).getCinemaId(), filmId);
                    }
                });
    }

    private void geneItems() {
        for (int i = 0; i != 20; ++i) {
            items.add("refresh cnt " + i);
        }
    }

    /**
     * Ends both the refresh and the load-more indicators and sets the refresh-time label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // onLoad runs right after loadData starts its asynchronous request, so the refresh
        // indicator stops before the new data arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                onLoad();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {

        // Fetches nothing: it only redraws the current data and tells the user there is no more.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mAdapter.notifyDataSetChanged();
                onLoad();
                ToastUtil.showMessage(context, "没有更多");
            }
        }, 200);
    }

    private void loadData() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The city comes from the shared Contant.CityInfo, and the film from the intent extra
            // read in onCreate.
            ServiceClient.getCinemaListByCityIdAndFilmId(handler, SUCCESS_CINEMASLIST, Contant.CityInfo.cityId, filmId);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void initView() {
        if (Contant.activityList == null) {
            Contant.activityList = new ArrayList<>();
        }
        Contant.activityList.add(this);
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        // Starts with an empty list so the first initXListView gets non-null adapter data before
        // any reply arrives.
        mCinemasList = new ArrayList<>();
        iv_default_no_data = (ImageView) findViewById(R.id.iv_default_no_data);
    }


}
