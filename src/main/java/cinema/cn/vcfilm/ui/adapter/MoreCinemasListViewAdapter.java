/*
 * Lists cinemas, each row showing name and address. When both the user's and the cinema's
 * coordinates are known, a row also shows the distance from BaiduLocation.getDistanceDouble, in
 * kilometres. update replaces the user position and the list together, and the distance is
 * recomputed from those stored strings on every getView. Rows reuse recycled views through a
 * holder kept in the view tag.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.model.CinemaLists;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import cn.prirarel.baidu.location.BaiduLocation;

import java.util.List;

/**
 * 更多影院 listView adapter（代金券/兑换券适用的全部影院）
 */
public class MoreCinemasListViewAdapter extends BaseAdapter {

	private Context context;
	private List<CinemaLists> cinemaList;
	/** 我的位置 */
	private String latitude;
	private String longitude;

	public MoreCinemasListViewAdapter(Context context, List<CinemaLists> cinemaList) {
		this.context = context;
		this.cinemaList = cinemaList;
	}

	public void update(String latitude, String longitude, List<CinemaLists> cinemaList) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.cinemaList = cinemaList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return cinemaList != null ? cinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cinemaList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_cinemas_item, null);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);
			holder.tv_cinema_distance = (TextView) convertView.findViewById(R.id.tv_cinema_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CinemaLists cinema = cinemaList.get(position);
		holder.tv_cinema_name.setText(StringUtil.checkNull(cinema.getCinemaName()));
		holder.tv_cinema_address.setText(StringUtil.checkNull(cinema.getAddress()));

		// 有我的位置和影院的经纬度时才显示距离
		String distance = "";
		try {
			// All four coordinates must be non-empty. A value that does not parse as a number
			// throws; the exception is caught and printed, and the distance stays empty.
			if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)
					&& !StringUtil.isEmpty(cinema.getLatitude()) && !StringUtil.isEmpty(cinema.getLongitude())) {
				double meters = BaiduLocation.getDistanceDouble(Double.parseDouble(latitude),
						Double.parseDouble(longitude), Double.parseDouble(cinema.getLatitude()),
						Double.parseDouble(cinema.getLongitude()));
				// Divides the metre value by 1000 and formats it to two decimals with a km suffix;
				// for example, 2345.6 becomes 2.3456 before formatting.
				distance = MathUtil.double2TwoDecimal(meters / 1000) + "km";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_cinema_distance.setText(distance);
		// The text is always reset, and an empty distance hides the view, so a recycled row never
		// keeps another cinema's distance.
		holder.tv_cinema_distance.setVisibility(distance.equals("") ? View.GONE : View.VISIBLE);

		return convertView;
	}

	class ViewHolder {
		TextView tv_cinema_name;
		TextView tv_cinema_address;
		TextView tv_cinema_distance;
	}
}
