/*
 * Lists a cinema's discount entries as numbered lines, one per row, with the first row also
 * carrying a heading line above its entry. Null content shows as empty text, and rows reuse views
 * through a ViewHolder tag.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID.PreferentialList;

import java.util.List;

/**
 * 电影院详情-优惠适配器
 */
public class CinemaOfInfoDiscountListViewAdapter extends BaseAdapter{

	private Context context;

	/**
	 * Stored by reference; a null list yields no rows.
	 */
	private List<PreferentialList> preferentialList;

	public CinemaOfInfoDiscountListViewAdapter(Context context,List<PreferentialList> preferentialList){
		this.context = context;
		this.preferentialList = preferentialList;
	}

	@Override
	public int getCount() {
		return preferentialList != null?preferentialList.size():0;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_discount_item, null);
			holder.tv_discount_content = (TextView) convertView.findViewById(R.id.tv_discount_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String preferentialContent = preferentialList.get(position).getPreferentialContent();
		if (preferentialContent == null){
			preferentialContent = "";
		}
		// Numbers start at 1: position 0 shows the heading, a newline and "1. text", and position
		// 2 shows "3. text".
		if (position == 0){
			holder.tv_discount_content.setText("会员信息:\n"+(position + 1) + ". " + preferentialContent);
		}else {
			holder.tv_discount_content.setText((position + 1)+ ". " + preferentialContent);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_discount_content;
	}
}
