/*
 * Shows a scrollable list of cities grouped by sort letter, with a letter bar for jumping between
 * groups, and opens cinema selection for the city the user taps. onCreate shows a loading dialog
 * and asks ServiceClient2 for the city groups, and the reply comes back to mHandler as
 * CITY_SUCCESS. The handler flattens the groups into CityModel rows, sets the letter bar, builds
 * the layout, installs the adapter and then starts a Baidu location request, whose result returns
 * to the same handler as LOCATION_SUCCESS. letterList is shared with the city-id lookup, and
 * mCityNames with the located-city check. alphaIndexer and sections, built by the adapter, are
 * read by the letter-bar listener.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.city.model.CityModel;
import cinema.cn.vcfilm.city.view.MyLetterListView;
import cinema.cn.vcfilm.model.MCity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient2;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.CityIdName;
import ixravia.cn.vcfilm.base.bean.Citys;
import ixravia.cn.vcfilm.base.bean.ticketcitygroup.TicketCityGroup;

import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListActivity extends BaseActivity {
    public static final int SUCCESS = 0;
    /**
     * Passed to BaiduLocation as the message code so the location result is posted back to
     * mHandler under this value.
     */
    private static final int LOCATION_SUCCESS = 10001;
    /**
     * Passed to ServiceClient2.getTicketCity so the city reply is posted back to mHandler under
     * this value.
     */
    private static final int CITY_SUCCESS = 10002;

    /**
     * Static reference to the most recently created instance, assigned in onCreate so code outside
     * this class can reach the screen.
     */
    public static Activity activity;
    private MyLetterListView letterListView;
    private ListView mCityLit;
    /**
     * Maps a sort letter to the list position of the first city in its group; each new ListAdapter
     * replaces it.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Sized to the list, but only the first position of each group holds a letter; the rest stay
     * null.
     */
    private String[] sections;
    private LoadingDialog loadDialog;
    private Context context;
    private Handler handler;
    private OverlayThread overlayThread;
    private TextView overlay;
    private ArrayList<CityModel> mCityNames;
    private BaseAdapter adapter;
    private TextView tv_city;
    private RelativeLayout rl_selected_city;//用来获取当前点击的城市
    private RelativeLayout rl_location_city;
    private LinearLayout ll_locationing;
    private LinearLayout ll_location_result;
    private TextView tv_location_city_result;
    private TextView location_without_result;
    private TextView tv_location_tip;
    private TextView tv_refresh;
    /**
     * Letters shown on the right-hand bar: "#" first, then only the letters whose group has at
     * least one city.
     */
    private List<String> letterStrList;
    /**
     * Per-letter city lists in the order of the getA..getZ getters, so index i lines up with
     * Contant.alphabet[i]; the id lookup relies on this.
     */
    private List<List<CityIdName>> letterList;
    private SQLiteDatabase database;
    private boolean isToMenu = true;// 判断跳转的页面，是从menu页面跳转过来，还是从第一次启动页面跳转过来的
    private boolean isLocationFail = true; // 判断是否定位失败，true代表定位失败，false代表定位成功
    private boolean isLocating = false; // 判断是否正在定位中

    /**
     * Both temp fields are filled only by checkCityIsExist, from the first list city that matches
     * the located name.
     */
    private String citySortNameTemp;// 定位后所找到的城市首字母
    private String cityNameTemp;    // 定位后所找到的城市名称

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // If the intent carries no extras, getExtras() returns null and the call throws; the catch
        // then leaves isToMenu at its default of true.
        try {
            Intent intent = new Intent();
            isToMenu = getIntent().getExtras().getBoolean("bundle_key_istomenu");//获得跳转本页面时所传过来的值，表示是那个页面跳转过来的
        } catch (Exception e) {
        }
        // The dialog stays up until the city reply is handled in mHandler, or until loadData finds
        // no network.
        loadDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
        loadDialog.show();
        loadData();
    }

    /**
     * Must run before setAdapter, because mCityLit is only looked up here through initView after
     * the layout is set.
     */
    private void initData() {
        baseSetContentView(R.layout.city_list);
        initView();
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());//为右边字母导航条绑定监听事件
        alphaIndexer = new HashMap<String, Integer>();//导航字母索引
        // Used only to hide the letter overlay after a delay, via overlayThread.
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        mCityLit.setOnItemClickListener(new CityListOnItemClick());
    }

    /**
     * Created while the activity is constructed on the main thread, so both the location and the
     * city replies are handled on the UI thread and can touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOCATION_SUCCESS:
                    // A null location object is treated the same as a failed fix.
                    BDLocation location = (BDLocation)msg.obj;
                    if(location != null){
                        dealLocationInfo(location);
                    }else{
                        dealLocationFail();
                    }
                    // Cleared only after a result arrives, so startLocation refuses to start a
                    // second request while one is pending.
                    isLocating = false;
                    break;
                case CITY_SUCCESS:
                    TicketCityGroup data = (TicketCityGroup)msg.obj;
                    // On a null reply or any status other than "ok", mCityNames keeps its earlier
                    // value (null on first load) and the letter bar is not changed.
                    if(data != null && !StringUtil.isEmpty(data.getStatus()) && data.getStatus().equals("ok")){
                        if(data.getCitys() != null){
                            mCityNames = getCityNames(data.getCitys());
                            String[] temp = list2Array(letterStrList);
                            MyLetterListView.letters = null;
                            MyLetterListView.letters = temp;
                        }

                    }
                    // Runs even on a failed reply, so the layout still appears; setAdapter then
                    // does nothing because the list is null.
                    initData();
                    setAdapter(mCityNames);
                    if(loadDialog!=null)
                        loadDialog.dismiss();
                    // Location starts only after the list is loaded, so checkCityIsExist has
                    // cities to match against.
                    startLocation();
                    break;
            }
        }
    };

    /**
     * Flattens the per-letter groups into one ordered list and rebuilds letterList and
     * letterStrList as a side effect. Example: A holds 2 cities, B is null and C holds 1. The
     * result has 3 rows with sort keys alphabet[0], alphabet[0] and alphabet[2], and letterStrList
     * becomes "#", alphabet[0], alphabet[2].
     */
    private ArrayList<CityModel> getCityNames(Citys citys) {
        ArrayList<CityModel> names = new ArrayList<CityModel>();
        CityModel cityModel;
        List<String> temp = new ArrayList<String>();
        letterList = new ArrayList<List<CityIdName>>();
        letterStrList = new ArrayList<String>();
        letterStrList.add("#");
        letterList.add(citys.getA());
        letterList.add(citys.getB());
        letterList.add(citys.getC());
        letterList.add(citys.getD());
        letterList.add(citys.getE());
        letterList.add(citys.getF());
        letterList.add(citys.getG());
        letterList.add(citys.getH());
        letterList.add(citys.getI());
        letterList.add(citys.getJ());
        letterList.add(citys.getK());
        letterList.add(citys.getL());
        letterList.add(citys.getM());
        letterList.add(citys.getN());
        letterList.add(citys.getO());
        letterList.add(citys.getP());
        letterList.add(citys.getQ());
        letterList.add(citys.getR());
        letterList.add(citys.getS());
        letterList.add(citys.getT());
        letterList.add(citys.getU());
        letterList.add(citys.getV());
        letterList.add(citys.getW());
        letterList.add(citys.getX());
        letterList.add(citys.getY());
        letterList.add(citys.getZ());

        for (int i = 0; i < letterList.size(); i++) {
            // The null check in the loop condition skips a letter whose group is absent from the
            // reply.
            for (int j = 0; letterList.get(i) != null && j < letterList.get(i).size(); j++) {
                cityModel = new CityModel();
                cityModel.setCityName(letterList.get(i).get(j).getCityName());
                cityModel.setNameSort(Contant.alphabet[i]);
                names.add(cityModel);
            }
            // Letters with no cities are left off the bar, so touching the bar only offers groups
            // that exist, plus "#".
            if(letterList.get(i) != null && letterList.get(i).size() != 0)
                letterStrList.add(Contant.alphabet[i]);
        }
        return names;
    }

    /**
     * Copies the list element by element into an array; a null list gives a null array.
     */
    private String[] list2Array(List<String> arrayList){
        String[] array = null;
        if(arrayList == null){
            array = null;
        }else {
            array = new String[arrayList.size()];
            for(int i=0; i<arrayList.size();i++){
                array[i] = arrayList.get(i);
            }
        }
        return  array;
    }

    /**
     * A null list leaves the previous adapter in place, and a new ListAdapter rebuilds
     * alphaIndexer and sections.
     */
    private void setAdapter(List<CityModel> list) {
        if (list != null) {
            adapter = new ListAdapter(this, list);
            mCityLit.setAdapter(adapter);
        }
    }

    // 初始化一个导航对话框布局
    private void initOverlay() {// 这里的意思是实现效果时，上面中间会显示一个对话框，表示当前的字母，根据用户点击的字母变化
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because it is attached straight to the window manager below,
        // not to the activity layout.
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // 知识补充：
        // Android中允许在Activity之上覆加层（overlay），一般用于显示一些提示信息，如toast信息
        // 这里引用了WindowManger这个系统级的对象，来添加一个view，以此来实现层叠在Activity之上的功能
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        try {
            // If adding the view fails, the exception is swallowed; the later visibility calls
            // still run but nothing appears on screen.
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
        }

    }

    /**
     * 跳转到选择影院界面
     *
     * @param cId  城市ID
     * @param cNmae 城市名字
     */
    private void startActivity(String cId, String cNmae) {
        MCity mCity = new MCity();
        mCity.setCityId(cId);
        mCity.setCityName(cNmae);
        // The false argument and isToMenu are passed through unchanged to the cinema chooser,
        // together with the chosen city.
        ToActivity.goToChooseCinemasFromCityActivity(context, false, isToMenu,mCity);
    }

    /**
     * 跳转到首页
     */
    private void goToMenuActivity() {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        startActivity(menuIntent);
        // Finishing removes this screen, so Back from the menu does not come back here.
        finish();
    }

    // 隐藏字母浮层
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // findViewById only works after baseSetContentView in initData, so this must not be called
        // earlier.
        setTitleText(getString(R.string.city_title));
        mCityLit = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        tv_city = (TextView) findViewById(R.id.tv_city);//表示被选中的城市
        rl_selected_city = (RelativeLayout) findViewById(R.id.rl_selected_city);
        ll_locationing = (LinearLayout) findViewById(R.id.ll_locationing);
        ll_location_result= (LinearLayout) findViewById(R.id.ll_location_result);
        tv_location_city_result = (TextView) findViewById(R.id.tv_location_city_result);
        tv_location_tip = (TextView) findViewById(R.id.tv_location_tip);
        location_without_result = (TextView) findViewById(R.id.location_without_result);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        rl_location_city = (RelativeLayout) findViewById(R.id.rl_location_city);
        // Each view gets its own MyClick instance, but all of them dispatch on the clicked view's
        // id.
        rl_location_city.setOnClickListener(new MyClick());
        rl_selected_city.setOnClickListener(new MyClick());
        tv_refresh.setOnClickListener(new MyClick());
        // Shows the current city held in Contant.CityInfo, which the selected-city row later
        // checks.
        tv_city.setText(Contant.CityInfo.cityName);
    }

    /**
     * 提供按键字来索引
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // A letter with no entry in alphaIndexer, such as "#" when no city has that sort key,
            // is ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mCityLit.setSelection(position);
                // sections[position] is never null here, because alphaIndexer only stores
                // positions where a group starts.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting restarts the 1.5 s timer, so the
                // overlay stays visible while the user keeps dragging.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1500);
            }
        }

    }

    /**
     * 加载adapter数据
     *
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CityModel> list;

        @SuppressLint("UseSparseArrays")
        public ListAdapter(Context context, List<CityModel> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                String currentStr = list.get(i).getNameSort();
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).getNameSort();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(list.get(position).getCityName());
            String currentStr = list.get(position).getNameSort();
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
            // The letter header shows only on the first row of a group; other rows set it to GONE,
            // so recycled views never keep a stale header.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
        }

    }

    class CityListOnItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            CityModel cityModel = (CityModel)mCityLit.getAdapter().getItem(arg2);
            Toast.makeText(CityListActivity.this, cityModel.getCityName(),
                    Toast.LENGTH_SHORT).show();
            // Items can only be clicked once an adapter is set, and that requires a successful
            // reply, so letterList is already built here.
            String cityId = getCityIdByCityName(cityModel.getCityName(), cityModel.getNameSort());
            startActivity(cityId,cityModel.getCityName());

        }
    }

    /**
     * 根据城市名称和城市拼音获取城市Id
     */
    private String getCityIdByCityName(String cityName,String cityNameSort){
        String cityId =null;
        //获取字母索引
        int cityIndex=0;
        for (int i = 0; i < Contant.alphabet.length; i++) {
            if(Contant.alphabet[i].equals(cityNameSort)){
                cityIndex = i;
            }
        }
        for (int i = 0; i < letterList.get(cityIndex).size(); i++) {
            if(letterList.get(cityIndex).get(i).getCityName().equals(cityName)){
                cityId = letterList.get(cityIndex).get(i).getId();
            }
        }
        return cityId;
    }
    /**
     * 保存选中的城市
     *
     */
    private void saveCityName(String cityName,String cityId) {
        // Stores the name and id in the private "city_name" preferences file; commit writes
        // synchronously on the calling thread.
        SharedPreferences sp = getSharedPreferences("city_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city_name", cityName);
        editor.putString("city_id", cityId);
        editor.commit();
    }


    /**
     * 重新定位
     */
    private void startLocation(){
        // Only shows a toast while a request is pending, so repeated refresh taps cannot stack up
        // requests.
        if(isLocating){
            ToastUtil.showMessage(context,"正在定位...");
        }else{
            // Without a network nothing happens: no request is made and the "locating" view is not
            // shown.
            if(NetConnectionService.isNetConnected(context)){
                try {
                    isLocating = true;
                    ll_locationing.setVisibility(View.VISIBLE);
                    ll_location_result.setVisibility(View.GONE);
                    // The result is expected back in mHandler as LOCATION_SUCCESS with a
                    // BDLocation in obj, as the handler reads it.
                    new BaiduLocation(context, LOCATION_SUCCESS,mHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取数据
     */
    private void loadData(){
        // When online, layout and adapter setup wait for the handler. When offline, initData runs
        // here, but no adapter is set and no location is started.
        if(NetConnectionService.isNetConnected(context)){
            ServiceClient2.getTicketCity(mHandler, CITY_SUCCESS, Contant.CinemaInfo.groupId);
        }else{
            ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
            initData();
            if(loadDialog!=null)
                loadDialog.dismiss();
        }
    }

    private void dealLocationFail() {
        // Swaps the spinner for the no-result text; the result row is not touched.
        ll_locationing.setVisibility(View.GONE);
        location_without_result.setVisibility(View.VISIBLE);
    }

    /**
     * 处理定位结果数据
     */
    private void dealLocationInfo(BDLocation locationInfo){

        ll_locationing.setVisibility(View.GONE);
        // A null or empty city name in the fix counts as a failed location.
        if(locationInfo.getCity() == null || locationInfo.getCity().equals("")){
            dealLocationFail();
        }else{
            ll_location_result.setVisibility(View.VISIBLE);
            tv_location_city_result.setText(locationInfo.getCity());
            if(checkCityIsExist(locationInfo.getCity())){//遍历所有城市，判断是否有当前定位的城市，城市列表中有当前城市名则返回true，代表定位成功
                tv_location_tip.setVisibility(View.VISIBLE);
                tv_location_tip.setText("");
                isLocationFail = false;
            }else{
                tv_location_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断当前城市是否在城市列表中存在
     * @return 存在则返回true，否则返回false
     */
    private boolean checkCityIsExist(String cityName){
        String city = cityName;
        boolean isExist = false;
        // If any of these suffix characters appears after the first character, the last character
        // is dropped. For example, "广州市" becomes "广州" before matching.
        if(cityName.lastIndexOf("市")>0||cityName.lastIndexOf("州")>0||
                cityName.lastIndexOf("县")>0||cityName.lastIndexOf("省")>0 ){// 先截取字符串在检查
            city = cityName.substring(0,cityName.length()-1);
        }
        // 城市列表未加载成功时没有可匹配的城市
        if(mCityNames == null){
            return isExist;
        }
        int cityLength = mCityNames.size();
        // The trimmed name is used as a regular expression and matched as a substring of each list
        // city; the first hit wins and fills the temp fields.
        Pattern pattern = Pattern.compile(city);
        for(int i=0; i<cityLength; i++){
            Matcher matcher = pattern.matcher(mCityNames.get(i).getCityName());
            if(matcher. find()){// 如果有含有包 city的城市则获取
                cityNameTemp = mCityNames.get(i).getCityName();
                citySortNameTemp = mCityNames.get(i).getNameSort();
                isExist = true;
                break;
            }
        }
        return isExist;

    }

    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_selected_city:
                    // An empty city name, or the placeholder "无", means there is no current city,
                    // so a tip is shown instead of opening cinema selection.
                    if (tv_city.getText().toString() != null && !tv_city.getText().toString().equals("") && !tv_city.getText().toString().equals("无")) {
                        startActivity(Contant.CityInfo.cityId,Contant.CityInfo.cityName);
                    } else {
                        String msg_content = context.getResources().getString(R.string.city_list_tips);
                        ToastUtil.showMessage(context, msg_content);
                    }
                    break;
                case R.id.rl_location_city:
                    // Tapping the located-city row does nothing.
                    break;
                case R.id.tv_refresh:
                    // Runs the location request again; if one is already pending, startLocation
                    // shows a "locating" toast instead.
                    startLocation();
                    break;
            }

        }
    }



}
