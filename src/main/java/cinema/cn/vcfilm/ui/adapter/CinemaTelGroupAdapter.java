/*
 * Lists the customer-service phone numbers of the cinemas in a group, one row per cinema. Each row
 * shows the telephone label string followed by that cinema's number. Rows reuse recycled views
 * through a holder kept in the view tag.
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

import ixravia.cn.vcfilm.base.bean.cinemabygroup.Cinema;

import java.util.List;

/**
 * 集团影院客服电话 listViewAdapter（点一行拨打该电话）
 */
public class CinemaTelGroupAdapter extends BaseAdapter {

	private Context context;
	private List<Cinema> cinemas;

	public CinemaTelGroupAdapter(Context context, List<Cinema> cinemas) {
		this.context = context;
		this.cinemas = cinemas;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return cinemas != null ? cinemas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cinemas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_tel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its text view looked up only for a new row; a recycled row
		// takes its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinematelgroupadapter_item, null);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the number part varies per row; the label prefix comes from string resources, and
		// the number goes through StringUtil.checkNull first.
		holder.tv_tel.setText(context.getString(R.string.telephone_text)
				+ StringUtil.checkNull(cinemas.get(position).getCinemaTel()));
		return convertView;
	}

}
