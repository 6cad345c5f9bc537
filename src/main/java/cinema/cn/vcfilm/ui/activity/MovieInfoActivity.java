/*
 * Shows the details of one film, which is fetched by its id. onCreate reads the film id and an
 * entry-point code from the intent extras, initView binds the views and sets up the buy button and
 * countdown for that entry, and loadData asks ServiceClient for the film info. The request's reply
 * comes back to the handler, which keeps a ViewFilmInfo whose status is "ok" and then fills the
 * text views and the picture gallery. The activity adds itself to the shared Contant.activityList
 * in initView, and onDestroy removes that list's last entry.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.MovieType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.service.ServiceClient;
import cinema.cn.vcfilm.ui.adapter.MovieInfoImageAdapter;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.LoadingDialog;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ActorList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.DricotrList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.PicList;
import ixravia.cn.vcfilm.base.bean.viewFilmInfo.ViewFilmInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <影片介绍界面>
 * 
 */
public class MovieInfoActivity extends BaseActivity {

	// 获取影片信息成功
	private final int SUCCESS = 10001;

	private Context context;			// 上下文对象
	private LoadingDialog loadingDialog;// 加载对话框

	private ImageView iv_icon;			// 海报
	private Button btn_buy;				// 购买
	private TextView tv_film_type;		// 电影类型
	private TextView tv_film_area;		// 电影地区
	private TextView tv_film_time;		// 片长
	private TextView tv_play_time;		// 上映时间
	private TextView tv_score_before;	// 电影评分前面
	private TextView tv_score_after;	// 电影评分后面
	private TextView tv_directors;		// 导演
	private TextView tv_actors;			// 演员
	private TextView tv_story;			// 剧情
	private TextView tv_upcoming_countdown;	//即将上映影片的倒计时时间
	private TextView tv_film_format;	//影片格式
	private RelativeLayout rl_upcoming_countdown;	//即将上映影片的倒计时布局
	private Gallery gallery;			// 画廊
	private GridView gv_img;			// 相关图片
	private ScrollView sv;				// 滑动
	private MovieInfoImageAdapter adapter;// 影片Logo左右滑动adapter

