/*
 * Feeds the poster gallery of films now showing. The count is the fixed total pageNum, and
 * positions past the loaded playingList keep the default image. The highlighted poster is driven
 * by two static flags set from outside. When isSetSelectionItem is true, the next getView copies
 * TicketsFragment.viewPagerPos into selectedPosition and clears the flag. While isSetSelection is
 * true, that position gets the selected overlay.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ui.fragment.TicketsFragment;
import cinema.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import ixravia.cn.vcfilm.base.bean.hotfilmbypage.Data;

import java.util.List;

/**
 * 购票页 正在热映海报画廊 adapter：一页一部影片，尚未加载的页显示默认图；
 * ViewPager 翻页后标出当前页的影片
 */
public class ImageAdapter extends BaseAdapter {

	/** ViewPager 翻页后置为true：画廊标出 ViewPager 当前页的影片 */
	public static boolean isSetSelection = false;
	/** ViewPager 翻页后置为true：下次绘制时取 ViewPager 当前页为标出的影片 */
	public static boolean isSetSelectionItem = false;
	private Context context;
	private int pageNum;// 影片总数（每页一部）
	private List<Data> playingList;// 已加载的正在热映影片
	/**
	 * -1 means no poster is selected yet, so no position matches.
	 */
	private int selectedPosition = -1;

	public ImageAdapter(Context context, int pageNum, List<Data> playingList,
			List<FutureFilmByPageData> upcomingList) {
		this.context = context;
		this.pageNum = pageNum;
		this.playingList = playingList;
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
		convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
		ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		ImageView iv_img_black = (ImageView) convertView.findViewById(R.id.iv_img_black);

		iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		// For example, with pageNum 20 and 10 loaded films, positions 10 to 19 show only the
		// default background.
		if (playingList != null && position < playingList.size()) {
			String url = playingList.get(position).getPicture();
			if (url != null && !url.equals("")) {
				if (!url.startsWith("http://")) {
					url = "http://img.media-host.example:8080/resource/" + url;
				}
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 200);
				ilis.displayImage();
			}
		}

		// Whichever getView call runs first after the flag is set performs the copy, so it happens
		// once per page change.
		if (isSetSelectionItem) {
			selectedPosition = TicketsFragment.viewPagerPos;
			isSetSelectionItem = false;
		}
		// Every other position gets the dark overlay, so at most one poster is highlighted at a
		// time.
		if (isSetSelection && position == selectedPosition) {
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_selected);
		} else {
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
		}
		return convertView;
	}

}
