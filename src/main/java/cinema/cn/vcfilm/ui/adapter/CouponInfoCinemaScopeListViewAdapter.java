/*
 * Lists the cinemas a coupon applies to, one text row per CouponCinema showing its name. Row views
 * are recycled: the holder is built once at inflation, stored in the view's tag and reused when
 * Android hands the view back.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCinema;

import java.util.List;

public class CouponInfoCinemaScopeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<CouponCinema> couponCinemaList;

	public CouponInfoCinemaScopeListViewAdapter(Context context, List<CouponCinema> couponCinemaList) {
		this.context = context;
		this.couponCinemaList = couponCinemaList;
	}

	/**
	 * Swaps only the list reference; the caller must call notifyDataSetChanged for the rows to
	 * change.
	 */
	public void update(List<CouponCinema> couponCinemaList) {
		this.couponCinemaList=couponCinemaList;
	}
	
	@Override
	public int getCount() {
		return couponCinemaList != null ? couponCinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position, so getItem and getItemId return fixed placeholders.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder attached.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_info_cinema_scope_item, null);
			holder.tv_cinema = (TextView) convertView.findViewById(R.id.tv_cinema);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_cinema.setText(StringUtil.checkNull(couponCinemaList.get(position).getCinemaName()));

		return convertView;
	}

	class ViewHolder {
		TextView tv_cinema;
	}
}
