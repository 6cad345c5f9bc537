/*
 * Backs the list mode of the ticket page with MoviesInfo entries. Each row shows the entry's
 * drawable resource and title, and rows are recycled through a ViewHolder stored in the view's
 * tag.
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
import cinema.cn.vcfilm.ui.fragment.TicketsFragment.MoviesInfo;
import cinema.cn.vcfilm.utils.StringUtil;

import java.util.List;

/**
 * 购票页 列表模式 listViewAdapter：每行一部影片的图片和名称
 */
public class TicketsListViewAdapter extends BaseAdapter {

	private Context context;
	private List<MoviesInfo> moviesList;

	public TicketsListViewAdapter(Context context, List<MoviesInfo> moviesList) {
		this.context = context;
		this.moviesList = moviesList;
	}

	@Override
	public int getCount() {
		return moviesList != null ? moviesList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return moviesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tickets_list_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MoviesInfo moviesInfo = moviesList.get(position);
		// picId 0 means no resource, so the default image is used. Any non-zero value is passed on
		// as a drawable id.
		if (moviesInfo.picId != 0) {
			holder.iv_img.setImageResource(moviesInfo.picId);
		} else {
			holder.iv_img.setImageResource(R.drawable.tickets_bigimg_default_image);
		}
		// A null title shows as empty text.
		holder.tv_name.setText(StringUtil.checkNull(moviesInfo.title));
		return convertView;
	}

}
