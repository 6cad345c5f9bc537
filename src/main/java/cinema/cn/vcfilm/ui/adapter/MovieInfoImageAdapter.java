/*
 * Supplies the stills gallery on the film detail screen. Each still gets a newly inflated item,
 * and its picture is loaded into the item's ImageView through ImageLoaderInputSize. A null list
 * gives an empty gallery.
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

import ixravia.cn.vcfilm.base.bean.viewFilmInfo.PicList;

import java.util.List;

/**
 * 影片详情 剧照Gallery adapter
 */
public class MovieInfoImageAdapter extends BaseAdapter {

	private Context context;
	private List<PicList> picList;// 剧照

	public MovieInfoImageAdapter(Context context, List<PicList> picList) {
		this.context = context;
		this.picList = picList;
	}

	@Override
	public int getCount() {
		return picList != null ? picList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the PicList entry itself, not just its picture path.
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 剧照异步加载，每次都用新的item view，避免复用的view显示别的剧照
		convertView = LayoutInflater.from(context).inflate(R.layout.movie_info_gallery_item, null);
		ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);

		String url = picList.get(position).getPicture();
		if (url != null && !url.equals("")) {
			if (!url.startsWith("http://")) {
				url = "http://img.cinema.example:8080/resource/" + url;
			}
			ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, iv_img, true, 300);
			ilis.displayImage();
		}
		return convertView;
	}

}
