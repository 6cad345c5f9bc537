/*
 * Binds the user's money records to list rows, one Records entry per row. Rows are recycled
 * through a ViewHolder in the view's tag. A record with no film name is shown as a recharge with
 * its recharge amount, and any other record is shown as a ticket purchase with the recharge line
 * hidden. Pay amount, status and creation time appear on every row.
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

import ixravia.cn.vcfilm.base.bean.querymoneyrecord.Records;

import java.util.List;

/**
 * 交易记录 listView adapter
 * 有影片名的是购票消费记录，没有的是充值记录
 */
public class TradingRecordsListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Records> recordsList;

	public TradingRecordsListViewAdapter(Context context, List<Records> recordsList) {
		this.context = context;
		this.recordsList = recordsList;
	}

	/**
	 * Only replaces the list reference, so the caller must call notifyDataSetChanged afterwards.
	 */
	public void update(List<Records> recordsList) {
		this.recordsList = recordsList;
	}

	@Override
	public int getCount() {
		return recordsList != null ? recordsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return recordsList.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.trading_records_list_item, null);
			holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
			holder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money);
			holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Records records = recordsList.get(position);
		String filmName = StringUtil.checkNull(records.getFilmName());
		String rechargeMoney = StringUtil.checkNull(records.getRechargeMoney());
		String payMoney = StringUtil.checkNull(records.getPayMoney());

		// A null film name also lands here, because checkNull has turned it into "".
		if (filmName.equals("")) {
			// 充值：到账金额和实付金额
			holder.tv_film_name.setText("充值");
			// Visibility is set in both branches because a recycled row may come from the other
			// kind of record.
			holder.tv_recharge_money.setVisibility(View.VISIBLE);
			holder.tv_recharge_money.setText("充值金额：" + rechargeMoney + "元");
		} else {
			// 购票消费
			holder.tv_film_name.setText("购票：" + filmName);
			holder.tv_recharge_money.setVisibility(View.GONE);
		}
		// Shown for both kinds of record. A null amount leaves only the label and unit.
		holder.tv_pay_money.setText("支付金额：" + payMoney + "元");
		// Status and creation time are displayed as received, without any reformatting.
		holder.tv_status.setText(StringUtil.checkNull(records.getStatus()));
		holder.tv_date.setText(StringUtil.checkNull(records.getCreateTime()));

		return convertView;
	}

	class ViewHolder {
		TextView tv_film_name;
		TextView tv_recharge_money;
		TextView tv_pay_money;
		TextView tv_status;
		TextView tv_date;
	}
}
