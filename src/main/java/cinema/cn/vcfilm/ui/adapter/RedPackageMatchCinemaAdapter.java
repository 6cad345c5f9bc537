/*
 * Shows the cinemas where a voucher or coupon applies, at most MAX_SHOW_COUNT rows, each with
 * name, address and, when possible, the distance from the user. The page passes location and list
 * through update. getCount caps the rows, so only the first entries appear, in the order the list
 * already has. Distance is computed per row by BaiduLocation, and its view is hidden whenever no
 * distance can be worked out.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.redpackagecinemas.Cinemas;

import cn.prirarel.baidu.location.BaiduLocation;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * 代金券/兑换券详情页 适用影院 listView adapter
 * 只显示(按距离排序后)最前面的几家影院，全部影院由"更多"进入更多影院页面查看
 */
public class RedPackageMatchCinemaAdapter extends BaseAdapter {

	/** 详情页最多显示的影院数 */
	private final int MAX_SHOW_COUNT = 2;

	private Context context;
	private List<Cinemas> cinemaList;
	/** 我的位置，定位成功后才有 */
	private BDLocation location;

	/**
	 * location starts null, so rows bound before the first update show no distance.
	 */
	public RedPackageMatchCinemaAdapter(Context context, List<Cinemas> cinemaList) {
		this.context = context;
		this.cinemaList = cinemaList;
	}

	/**
	 * Replaces both values. location may be null, and the caller must call notifyDataSetChanged to
	 * redraw.
	 */
	public void update(BDLocation location, List<Cinemas> cinemaList) {
		this.location = location;
		this.cinemaList = cinemaList;
	}

	@Override
	public int getCount() {
		if (cinemaList == null) {
			return 0;
		}
		// Example: 5 cinemas give 2 rows, 1 cinema gives 1 row, and an empty list gives 0.
		return cinemaList.size() > MAX_SHOW_COUNT ? MAX_SHOW_COUNT : cinemaList.size();
	}

	@Override
	public Cinemas getItem(int position) {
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

		Cinemas cinema = cinemaList.get(position);
		holder.tv_cinema_name.setText(StringUtil.checkNull(cinema.getCinemaName()));
		holder.tv_cinema_address.setText(StringUtil.checkNull(cinema.getAddress()));

		// 定位成功且影院有经纬度时才显示距离
		String distance = "";
		try {
			// Both cinema coordinates must be non-empty strings and the user's location must be
			// known.
			if (location != null && !StringUtil.isEmpty(cinema.getLatitude())
					&& !StringUtil.isEmpty(cinema.getLongitude())) {
				double meters = BaiduLocation.getDistanceDouble(location.getLatitude(), location.getLongitude(),
						Double.parseDouble(cinema.getLatitude()), Double.parseDouble(cinema.getLongitude()));
				// Metres are converted to kilometres before formatting, e.g. 1534.2 m becomes
				// 1.5342, which MathUtil shows with two decimals followed by "km".
				distance = MathUtil.double2TwoDecimal(meters / 1000) + "km";
			}
		} catch (Exception e) {
			// A coordinate that does not parse throws NumberFormatException. distance stays "" and
			// the view is hidden.
			e.printStackTrace();
		}
		holder.tv_cinema_distance.setText(distance);
		// Visibility is set both ways because a recycled row may have shown a distance before.
		holder.tv_cinema_distance.setVisibility(distance.equals("") ? View.GONE : View.VISIBLE);

		return convertView;
	}

	class ViewHolder {
		TextView tv_cinema_name;
		TextView tv_cinema_address;
		TextView tv_cinema_distance;
	}
}
