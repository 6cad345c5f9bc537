/*
 * Backs the home page's upcoming-films list. When HotFilmListViewAdapter.hasFocus reports focus
 * images, position 0 is a banner built by HotFilmListViewAdapter.getFocusView and the film rows
 * move down by one; getCount, getItem and getView all apply this same shift. Each film row shows
 * an asynchronously loaded poster, the name, a format label from MovieType, director, cast and
 * release date. Tapping a row opens the movie info page if the network is up.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.MovieType;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;

import java.util.List;

/**
 * 首页 即将上映影片 listViewAdapter：有焦点图时第一行是焦点图，点影片进入影片详情（从即将上映进入，不能购票）
 */
public class UpcomingFilmListViewAdapter extends BaseAdapter {

	private Context context;
	private List<FutureFilmByPageData> upcomingList;// 即将上映
	private List<Notices> noticesListUpcoming;// 即将上映焦点图源

	public UpcomingFilmListViewAdapter(Context context, List<FutureFilmByPageData> upcomingList,
			List<Notices> noticesListUpcoming) {
		this.context = context;
		this.upcomingList = upcomingList;
		this.noticesListUpcoming = noticesListUpcoming;
	}

	/**
	 * Replaces both lists. The caller must call notifyDataSetChanged for the rows and the banner
	 * to change.
	 */
	public void update(List<FutureFilmByPageData> upcomingList, List<Notices> noticesListUpcoming) {
		this.upcomingList = upcomingList;
		this.noticesListUpcoming = noticesListUpcoming;
	}

	@Override
	public int getCount() {
		// Example: 10 films with focus images give 11 rows, and a null film list with focus images
		// gives 1 row, the banner.
		return (upcomingList != null ? upcomingList.size() : 0)
				+ (HotFilmListViewAdapter.hasFocus(noticesListUpcoming) ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (HotFilmListViewAdapter.hasFocus(noticesListUpcoming)) {
			// Position 0 returns the whole notices list, not a single notice, so callers must
			// check the type.
			return position == 0 ? noticesListUpcoming : upcomingList.get(position - 1);
		}
		return upcomingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (HotFilmListViewAdapter.hasFocus(noticesListUpcoming)) {
			if (position == 0) {
				return HotFilmListViewAdapter.getFocusView(context, noticesListUpcoming);
			}
			// Shifts position so it indexes upcomingList, e.g. list position 3 becomes film index
			// 2.
			position--;
		}
		// 海报异步加载，每次都用新的item view，避免复用的view显示别的影片海报
		convertView = LayoutInflater.from(context).inflate(R.layout.upcoming_film_list_item, null);
		ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
		TextView tv_director = (TextView) convertView.findViewById(R.id.tv_director);
		TextView tv_starring = (TextView) convertView.findViewById(R.id.tv_starring);
		TextView tv_show_time = (TextView) convertView.findViewById(R.id.tv_show_time);

		final FutureFilmByPageData film = upcomingList.get(position);

		String url = film.getPicture();
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = "http://img.media-host.example:8080/resource/" + url;
			}
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 300);
			ilis.displayImage();
		}

		tv_name.setText(StringUtil.checkNull(film.getChname()));

		String movieType = film.getFilmTypeId();
		// Codes are compared as decimal text, so filmTypeId must match the code exactly. Null or
		// unknown values get the "other" label.
		if ((MovieType.digital.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.digital.getDesc());
		} else if ((MovieType.digital3d.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.digital3d.getDesc());
		} else if ((MovieType.imax.getCode() + "").equals(movieType)) {
			tv_film_format.setText(MovieType.imax.getDesc());
		} else {
			tv_film_format.setText(MovieType.other.getDesc());
		}

		tv_director.setText("导演：" + StringUtil.checkNull(film.getDirectorName()));
		tv_starring.setText("主演：" + StringUtil.checkNull(film.getActorName()));
		tv_show_time.setText("上映时间：" + StringUtil.checkNull(film.getFshowtime()));

		// 影片详情（从即将上映进入）
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network is checked when the row is tapped, not when it is bound.
				if (!NetConnectionService.isNetConnected(context)) {
					ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
				} else {
					ToActivity.goToMovieInfoActivity(context, false, film.getFilmID(), 2);
				}
			}
		});

		return convertView;
	}

}
