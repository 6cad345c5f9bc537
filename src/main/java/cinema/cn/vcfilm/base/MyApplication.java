/*
 * Initialises process-wide state at app start: the Baidu Frontia SDK, login flags and activity
 * list in the static Contant holder, the city and cinema restored from the private "city_name"
 * preferences file, the supported cinema ids, and the Universal Image Loader singleton. The static
 * getters give other code this login and cinema state as strings.
 */
package cinema.cn.vcfilm.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cinema.cn.vcfilm.R;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends FrontiaApplication {

    private static final String TAG = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        //百度SDK初始化
        FrontiaApplication.initFrontiaApplication(getApplicationContext());

        //初始化登录信息
        Contant.LoginInfo.isLogin = false;
        // Login is never carried over between processes: every start begins logged out, non-VIP
        // and with no pending login change.
        Contant.LoginInfo.isLoginStatusChange = false;
        Contant.LoginInfo.isVIP = false;
        // 初始化activity list
        Contant.activityList = new ArrayList<Activity>();

        //初始化城市信息和剧场信息
        Contant.CityInfo.cityName=getCityName();
        // All five getters read the same "city_name" file, using the keys city_name, city_id,
        // cinema_id, cinema_name and cinema_tel.
        Contant.CityInfo.cityId = getCityId();

        Contant.CinemaInfo.cinemaId = getCinemaIdFromLocal();
        Contant.CinemaInfo.cinemaName = getCinemaName();
        Contant.CinemaInfo.cinemaTel = getCinemaTel();

        //设置free影片部分为false
        Contant.isReduce = false;

        //设置支持的剧场
        addCinemaIdList();

        // Runs last so that image loading is ready once onCreate returns, because ImageLoader must
        // be initialised before any display call.
        initBigPic();

    }

    private String getCityName (){
        SharedPreferences sp = getSharedPreferences("city_name", Context.MODE_PRIVATE);
        // The default argument is the current Contant value, so with no saved entry the field is
        // just reassigned its own value.
        String cityName = sp.getString("city_name", Contant.CityInfo.cityName);
        return cityName;
    }

    private String getCityId () {
        SharedPreferences sp = getSharedPreferences("city_name", Context.MODE_PRIVATE);
        String cityId = sp.getString("city_id", Contant.CityInfo.cityId);
        return cityId;
    }

    //获取剧场ID
    private String getCinemaIdFromLocal(){
        SharedPreferences sp = getSharedPreferences("city_name", Context.MODE_PRIVATE);
        String cinemaId = sp.getString("cinema_id", Contant.CinemaInfo.cinemaId);
        return cinemaId;
    }

    //获取剧场名称
    private String getCinemaName () {
        SharedPreferences sp = getSharedPreferences("city_name", Context.MODE_PRIVATE);
        String cinemaName = sp.getString("cinema_name", Contant.CinemaInfo.cinemaName);
        return cinemaName;
    }

    //获取剧场联系电话
    private String getCinemaTel(){
        SharedPreferences sp = getSharedPreferences("city_name", Context.MODE_PRIVATE);
        String cinemaTel = sp.getString("cinema_tel", Contant.CinemaInfo.cinemaTel);
        return cinemaTel;
    }

    /**
     * Returns an empty string unless the user is logged in and a member object is present;
     * getMobile follows the same rule.
     */
    public static String getMemberId() {
        String memberId = "";
        if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
            memberId = Contant.LoginInfo.member.getId();
        }
        return memberId;
    }

    public static String getMobile() {
        String mobile = "";
        if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
            mobile = Contant.LoginInfo.member.getMobile();
        }
        return mobile;
    }

    //设置支持剧场的ID
    private void addCinemaIdList() {

        if (Contant.CinemaInfo.cinemaIdList == null){
            Contant.CinemaInfo.cinemaIdList = new ArrayList<String>();
        }
        // Any existing list is replaced by a fresh one-element list, so after start-up the
        // supported set holds only the id below.
        List<String> list = new ArrayList<String>();
        list.add("1500");
        Contant.CinemaInfo.cinemaIdList = list;
    }

    public static String getCinemaId(){
        String cinemaId = "";
        if (Contant.CinemaInfo.cinemaId != null){
            cinemaId = Contant.CinemaInfo.cinemaId;
        }
        return cinemaId;
    }

    /**
     * 图片加载神器初始化
     */
    private void initBigPic() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files; the
        // options above become the default for every display call that passes none of its own.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

}