	private String filmId;				// 影片编号
	/**
	 * Compared with 2 in initView, where it hides buy and shows the countdown, and with 1 in
	 * MyClick, where it opens cinema info; any other value shows the buy button, but clicking it
	 * only finishes.
	 */
	private int from;					//  代表从哪个界面进来，即哪个按钮进来的（MForm JForm）
	private ViewFilmInfo viewFilmInfo;		// 影片详细信息对象
	private List<PicList> picList;		// 图片集合
	/**
	 * Stays null until refreshFilmsLogoUI builds it from the picture list; index i matches gallery
	 * position i because both come from the same list.
	 */
	private String[] urls=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.movie_info_activity);
		context = this;
		Bundle bundle = this.getIntent().getExtras();
		// Requires the starting intent to carry extras; a missing int key gives 0, which acts like
		// neither entry.
		filmId = bundle.getString("bundle_key_filmid");
		from = bundle.getInt("bundle_key_form_into_movieinfo");
		
		// Must run before loadData, which shows the loadingDialog created here; the handler later
		// writes into the views bound here.
		initView();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes whatever entry is last, not this instance by reference, so it relies on the add
		// in initView.
		Contant.activityList.remove(Contant.activityList.size() - 1);// 移除当前的
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Paired with the removal in onDestroy.
		Contant.activityList.add(this);

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_icon = (ImageView) this.findViewById(R.id.iv_icon);
		btn_buy = (Button) this.findViewById(R.id.btn_buy);
		tv_film_type = (TextView) this.findViewById(R.id.tv_film_type);
		tv_film_area = (TextView) this.findViewById(R.id.tv_film_area);
		tv_film_time = (TextView) this.findViewById(R.id.tv_film_time);
		tv_film_format =(TextView)this.findViewById(R.id.tv_film_format);
		tv_play_time = (TextView) this.findViewById(R.id.tv_play_time);
		tv_score_before = (TextView) this.findViewById(R.id.tv_score_before);
		tv_score_after = (TextView) this.findViewById(R.id.tv_score_after);
		tv_directors = (TextView) this.findViewById(R.id.tv_directors);
		tv_actors = (TextView) this.findViewById(R.id.tv_actors);
		tv_story = (TextView) this.findViewById(R.id.tv_story);
		rl_upcoming_countdown=(RelativeLayout)this.findViewById(R.id.rl_upcoming_countdown);
		tv_upcoming_countdown=(TextView)this.findViewById(R.id.tv_upcoming_countdown);
		gallery = (Gallery)this.findViewById(R.id.gallery);
		sv = (ScrollView)this.findViewById(R.id.sv);
		
		btn_buy.setOnClickListener(new MyClick());
	    int textColor;
		// 2：从即将上映入口进入
		if(from==2){
			// Entry 2 (upcoming): no buy button, the countdown shows, and the release date turns
			// pink.
			btn_buy.setVisibility(View.GONE);
			rl_upcoming_countdown.setVisibility(View.VISIBLE);
			textColor=context.getResources().getColor(R.color.cinema_info_pink);
		}else{
			btn_buy.setVisibility(View.VISIBLE);
			rl_upcoming_countdown.setVisibility(View.GONE);
			textColor=context.getResources().getColor(R.color.cinema_info_text_dark);
		}
        tv_play_time.setTextColor(textColor);
        
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				 // Items exist only after refreshFilmsLogoUI sets the adapter, so urls is already
				 // filled when a picture is clicked.
				 ToActivity.goToImagePagerActivity(context,false,urls,position);
			}
		});
	}

	/** 获取影片信息 */
	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Asynchronous; the reply arrives as a message with what == SUCCESS, where the dialog
			// is dismissed.
			ServiceClient.getViewFilmInfo(handler, filmId, SUCCESS);
		} else {
			// Without a network no request is made and the page keeps its layout defaults.
			ToastUtil.showMessage(context,this.getResources().getString(R.string.msg_no_network));
		}
	}

	/** 刷新影片UI */
	private void refreshUI() {
		if (viewFilmInfo != null) {
			picList = viewFilmInfo.getPicList();

			String type = "";
			String locus = "";
			String area = "";
			String time = "";
			String upTime = "";
			String actors = "";
			String directors = "";
			String story = "";
			
			// Each field starts as an empty string, so a missing value shows as a blank after its
			// label.
			if (viewFilmInfo.getFilmInfo().getPixtype() != null) {
				type = viewFilmInfo.getFilmInfo().getPixtype();
			}
			if (viewFilmInfo.getFilmInfo().getFilmName() != null) {
				locus = viewFilmInfo.getFilmInfo().getFilmName();
			}
			if (viewFilmInfo.getFilmInfo().getCountry() != null) {
				area = viewFilmInfo.getFilmInfo().getCountry();
			}
			if (viewFilmInfo.getFilmInfo().getPixlength() != null) {
				time = viewFilmInfo.getFilmInfo().getPixlength();
			}
			if (viewFilmInfo.getFilmInfo().getFshowtime() != null) {
				upTime = viewFilmInfo.getFilmInfo().getFshowtime();
			}

			// 评分处理
			if (viewFilmInfo.getFilmInfo().getScore() != null) {
				// A score such as "8.5" shows as "8." and "5"; "8" shows as "8." and "0", reading
				// 8.0.
				String score = viewFilmInfo.getFilmInfo().getScore();
				try {
					if (score.contains(".")) {
						String[] result = StringUtil.splitPointStr(score);
						tv_score_before.setText(result[0] + ".");
						tv_score_after.setText(result[1]);
					} else {
						tv_score_before.setText(score + ".");
						tv_score_after.setText("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The film name becomes the screen title.
			setTitleText(locus);
			tv_film_type.setText("类型：" + type);
			tv_film_area.setText("地区：" + area);
			tv_film_time.setText("片长：" + time + "分钟");
			tv_play_time.setText("上映时间：" + upTime);

			List<DricotrList> directorList = viewFilmInfo.getDricotrList();
			if (directorList != null) {
				// Joins names with "/": A, B, C gives "A/B/C", and the size check keeps a slash
				// from trailing; a null list leaves the label as laid out, and an empty list shows
				// only the prefix.
				for (int i = 0; i < directorList.size(); i++) {
					directors += directorList.get(i).getDirectorName();
					if (i + 1 != directorList.size()) {
						directors += "/";
					}
				}
				tv_directors.setText("导演：" + directors);
			}

			List<ActorList> actorList = viewFilmInfo.getActorList();
			if (actorList != null) {
				for (int i = 0; i < actorList.size(); i++) {
					actors += actorList.get(i).getActorName();
					if (i + 1 != actorList.size()) {
						actors += "/";
					}
				}
				tv_actors.setText("主演：" + actors);
			}

			if (viewFilmInfo.getFilmInfo().getGutdescipty() != null) {
				story = viewFilmInfo.getFilmInfo().getGutdescipty();
			}
			tv_story.setText("剧情：" + story);

			String url = viewFilmInfo.getFilmInfo().getPicture();
			if (url != null && !url.equals("") && !url.startsWith("http://")) {
				url = "http://img.cinema.example:8080/resource/" + url;
			}
			ImageLoaderInputSize inputSize = new ImageLoaderInputSize(url, iv_icon, true, 500);
			inputSize.displayImage();

			String countdown=viewFilmInfo.getFilmInfo().getFshowtime();
			// Set even when the countdown layout is hidden; the value is the gap from now to the
			// show date as text.
			if(countdown!=null&&(!countdown.equals(""))){
				countdown=getCountDownDays(countdown);
			}else{
				countdown="";
			}
			tv_upcoming_countdown.setText(countdown);
			
			String movieType=viewFilmInfo.getFilmInfo().getFilmTypeId();
			String filmFormat="";
			
			// filmTypeId is a string, so each code is turned into text before comparing, e.g. a
			// code 1 matches "1"; null or an unmatched id falls to other.
			if((MovieType.digital.getCode()+"").equals(movieType)){
				filmFormat=MovieType.digital.getDesc();
			}else if((MovieType.digital3d.getCode()+"").equals(movieType)){
				filmFormat=MovieType.digital3d.getDesc();
			}else if((MovieType.imax.getCode()+"").equals(movieType)){
				filmFormat=MovieType.imax.getDesc();
			}else {
				filmFormat=MovieType.other.getDesc();
			}
			tv_film_format.setText(filmFormat);
		}
	}
	
	/** 计算距上映日期的天数 */
	private String getCountDownDays(String fShowTime){
		
		// DateTimeUtil.getGapCount receives the current time first and the parsed show date
		// second.
		Date startDate=DateTimeUtil.getSystemCurrentTime();
		Date endDate=DateTimeUtil.String2Date(fShowTime);
		String showTimeCountDown=""+ DateTimeUtil.getGapCount(startDate, endDate);
		
		return showTimeCountDown;
	}
	
	/** 刷新影片Logo UI */
	private void refreshFilmsLogoUI() {
		
		// Builds urls in the same order as picList, with the same prefix rule as the poster; an
		// entry with no picture stays null.
		if (viewFilmInfo != null && viewFilmInfo.getPicList() != null) {
			List<PicList> picList = viewFilmInfo.getPicList();
			if(picList!=null&&picList.size()>0){
				
				urls=new String[picList.size()];
				for(int i=0;i<picList.size();i++){
					String url=picList.get(i).getPicture()!=null?picList.get(i).getPicture().toString():null;
					if (url != null && !url.equals("") && !url.startsWith("http://")) {
						url = "http://img.cinema.example:8080/resource/" + url;
					}
					urls[i]= url;
				}
			}
			
		// Set even for an empty list, which leaves the gallery with no items.
		adapter = new MovieInfoImageAdapter(context, viewFilmInfo.getPicList());
		gallery.setAdapter(adapter);
		
			// With two or more pictures the second one starts selected.
			if (viewFilmInfo != null && viewFilmInfo.getPicList() != null&&viewFilmInfo.getPicList().size()>1) {
				gallery.setSelection(1);
			}
		}
	}

	/**
	 * Created as a field while the activity is being built, so messages are handled on the UI
	 * thread, where the views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:// 查询影片
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ViewFilmInfo temp = (ViewFilmInfo) msg.obj;
				// Any other status, or no object, still dismisses the dialog but leaves the page
				// unfilled, with no message to the user.
				if (temp != null && temp.getStatus().equals("ok")) {
					viewFilmInfo = temp;
					// refreshUI fills the texts and poster; refreshFilmsLogoUI then fills urls and
					// the gallery.
					refreshUI();
					refreshFilmsLogoUI();
				}
				break;
			}
		}
	};
	
	/**
	 * Registered only on btn_buy, so other ids hit the empty default.
	 */
	public class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy:
				// 1：从正在上映入口进入
				if(from==1){
					// Entry 1 (now showing) opens cinema info for the app's current cinema and
					// this film; every other entry closes this screen.
					ToActivity.goToCinemaInfoActivity(context, false, MyApplication.getCinemaId(), filmId);
				}else{
					finish();
				}
				break;
			default:
				break;
			}
			
		}
		
	}
}
