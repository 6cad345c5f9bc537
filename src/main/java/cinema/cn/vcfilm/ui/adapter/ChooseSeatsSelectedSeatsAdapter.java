/*
 * Feeds a grid of the seats the user has picked, one cell per seat, each labelled with its row and
 * column number. The list is held by reference from the constructor, so each draw reads the
 * caller's current contents.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.allSeatFromVC.Data;

import java.util.List;

/**
 * 选座-已选座位适配器(x排x号)
 */
public class ChooseSeatsSelectedSeatsAdapter extends BaseAdapter {

	private Context context;

	private List<Data> selectedSeatsList;

	public ChooseSeatsSelectedSeatsAdapter(Context context, List<Data> selectedSeatsList) {
		this.context = context;
		this.selectedSeatsList = selectedSeatsList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return selectedSeatsList != null ? selectedSeatsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return selectedSeatsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a brand-new cell is inflated and gets its text view cached in a holder; a recycled
		// cell reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_seats_selected_seats_gridview_item, null);
			holder.tv_selected = (TextView) convertView.findViewById(R.id.tv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Data data = selectedSeatsList.get(position);
		// For example, a seat with linenum 5 and colnum 12 is shown as "5排12号".
		holder.tv_selected.setText(data.getLinenum() + "排" + data.getColnum() + "号");
		return convertView;
	}

	class ViewHolder {
		TextView tv_selected;
	}
}
