/*
 * Lists the cinemas of a city passed in through the intent and makes the tapped one the app-wide
 * current cinema. onCreate loads the list through ServiceClient. The reply comes back to MyHandler
 * as SUCCESS_CINEMAS and fills cinemaList for the adapter. A tap writes the city and cinema into
 * the shared Contant globals, saves them to preferences, then requests the cinema's details.
 * Either the SUCCESS_CINEMA_INFO reply or a missing network ends in goToMain.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.model.MCity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaListByCityId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的影院（选中后成为当前影院，回到首页）
 */
public class ChooseCinemasFromCityActivity extends BaseActivity {
    /**
     * Request codes passed to ServiceClient and read back as msg.what in MyHandler, so they must
     * stay distinct.
     */
    private static final int SUCCESS_CINEMAS = 1;     // 城市的影院列表
    private static final int SUCCESS_CINEMA_INFO = 2; // 选中影院的详情

    private Context context;
    private ListView lv;
    private ImageView iv_default_no_data;
    private LoadingDialog loadingDialog;
    private MCity mCity;                              // 选中的城市
    /**
     * Backing list for CinemasAdapter and for item clicks. It is only refilled through
     * refreshList, which also notifies the adapter.
     */
    private List<CinemaList> cinemaList = new ArrayList<CinemaList>();
    private CinemasAdapter adapter;
    /**
     * The handler holds the activity weakly, so a late reply does not keep a finished activity
     * alive; such replies are ignored.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.choose_cinemas_from_activity);
        context = this;
        // Requires the starting intent to carry extras with an MCity under this key.
        mCity = (MCity) getIntent().getExtras().getSerializable("bundle_key_mcity");
        setTitleText(getString(R.string.choose_cinemas));
        initView();
        loadData();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        lv = (ListView) findViewById(R.id.lv);
        iv_default_no_data = (ImageView) findViewById(R.id.iv_default_no_data);
        adapter = new CinemasAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cinemaList directly, which matches the adapter because
                // getCount and getItem use the same list.
                chooseCinema(cinemaList.get(position));
            }
        });
    }

    /**
     * 加载所选城市的影院
     */
    private void loadData() {
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // 影院列表按当前城市查询: 查询时换成所选城市, 发出请求后恢复(选中影院后才切换城市)
            String currentCityId = Contant.CityInfo.cityId;
            Contant.CityInfo.cityId = mCity.getCityId();
            ServiceClient.getCinemasListByCityId(mHandler, SUCCESS_CINEMAS);
            Contant.CityInfo.cityId = currentCityId;
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 选中影院: 成为当前城市和影院, 保存后取影院详情再回到首页
     */
    private void chooseCinema(CinemaList cinema) {
        Contant.CityInfo.cityId = mCity.getCityId();
        Contant.CityInfo.cityName = mCity.getCityName();
        Contant.CinemaInfo.cinemaId = cinema.getId();
        Contant.CinemaInfo.cinemaName = cinema.getCname();
        Contant.CinemaInfo.cinemaTel = StringUtil.checkNull(cinema.getTel());
        // Cleared so details of the previously chosen cinema do not linger. It is set again only
        // when the detail reply succeeds.
        Contant.CinemaInfo.cinemaInfo = null;
        // Saved before the network check, so the choice persists even offline, where goToMain
        // follows at once.
        saveCinema();

        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ServiceClient.getCinemaInfo(mHandler, SUCCESS_CINEMA_INFO, Contant.CinemaInfo.cinemaId);
        } else {
            goToMain();
        }
    }

    /**
     * 保存选中的城市和影院（启动时由MyApplication读取）
     */
    private void saveCinema() {
        SharedPreferences sp = getSharedPreferences("city_name", MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the detail request or the
        // move to the main screen.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city_name", Contant.CityInfo.cityName);
        editor.putString("city_id", Contant.CityInfo.cityId);
        editor.putString("cinema_id", Contant.CinemaInfo.cinemaId);
        editor.putString("cinema_name", Contant.CinemaInfo.cinemaName);
        editor.putString("cinema_tel", Contant.CinemaInfo.cinemaTel);
        editor.commit();
    }

    /**
     * 回到首页（关闭城市列表）
     */
    private void goToMain() {
        // Finishes the city list screen and clears its static reference, so a later call does not
        // finish it again.
        if (CityListActivity.activity != null) {
            CityListActivity.activity.finish();
            CityListActivity.activity = null;
        }
        ToActivity.goToMainActivity(context, true);
    }

    /**
     * A null list from a failed reply empties the screen. An empty result shows the no-data image
     * instead of the list. For example, 3 cinemas make the list visible and hide the image, while
     * null leaves 0 items and shows the image.
     */
    private void refreshList(List<CinemaList> list) {
        cinemaList.clear();
        if (list != null) {
            cinemaList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (cinemaList.size() > 0) {
            lv.setVisibility(View.VISIBLE);
            iv_default_no_data.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.GONE);
            iv_default_no_data.setVisibility(View.VISIBLE);
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<ChooseCinemasFromCityActivity> mActivityReference;

        MyHandler(ChooseCinemasFromCityActivity activity) {
            mActivityReference = new WeakReference<ChooseCinemasFromCityActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooseCinemasFromCityActivity activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                // Every reply closes the loading dialog before its case is handled, because each
                // request opened it first.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case SUCCESS_CINEMAS:
                        CinemaListByCityId cinemas = (CinemaListByCityId) msg.obj;
                        // Success needs status "ok". Any other reply clears the list and toasts
                        // the server message if one is present.
                        if (cinemas != null && "ok".equals(cinemas.getStatus())) {
                            activity.refreshList(cinemas.getData());
                        } else {
                            activity.refreshList(null);
                            if (cinemas != null && !StringUtil.isEmpty(cinemas.getMeg())) {
                                ToastUtil.showMessage(activity.context, cinemas.getMeg());
                            }
                        }
                        break;
                    case SUCCESS_CINEMA_INFO:
                        CinemaInfoByID cinemaInfoByID = (CinemaInfoByID) msg.obj;
                        // A failed or empty detail reply still goes to the main screen, just
                        // without cinemaInfo, which chooseCinema already set to null.
                        if (cinemaInfoByID != null && "ok".equals(cinemaInfoByID.getStatus())
                                && cinemaInfoByID.getCinema() != null) {
                            Contant.CinemaInfo.cinemaInfo = cinemaInfoByID.getCinema();
                        }
                        activity.goToMain();
                        break;
                }
            }
        }
    }

    /**
     * 影院列表
     */
    private class CinemasAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cinemaList.size();
        }

        @Override
        public Object getItem(int position) {
            return cinemaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, not cinema ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and then reused. The ViewHolder tag saves repeated
            // findViewById calls on recycled rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.choose_cinemas_list_from_city_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CinemaList cinema = cinemaList.get(position);
            holder.tv_name.setText(StringUtil.checkNull(cinema.getCname()));
            holder.tv_address.setText(StringUtil.checkNull(cinema.getAddress()));
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;
            TextView tv_address;
        }
    }
}
