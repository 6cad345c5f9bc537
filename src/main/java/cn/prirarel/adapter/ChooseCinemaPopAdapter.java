/*
 * Supplies the rows of a ListView of strings and highlights the one row whose position equals the
 * index given at construction. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag. It then sets both the background and the text color on every call, so a recycled row
 * that was highlighted earlier doesn't keep its highlight.
 */
package cn.prirarel.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prirarel.R;

import java.util.List;

public class ChooseCinemaPopAdapter extends BaseAdapter {
	private Context context;
	private List<String> contentList;
	/**
	 * Compared against each row position; a value outside 0..size-1, such as -1, leaves every row
	 * unhighlighted.
	 */
	private int selectedIndex;
	
	public ChooseCinemaPopAdapter(Context context,
			List<String> contentList,int selectedIndex) {
		super();
		this.context = context;
		this.contentList = contentList;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to read from it.
		return contentList != null?contentList.size():0;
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
		// Only a fresh row inflates the layout and looks up its views; a recycled row takes the
		// holder it already carries.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_choose_cinema_pop_item, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String s = contentList.get(position);
		holder.tv_content.setText(contentList.get(position));
		int bgColor = context.getResources().getColor(R.color.transparent);
		int bgColorSelected = context.getResources().getColor(R.color.choose_cinema_pop_selected_gray);
		int textColor = context.getResources().getColor(R.color.cinema_info_text_dark);
		int textColorSelected = context.getResources().getColor(R.color.cinema_info_blue_bg);
		// Start from the plain colors and switch both only for the selected row. For example, with
		// selectedIndex 2, row 2 gets the gray background and the blue text color, and rows 0 and
		// 1 get a transparent background and dark text.
		int bg = bgColor;
		int textC = textColor;
		ColorDrawable dw = new ColorDrawable(bg);
		if (position==selectedIndex) {
			textC = textColorSelected;
			dw = new ColorDrawable(bgColorSelected);
		}
		holder.ll_item.setBackgroundDrawable(dw);
		holder.tv_content.setTextColor(textC);
		return convertView;
	}
	
	class ViewHolder {
		LinearLayout ll_item;
		TextView tv_content;
	}
}
