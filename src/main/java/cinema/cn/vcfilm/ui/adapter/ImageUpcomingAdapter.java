/*
 * Feeds the poster gallery of upcoming films. getCount reports the fixed total pageNum, and each
 * position draws a new item with the default image. The poster replaces it only when the position
 * lies within the loaded upcomingList. updateImageUpcomingAdapter swaps in a new list but does not
 * notify the gallery itself.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.Data;

import java.util.List;

/**
 * 购票页 即将上映海报画廊 adapter：一页一部影片，尚未加载的页显示默认图
 */
public class ImageUpcomingAdapter extends BaseAdapter {

	private Context context;
	private int pageNum;// 影片总数（每页一部）
	/**
	 * May be null or hold fewer items than pageNum.
	 */
	private List<FutureFilmByPageData> upcomingList;// 已加载的即将上映影片

	public ImageUpcomingAdapter(Context context, int pageNum, List<Data> playingList,
			List<FutureFilmByPageData> upcomingList) {
		this.context = context;
		this.pageNum = pageNum;
		this.upcomingList = upcomingList;
	}

	/**
	 * Replaces the list reference only; pageNum stays as set in the constructor.
	 */
	public void updateImageUpcomingAdapter(List<FutureFilmByPageData> upcomingList) {
		this.upcomingList = upcomingList;
	}

	@Override
	public int getCount() {
		return pageNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 海报异步加载，每次都用新的item view，避免复用的view显示别的影片海报
		convertView = LayoutInflater.from(context).inflate(R.layout.gallery_upcoming_item, null);
		ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

		iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		// For example, with pageNum 15 and 5 loaded films, positions 5 to 14 show only the default
		// image.
		if (upcomingList != null && position < upcomingList.size()) {
			String url = upcomingList.get(position).getPicture();
			if (url != null && !url.equals("")) {
				if (!url.startsWith("http://")) {
					url = "http://img.media-host.example:8080/resource/" + url;
				}
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 200);
				ilis.displayImage();
			}
		}
		return convertView;
	}

}
