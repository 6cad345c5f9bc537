/*
 * Lists the showtime windows a voucher is limited to, one TimeList per row shown as "start-end".
 * Rows are recycled through a ViewHolder in the view's tag, and a null list gives zero rows.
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

/**
 * 代金券详情 适用场次时间 listView adapter
 */
public class RedPackageSessionTimeScopeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<TimeList> timeLists;

	/**
	 * The list is kept by reference, and no method replaces it.
	 */
	public RedPackageSessionTimeScopeListViewAdapter(Context context, List<TimeList> timeLists) {
		this.context = context;
		this.timeLists = timeLists;
	}

	@Override
	public int getCount() {
		return timeLists != null ? timeLists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return timeLists.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_info_session_time_item, null);
			holder.tv_session_time = (TextView) convertView.findViewById(R.id.tv_session_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 代金券限制的场次时间段：开始-结束
		String start = StringUtil.checkNull(timeLists.get(position).getStart());
		// A null start or end becomes "", so a missing end leaves the text ending in the dash.
		String end = StringUtil.checkNull(timeLists.get(position).getEnd());
		holder.tv_session_time.setText(start + "-" + end);
		return convertView;
	}

	class ViewHolder {
		TextView tv_session_time;
	}
}
