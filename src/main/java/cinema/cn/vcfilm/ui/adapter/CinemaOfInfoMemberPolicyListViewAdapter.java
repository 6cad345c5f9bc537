/*
 * Lists a cinema's member policy entries as numbered lines, one per row, and puts a heading line
 * before the first entry only. A null entry text becomes empty, and recycled rows keep their
 * cached text view through a ViewHolder tag.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.PolicyList;

import java.util.List;

/**
 * 电影院详情-会员政策适配器
 */
public class CinemaOfInfoMemberPolicyListViewAdapter extends BaseAdapter{

	private Context context;

	/**
	 * Kept by reference as passed in; null gives a count of 0.
	 */
	private List<PolicyList> policyList;

	public CinemaOfInfoMemberPolicyListViewAdapter(Context context,List<PolicyList> policyList){
		this.context = context;
		this.policyList = policyList;
	}

	@Override
	public int getCount() {
		return policyList != null?policyList.size():0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_member_policy_item, null);
			holder.tv_policy_content = (TextView) convertView.findViewById(R.id.tv_policy_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String membershipPolicyContent = policyList.get(position).getMembershipPolicyContent();
		if (membershipPolicyContent == null){
			membershipPolicyContent = "";
		}
		// Position 0 shows the heading, a newline and "1. text"; later positions show only their
		// 1-based number, so position 4 shows "5. text".
		if (position == 0){
			holder.tv_policy_content.setText("会员政策:\n"+(position + 1) + ". " + membershipPolicyContent);
		}else {
			holder.tv_policy_content.setText((position + 1)+ ". " + membershipPolicyContent);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_policy_content;
	}
}
