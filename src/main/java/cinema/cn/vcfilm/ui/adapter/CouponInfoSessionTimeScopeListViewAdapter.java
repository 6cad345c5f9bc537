/*
 * Lists the session time windows of a coupon, one text row per TimeList showing its start and end
 * joined by a hyphen. Row views are recycled through a holder kept in the view's tag, and update
 * swaps the list without redrawing.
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

import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;

import java.util.List;

public class CouponInfoSessionTimeScopeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<TimeList> timeLists;

	public CouponInfoSessionTimeScopeListViewAdapter(Context context, List<TimeList> timeLists) {
		this.context = context;
		this.timeLists = timeLists;
	}

	/**
	 * Only replaces the reference; notifyDataSetChanged must follow for the list to show the new
	 * rows.
	 */
	public void update(List<TimeList> timeLists) {
		this.timeLists=timeLists;
	}
	
	@Override
	public int getCount() {
		return timeLists != null ? timeLists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// The holder is created only when a fresh row is inflated; recycled rows reuse the one in
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_info_session_time_item, null);
			holder.tv_session_time = (TextView) convertView.findViewById(R.id.tv_session_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String start = timeLists.get(position).getStart();
		String end = timeLists.get(position).getEnd();
		// For example, start "10:00" and end "12:00" give "10:00-12:00"; a null part becomes the
		// text "null", so checkNull always receives a non-null string.
		String sessionTime = start + "-" + end;
		holder.tv_session_time.setText(StringUtil.checkNull(sessionTime));
		return convertView;
	}

	class ViewHolder {
		TextView tv_session_time;
	}
}
