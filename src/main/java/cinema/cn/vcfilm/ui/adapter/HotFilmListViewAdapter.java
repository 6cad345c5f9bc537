/*
 * Builds the home list of films now showing, optionally preceded by one row holding a ViewPager of
 * cinema notice images. When the notices list is non-empty, position 0 is that pager row and every
 * film row moves down by one; getCount, getItem and getView all apply this offset. update only
 * swaps both lists and does not notify the list view itself.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.MovieType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 正在热映影片 listViewAdapter：有焦点图时第一行是焦点图，点影片进入影片详情，点购票进入本影院该影片的排期
 */
public class HotFilmListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Data> hotFilmsList;// 正在热映
	/**
	 * Stays null until update is called, which means there is no focus row.
	 */
	private List<Notices> noticesList;// 热映电影焦点图源

	public HotFilmListViewAdapter(Context context, List<Data> hotFilmsList) {
		this.context = context;
		this.hotFilmsList = hotFilmsList;
	}

	public void update(List<Data> hotFilmsList, List<Notices> noticesList) {
		this.hotFilmsList = hotFilmsList;
		this.noticesList = noticesList;
	}

	@Override
	public int getCount() {
		// For example, 5 films and 2 notices give 6 rows, while 5 films and no notices give 5.
		return (hotFilmsList != null ? hotFilmsList.size() : 0) + (hasFocus(noticesList) ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (hasFocus(noticesList)) {
			// Position 0 returns the whole notices list rather than a single notice.
			return position == 0 ? noticesList : hotFilmsList.get(position - 1);
		}
		return hotFilmsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (hasFocus(noticesList)) {
			if (position == 0) {
				// The focus row is rebuilt on every call and never reuses convertView.
				return getFocusView(context, noticesList);
			}
			// Shifts back past the focus row, so list position 1 maps to film 0.
			position--;
		}
		// 海报异步加载，每次都用新的item view，避免复用的view显示别的影片海报
		convertView = LayoutInflater.from(context).inflate(R.layout.hot_film_list_item, null);
		ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_score_before = (TextView) convertView.findViewById(R.id.tv_score_before);
		TextView tv_score_after = (TextView) convertView.findViewById(R.id.tv_score_after);
		TextView tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
		RelativeLayout rl_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_reduce);
		TextView tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
		Button btn_buy = (Button) convertView.findViewById(R.id.btn_buy);

		final Data film = hotFilmsList.get(position);

		String url = film.getPicture();
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = "http://img.moviehall.example:8080/resource/" + url;
			}
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 300);
			ilis.displayImage();
		}

		tv_name.setText(StringUtil.checkNull(film.getChname()));

		String score = film.getScore();
		// Splits the score at the decimal point into two text views: "8.5" shows "8." and "5", and
		// a whole "8" shows "8." and "0". Any exception from splitting is printed, and the views
		// keep their inflated text.
		if (score != null && !score.equals("")) {
			try {
				if (score.contains(".")) {
					String[] scoreArray = StringUtil.splitPointStr(score);
					tv_score_before.setText(scoreArray[0] + ".");
					tv_score_after.setText(scoreArray[1]);
				} else {
					tv_score_before.setText(score + ".");
					tv_score_after.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The film type id is compared as text with each MovieType code. A null or unmatched id
		// shows the description for other.
		String movieType = film.getFilmTypeId();
		if ((MovieType.digital.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.digital.getDesc());
		} else if ((MovieType.digital3d.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.digital3d.getDesc());
		} else if ((MovieType.imax.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.imax.getDesc());
		} else {
			tv_film_format.setText(MovieType.other.getDesc());
		}

		String promotion = film.getPromotion();
		// The promotion badge is visible only when there is non-empty promotion text.
		if (promotion != null && !promotion.equals("")) {
			rl_reduce.setVisibility(View.VISIBLE);
			tv_reduce.setText(promotion);
		} else {
			rl_reduce.setVisibility(View.GONE);
		}

		// 影片详情（从正在热映进入）
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both tap handlers check the network first and show the no-network toast instead
				// of navigating.
				if (!NetConnectionService.isNetConnected(context)) {
					ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
				} else {
					ToActivity.goToMovieInfoActivity(context, false, film.getFilmID(), 1);
				}
			}
		});

		// 购票：本影院该影片的排期
		btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetConnectionService.isNetConnected(context)) {
					ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
				} else {
					// Uses the cinema id held by MyApplication, so the schedule shown is this
					// film's at the current cinema.
					ToActivity.goToCinemaInfoActivity(context, false, MyApplication.getCinemaId(), film.getFilmID());
				}
			}
		});

		return convertView;
	}

	/**
	 * 有焦点图
	 */
	static boolean hasFocus(List<Notices> noticesList) {
		// Shared by the count, item and view methods, so the focus row appears in all three or in
		// none.
		return noticesList != null && noticesList.size() > 0;
	}

	/**
	 * 焦点图（影院公告图片）一行：每张图一页
	 */
	static View getFocusView(Context context, List<Notices> noticesList) {
		// Creates one ImageView per notice, all with id iv_img. These views and the notices are
		// handed to FocusPageAdapter, which backs the pager.
		View v = LayoutInflater.from(context).inflate(R.layout.main_focus, null);
		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < noticesList.size(); i++) {
			ImageView iv_img = new ImageView(context);
			iv_img.setId(R.id.iv_img);
			iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(iv_img);
		}
		pager.setAdapter(new FocusPageAdapter(pageViews, context, noticesList));
		return v;
	}

}
