/*
 * Shows the films now playing and coming soon for the current city. Each set is a ViewPager with
 * one page per film, kept in step with a CustomGallery strip, and a second layout holds a
 * pull-to-refresh XListView. onCreateView finds the views, puts any cached first page into
 * playingList, then requests page 1 from ServiceClient. Replies arrive in the handler keyed by
 * PLAYING_MOVIES or UPCOMING_MOVIES, which appends to the shared lists and builds or updates the
 * adapters. Many views, lists and positions are static, so static methods such as
 * changePlayingUpcoming work only after onCreateView has run, and a second instance shares them.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.city.db.DatabaseAdapter;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.GuidePageAdapter;
import cinema.cn.vcfilm.ui.adapter.GuidePageUpcomingAdapter;
import cinema.cn.vcfilm.ui.adapter.ImageAdapter;
import cinema.cn.vcfilm.ui.adapter.ImageUpcomingAdapter;
import cinema.cn.vcfilm.ui.adapter.TicketsListViewAdapter;
import cinema.cn.vcfilm.ui.xlistview.view.XListView;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.CustomGallery;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPage;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.Data;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.HotFilmByPage;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TicketsFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Films now playing, appended one reply at a time so pager index i reads element i; static and
     * handed by reference to the page and gallery adapters.
     */
    public static List<Data> playingList;
    /**
     * Upcoming films, filled the same way as playingList but from UPCOMING_MOVIES replies.
     */
    public static List<FutureFilmByPageData> upcomingList;
    public static FrameLayout fl_tickets;
    private static View layout_viewpager;
    private static View layout_listview;
    /**
     * Set by changeLayout: false while the pager layout shows, true while the list layout shows.
     */
    public static boolean isShowViewPager;
    private ViewGroup viewPics;
    private ViewGroup viewPoints;
    private LinearLayout ll_one;
    private LinearLayout ll_tickets;
    private GuidePageAdapter guidePageAdapter;
    private static ViewPager viewPager;
    private TicketsListViewAdapter mAdapter;
    private XListView mListView;
    private Handler mHandler;

    /**
     * Drag direction worked out in onPageScrolled and passed to changeViewCallback when a swipe
     * starts settling, then reset.
     */
    private boolean left = false;
    private boolean right = false;
    /**
     * True only while the pager is in the dragging state, so scrolls the user is not dragging
     * don't change left and right.
     */
    private boolean isScrolling = false;
    /**
     * Pixel offset from the previous onPageScrolled call; -1 before the first call.
     */
    private int lastValue = -1;

    private ChangeViewCallback changeViewCallback = null;
    private static final String TAG = TicketsFragment.class.getSimpleName();
    /**
     * Static so static methods and the constructor can reach it; set by the constructor or,
     * failing that, from getActivity in onCreateView.
     */
    private static Context context;

    private List<MoviesInfo> myPageList;

    private ArrayList<View> pageViews;
    private ArrayList<String> items = new ArrayList<String>();
    private int start = 0;
    /**
     * Static counter that outlives each instance; every refresh raises it and uses it as the new
     * start for item labels.
     */
    private static int refreshCnt = 0;

    private static CustomGallery gallery;
    private LayoutInflater mInflater;
    private ImageView imageView;

    private View viewBefore;
    private ImageView[] imageViews;

    private TextView tv_page;

    private int pageNum;

    private boolean isFirst = true;
    private boolean isFirstClick = true;
    private boolean isFirstInitViewPagerHotFilm = true;
    private boolean isFirstInitGalleryHotFilm = true;
    private boolean isFirstInitGalleryFutureFilm = true;
    private ImageAdapter adapter;
    private ImageUpcomingAdapter adapterUpcoming;
    private float downX, downY;
    private float upX, upY;
    /**
     * Set when a city-change broadcast resets the data.
     */
    private boolean isFromCityChangeBroadcast = false;
    private GuidePageUpcomingAdapter guidePageUpcomingAdapter;
    private static ViewPager viewPagerUpcoming;
    private static CustomGallery gallery_upcoming;
    public static RelativeLayout rl_content_viewpager;
    private DatabaseAdapter da;
    private Gson gson;
    /**
     * Direction codes held in moveDirection; -1 is used when the index did not change.
     */
    private final int RIGHT = 0;
    private final int LEFT = 1;
    private int moveDirection; //0 : 向右
    private int moveDirectionUpcoming; //0 : 向右
    /**
     * Index last selected on the playing pager, compared with the new index to get the direction
     * of travel.
     */
    private static int positionPre = 0; //上一条的position
    private static int positionPreUpcoming = 0; //上一条的position
    private boolean isFirstLoadDataHotFilm = true;
    private boolean isFirstLoadDataUpcoming = true;
    /**
     * Last selected playing pager index, passed to ignoreViewPager when switching back to the
     * playing set.
     */
    public static int viewPagerPos = 0;
    public static int viewPagerPosUpcoming = 0;
    private boolean isHotFilmLoadData;
    private boolean isUpcomingLoadData;
    public static final int PLAYING_MOVIES = 0;
    public static final int UPCOMING_MOVIES = 1;
    private LoadingDialog loadingDialog;
    /**
     * Page number of the latest playing request; addCahceData writes to the cache only when it is
     * 1.
     */
    private int pageNoTemp;
    private static ArrayList<View> pageViewsUpcoming;
    private int pageNumUpcoming;
    /**
     * Static, so once an upcoming pager has been built it stays false across instances until
     * initDataBroadcast sets it true again.
     */
    private static boolean isFirstInitViewPagerFutureFilm = true;
    private static View parentView;
    private HotFilmByPage hotFilmByPage;
    private FutureFilmByPage futureFilmByPage;
    /**
     * True while playingList holds cached films, telling the handler to drop them before adding
     * the first network reply so the cached page is not listed twice.
     */
    private boolean isGetCacheHotFilm = false;

    /**
     * Colour strings as given by the server, parsed with Color.parseColor when applied; null or
     * empty skips the colour change in changePlayingUpcoming.
     */
    public static String colorHotFilm;// 保存热门的主题色
    public static String colorUpcoming;// 保存即将上映的主题色

    /**
     * 初始化viewPager View.
     *
     * @param count ViewPager页数
     */
    private void addPagerView(int count) {
        // context must be an Activity here, as the cast throws otherwise. Each page gets its own
        // inflated page0 view; count 0 gives an empty list, and the previous list is replaced
        // rather than added to.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        pageViews = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            pageViews.add(inflater.inflate(R.layout.page0, null));
        }
    }

    /**
     * 初始化viewPagerUpcoming View.
     *
     * @param count ViewPager页数
     */
    private void addPagerViewUpcoming(int count) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Same as addPagerView, but fills the static list used by the upcoming pager.
        pageViewsUpcoming = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            pageViewsUpcoming.add(inflater.inflate(R.layout.page0, null));
        }
    }

    /**
     * Lets a host learn which way a swipe went; changeView receives left and right when the
     * playing pager begins settling.
     */
    public interface ChangeViewCallback {
        public void changeView(boolean left, boolean right);
        public void getCurrentPageIndex(int currentPageIndex);
    }

    /**
     * 初始化试图.
     */
    private void setUpViews() {
        // Fresh empty lists each time the view is built, so data from an earlier view is dropped
        // before the cache and network fill them again.
        playingList = new ArrayList<Data>();
        upcomingList = new ArrayList<FutureFilmByPageData>();

        initResideMenu();
        initXListView();
        layout_viewpager = parentView.findViewById(R.id.layout_viewpager);
        layout_listview = parentView.findViewById(R.id.layout_listview);
        // Starts on the pager layout with the list hidden.
        changeLayout(true);
        viewPager = (ViewPager) parentView.findViewById(R.id.guidePages);
        viewPagerUpcoming = (ViewPager) parentView.findViewById(R.id.guidePagesUpcoming);
        gallery = (CustomGallery) parentView.findViewById(R.id.gallery);
        gallery_upcoming = (CustomGallery) parentView.findViewById(R.id.gallery_upcoming);
        fl_tickets = (FrameLayout) parentView.findViewById(R.id.fl_tickets);
    }

    /**
     * 加载网络数据 正在热映
     */
    private void loadDataHotFilmByPage(int pageNo) {
        // Remembered so that the handler's reply to page 1 can be cached by addCahceData.
        pageNoTemp = pageNo;
        try {
            if (NetConnectionService.isNetConnected(context)) {
                loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
                loadingDialog.show();
                // The reply comes back asynchronously through handler with what = PLAYING_MOVIES,
                // and the dialog stays up until the handler dismisses it.
                ServiceClient.getHotFilmByPage(handler, PLAYING_MOVIES, Contant.CityInfo.cityId, pageNo + "", "1");
            } else {
                ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
                // Without a network no request is sent; only a dialog left from an earlier request
                // is closed.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络数据 即将上映
     */
    public void checkLoadDataUpcoming() {
        // Loads page 1 only when nothing upcoming is loaded, so repeated calls don't append the
        // same films again.
        if (upcomingList == null || upcomingList.size() == 0) {
            loadDataUpcomingByPage(1);
        }
    }

    private void loadDataUpcomingByPage(int pageNo) {
        if (NetConnectionService.isNetConnected(context)) {
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            loadingDialog.show();
            // Answered through handler with what = UPCOMING_MOVIES, where the list is extended and
            // showDataUpcoming runs.
            ServiceClient.getFutureByPage(handler, UPCOMING_MOVIES, Contant.CityInfo.cityId, pageNo + "", "1");
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    }

    public class MoviesInfo {
        public String title;
        public int picId;
    }

    public TicketsFragment() {
    }

    ;

    @SuppressLint("ValidFragment")
    public TicketsFragment(Context context) {
        // Stored statically; the no-argument constructor leaves it unset, and onCreateView then
        // uses the hosting activity.
        TicketsFragment.context = context;
    }

    ;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        parentView = inflater.inflate(R.layout.tickets_fragment, container,
                false);
        // Order matters: setUpViews creates the empty lists and finds the views, and loadCacheData
        // then fills playingList from the database. Page 1 is requested only after that, so its
        // reply can replace the cached entries.
        setUpViews();
        loadCacheData();
        loadDataHotFilmByPage(1);
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Any exception while unregistering is printed and ignored, so onDestroy still
            // finishes.
            BroadcastUtil.mUnregisterReceiver(context, mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        if (hotFilmByPage != null) {
            // The server's total film count sets how many pages are created, e.g. count 12 gives
            // 12 pages even with one film loaded; after a cache load the count is 1.
            pageNum = hotFilmByPage.getCount();
        }
        addPagerView(pageNum);

        viewPager = (ViewPager) parentView.findViewById(R.id.guidePages);
        if (pageViews != null) {
            pageNum = pageViews.size();
        }
        // The adapter gets both lists by reference, so later addAll calls on those same lists are
        // visible to it.
        guidePageAdapter = new GuidePageAdapter(pageViews, context, pageNum, playingList, upcomingList);
        viewPager.setAdapter(guidePageAdapter);

        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        try {
            // The first film's colour tints the screen; an empty list or a bad colour string
            // throws, which is caught and printed.
            String color = playingList.get(0).getFilmColor();
            colorHotFilm = color;
            setTitleAndContentColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPagerUpcoming() {
        if (futureFilmByPage != null) {
            // The upcoming pager takes its page count from the reply's count, just as the playing
            // pager does.
            pageNumUpcoming = futureFilmByPage.getCount();
        }
        addPagerViewUpcoming(pageNumUpcoming);

        viewPagerUpcoming = (ViewPager) parentView.findViewById(R.id.guidePagesUpcoming);
        guidePageUpcomingAdapter = new GuidePageUpcomingAdapter(pageViewsUpcoming, context, pageNumUpcoming, playingList, upcomingList);
        viewPagerUpcoming.setAdapter(guidePageUpcomingAdapter);

        viewPagerUpcoming.setOnPageChangeListener(new GuidePageChangeUpcomingListener());

        try {
            String color = upcomingList.get(0).getFilmColor();
            colorUpcoming = color;
            setTitleAndContentColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化listview
    private void initXListView() {
        // Seeds five items before the adapter is built.
        geneItems();
        //获取控件
        mListView = (XListView) parentView.findViewById(R.id.xListView);
        //设置为true后可以上拉加载更多
        mListView.setPullLoadEnable(true);
        //设置数据适配器
        mAdapter = new TicketsListViewAdapter(context, myPageList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);

        mHandler = new Handler();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HLog.d(TAG, "-->>click position" + position);
            }

        });
    }

    private void geneItems() {
        // Appends five labels numbered from start+1, e.g. start 0 gives "refresh cnt 1" to
        // "refresh cnt 5" and leaves start at 5.
        for (int i = 0; i != 5; ++i) {
            items.add("refresh cnt " + (++start));
        }
    }

    private void onLoad() {
        // Ends both the pull-down and the pull-up indicator, whichever one triggered the call.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, refreshCnt is raised and becomes the new start, e.g. the first refresh
        // sets start to 1, so the cleared items are rebuilt as "refresh cnt 2" to "refresh cnt 6".
        // A new adapter is then set and the indicators stopped.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //由于此时是不断变化的，所以用static保存它
                start = ++refreshCnt;
                items.clear();
                geneItems();
                mAdapter = new TicketsListViewAdapter(context, myPageList);
                mListView.setAdapter(mAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After 2000 ms, five more items are appended, numbered on from start. The existing
        // adapter is then notified and the indicators stopped.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                geneItems();
                mAdapter.notifyDataSetChanged();

                onLoad();
            }
        }, 2000);
    }

    /**
     * true shows the pager layout and hides the list, and false does the reverse; both views must
     * have been found by setUpViews first.
     */
    public void changeLayout(boolean flag) {
        if (flag) {
            layout_viewpager.setVisibility(View.VISIBLE);
            layout_listview.setVisibility(View.GONE);
            isShowViewPager = false;
        } else {
            layout_viewpager.setVisibility(View.GONE);
            layout_listview.setVisibility(View.VISIBLE);
            isShowViewPager = true;
        }
    }

    public void isIgnoredView() {
    }

    private void initResideMenu() {

    }

    private void initGallery() {
        gallery = (CustomGallery) parentView.findViewById(R.id.gallery);
        mInflater = LayoutInflater.from(context);
        // Built with pageNum, so initViewPager has to run first to set it.
        adapter = new ImageAdapter(context, pageNum, playingList, upcomingList);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initGalleryUpcoming() {
        gallery_upcoming = (CustomGallery) parentView.findViewById(R.id.gallery_upcoming);
        mInflater = LayoutInflater.from(context);
        // Uses pageNumUpcoming, so initViewPagerUpcoming has to run first.
        adapterUpcoming = new ImageUpcomingAdapter(context, pageNumUpcoming, playingList, upcomingList);
        gallery_upcoming.setAdapter(adapterUpcoming);
        gallery_upcoming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDataPlaying() {
    }

    /**
     * 显示数据
     */
    private void showDataUpcoming() {
        // A total count of one film brings up a notice that only one film is available.
        if (futureFilmByPage != null && futureFilmByPage.getCount() == 1) {
            String msg_content = context.getResources().getString(R.string.tickets_fragment_only_one_film);
            ToastUtil.showMessage(context, msg_content);
        }

        // The pager is built on first use, or when no adapter exists yet. After that the adapter
        // gets the grown list and the pager jumps to the last film in upcomingList.
        if (isFirstInitViewPagerFutureFilm || guidePageUpcomingAdapter == null) {
            initViewPagerUpcoming();
            isFirstInitViewPagerFutureFilm = false;
        } else {
            guidePageUpcomingAdapter.updateAdapter(upcomingList);
            viewPagerUpcoming.setAdapter(guidePageUpcomingAdapter);
            guidePageUpcomingAdapter.notifyDataSetChanged();
            if (upcomingList != null && upcomingList.size() >= 1) {
                viewPagerUpcoming.setCurrentItem(upcomingList.size() - 1);
            }
        }

        // Later calls put the gallery one item before the last and send a right key press so it
        // moves onto the last item, e.g. size 3 selects 1 then moves to 2; with one item (position
        // 0) nothing moves.
        if (isFirstInitGalleryFutureFilm) {
            initGalleryUpcoming();
            isFirstInitGalleryFutureFilm = false;
        } else {
            adapterUpcoming.updateImageUpcomingAdapter(upcomingList);
            gallery_upcoming.setAdapter(adapterUpcoming);

            if (upcomingList != null && upcomingList.size() >= 1) {
                int position = upcomingList.size() - 1;
                if (position > 0) {
                    gallery_upcoming.setSelection(position - 1, false);
                    gallery_upcoming.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
            }
        }
    }

    /**
     * Static and uses the views found by setUpViews, so it needs onCreateView to have run. true
     * shows the playing pager and gallery, false the upcoming ones, and the stored colour for that
     * side is applied when present.
     */
    public static void changePlayingUpcoming(boolean iPlaying) {
        if (iPlaying) {
            viewPager.setVisibility(View.VISIBLE);
            viewPagerUpcoming.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
            gallery_upcoming.setVisibility(View.GONE);
            ignoreViewPager(viewPagerPos, viewPager);
            if (colorHotFilm != null && !colorHotFilm.equals("")){
                setTitleAndContentColor(Color.parseColor(colorHotFilm));
            }
        } else {
            viewPager.setVisibility(View.GONE);
            viewPagerUpcoming.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
            gallery_upcoming.setVisibility(View.VISIBLE);
            ignoreViewPager(viewPagerPosUpcoming, viewPagerUpcoming);
            if (colorUpcoming != null && !colorUpcoming.equals("")){
                setTitleAndContentColor(Color.parseColor(colorUpcoming));
            }
        }
    }

    private void initDataBroadcast() {
        // Marks every pager and gallery for a fresh build and empties the lists in place, so
        // adapters holding these same list objects see them empty before new data arrives.
        isFirstInitViewPagerHotFilm = true;
        isFirstInitViewPagerFutureFilm = true;
        isFirstInitGalleryHotFilm = true;
        isFirstInitGalleryFutureFilm = true;
        isFromCityChangeBroadcast = true;
        // 热门
        isFirstLoadDataHotFilm = true;

        if (playingList != null)
            playingList.clear();
        if (pageViews != null)
            pageViews.clear();
        // 即将上映
        if (upcomingList != null)
            upcomingList.clear();
        if (pageViewsUpcoming != null)
            pageViewsUpcoming.clear();
    }

    private static void ignoreViewPager(int viewPagerPos, ViewPager vp) {

    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the "tickets_fragment_refresh" action the data is reset and page 1 of playing
            // films is requested for the current cityId; upcoming films are not requested here.
            if (intent.getAction().equals("tickets_fragment_refresh")) {
                initDataBroadcast();
                loadDataHotFilmByPage(1); // 只查询定位城市热门
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PLAYING_MOVIES:
                    if (msg != null) {
                        // msg.obj is cast to HotFilmByPage. A status other than "ok" adds nothing,
                        // but the reply is still stored and, for page 1, written to the cache.
                        hotFilmByPage = (HotFilmByPage) msg.obj;
                        if (hotFilmByPage.getStatus().equals("ok")) {
                            // The first reply after a cache load replaces the list instead of
                            // appending, since a cached page 1 plus the network page 1 would
                            // otherwise hold the same films twice.
                            if (isGetCacheHotFilm) { // 判断如果有缓存,则清除playingList
                                isGetCacheHotFilm = false;
                                playingList = null;
                            }
                            if (playingList == null) {
                                playingList = new ArrayList<Data>();
                            }
                            playingList.addAll(hotFilmByPage.getData());
                        }

                        showDataPlaying();
                        addCahceData();
                    }
                    // The dialog is closed whatever the status.
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    break;
                case UPCOMING_MOVIES:
                    // Each successful reply is appended to the end of upcomingList before the
                    // pager and gallery are refreshed.
                    futureFilmByPage = (FutureFilmByPage) msg.obj;
                    if (futureFilmByPage.getStatus().equals("ok")) {
                        if (upcomingList == null) {
                            upcomingList = new ArrayList<FutureFilmByPageData>();
                        }
                        upcomingList.addAll(futureFilmByPage.getData());
                        showDataUpcoming();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    break;
            }
        }
    };

    class GuidePageChangeUpcomingListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

            // State 1 is dragging; any other state ends isScrolling.
            if (state == 1) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }

            // State 2 is settling: the direction seen during the drag is reported once, then both
            // flags are cleared for the next swipe.
            if (state == 2) {//页面正在定位到最终位置
                if (changeViewCallback != null)
                    changeViewCallback.changeView(left, right);
                right = left = false;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (isScrolling) {
                // arg2 is the current page's pixel offset; a falling offset counts as a swipe to
                // the right and a rising one to the left, e.g. 120 then 80 sets right.
                if (lastValue > arg2) {
                    //递减，向右侧滑动
                    right = true;
                    left = false;
                } else if (lastValue < arg2) {
                    //递增，向左侧滑动
                    right = false;
                    left = true;
                } else if (lastValue == arg2) {
                    right = left = false;
                }
            }
            lastValue = arg2;
        }

        @Override
        public void onPageSelected(int index) {
            // index is 0-based and count is the total number of films, so index 11 with count 12
            // is the last page.
            if (hotFilmByPage != null && index + 1 == hotFilmByPage.getCount()) {
                String msg_content = context.getResources().getString(R.string.tickets_fragment_last_page);
                ToastUtil.showMessage(context, msg_content);
            }

            viewPagerPos = index;
            // Static flags that ImageAdapter reads when the selection changes.
            ImageAdapter.isSetSelection = true;
            ImageAdapter.isSetSelectionItem = true;
            // With a film already loaded at this index the gallery is synced. Otherwise page
            // index+1 is requested, e.g. index 3 with three films loaded asks for page 4, and the
            // gallery is not moved.
            if (playingList != null && index < playingList.size() && playingList.get(index) != null) {
                isHotFilmLoadData = false;
            } else {
                isHotFilmLoadData = true;
                loadDataHotFilmByPage(index + 1);
            }

            if (!isHotFilmLoadData) {
                //设置ViewPager翻动的时候页面的移动方向
                setMoveDirection(index);
                isHotFilmLoadData = false;

                // Moving right: the gallery is placed one item before the target and a right key
                // press moves it onto index, e.g. index 4 selects 3 then moves to 4. At index 0
                // nothing is done.
                if (getMoveDirection() == RIGHT) {
                    if (index > 0) {
                        gallery.setSelection(index - 1, false);
                        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    }
                } else if (getMoveDirection() == LEFT) {
                    // Moving left: the gallery is placed one item after the target and a left key
                    // press moves it back, e.g. index 2 selects 3 then moves to 2. index is then
                    // restored to 2 for positionPre and the colour lookup.
                    index = index + 1;
                    gallery.setSelection(index, false);
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    if (index > 0) {
                        index = index - 1;
                    }
                }
            }
            // Stored even when a page was requested instead, so the next swipe's direction is
            // measured from this index.
            positionPre = index;

            try {
                // The selected film's colour is kept and applied; a missing entry or a bad colour
                // is caught and printed.
                String color = playingList.get(index).getFilmColor();
                colorHotFilm = color;
                setTitleAndContentColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设置方向.
     */
    private void setMoveDirection(int index) {
        // e.g. positionPre 2 and index 3 give RIGHT, and 3 to 2 gives LEFT. The same index gives
        // -1, which neither branch in onPageSelected acts on.
        if ((index - positionPre) > 0) {
            moveDirection = RIGHT;
        } else if ((index - positionPre) < 0) {
            moveDirection = LEFT;
        } else {
            moveDirection = -1;
        }
    }

    private int getMoveDirection() {
        return moveDirection;
    }

    /**
     * 获取设置方向 即将上映
     */
    private void setMoveDirectionUpcoming(int index) {
        // Same rule as setMoveDirection, measured from positionPreUpcoming.
        if ((index - positionPreUpcoming) > 0) {
            moveDirectionUpcoming = RIGHT;
        } else if ((index - positionPreUpcoming) < 0) {
            moveDirectionUpcoming = LEFT;
        } else {
            moveDirectionUpcoming = -1;
        }
    }

    private int getMoveDirectionUpcoming() {
        return moveDirectionUpcoming;
    }

    /**
     * Direction flags as last set by onPageScrolled; both are cleared once the swipe settles.
     */
    public boolean getMoveRight() {
        return right;
    }

    public boolean getMoveLeft() {
        return left;
    }

    public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
        this.changeViewCallback = changeViewCallback;
    }

    public class MyClick implements View.OnClickListener {
        public void onClick(View view) {
        }
    }

    private static void setTitleAndContentColor(int color) {
    }

    /**
     * Static; fl_tickets is set in setUpViews, so the view must have been created first.
     */
    public static void setContentColor(int color) {
        fl_tickets.setBackgroundColor(color);
    }

    /**
     * 加载本地缓存数据
     */
    private void loadCacheData() {
        // Runs only when the database holds page 1 for the current city. The cached films go into
        // playingList, and isGetCacheHotFilm marks them for replacement by the first network
        // reply.
        if (checkCacheData() && hotFilmByPage != null) {
            if (hotFilmByPage.getStatus().equals("ok")) {
                if (playingList == null) {
                    playingList = new ArrayList<Data>();
                }
                isGetCacheHotFilm = true;
                playingList.addAll(hotFilmByPage.getData());
            }

            showDataPlaying();
            if (playingList == null) {
                playingList = new ArrayList<Data>();
            }
            // Marks the playing pager and gallery to be built anew for the next data.
            isFirstInitViewPagerHotFilm = true;
            isFirstInitGalleryHotFilm = true;
        }
    }

    private boolean checkCacheData() {
        gson = new Gson();
        da = new DatabaseAdapter(context);

        // The cache is read twice, once to test and once to use, both times for cityId and page 1.
        if (da.getCacheData(Contant.CityInfo.cityId, 1) != null) {
            // 数据库有缓存数据
            String data = da.getCacheData(Contant.CityInfo.cityId, 1);
            hotFilmByPage = new HotFilmByPage();
            hotFilmByPage = gson.fromJson(data, HotFilmByPage.class);
            // Count is forced to 1, so a pager built from cached data has a single page.
            hotFilmByPage.setCount(1);
            return true;
        } else {
            return false;
        }
    }

    private void addCahceData() {
        // Only the reply to page 1 is saved, turned back into JSON with Gson under the current
        // cityId, which is what checkCacheData reads on the next start.
        if (pageNoTemp == 1) {
            gson = new Gson();
            da = new DatabaseAdapter(context);

            // 保存到数据库
            da.saveCacheData(Contant.CityInfo.cityId, gson.toJson(hotFilmByPage), 1);
        }
    }
}
