/*
 * Lists the vouchers usable for an order and keeps at most one selected, tracked by package code
 * in packageCode. Each row shows amount, name and validity, and picks its select icon by comparing
 * its own code with packageCode. A click toggles the selection, posts SELECTED carrying the Reds
 * or UNSELECTED with a null obj to the handler, and calls notifyDataSetChanged so every row is
 * bound again against the new code. updateAdapter replaces list and code and posts the selection
 * again if that code is still listed.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.ui.activity.AvailableRedPackageActivity;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.redpackages.Redpackage;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

import java.util.Date;
import java.util.List;

/**
 * 支付订单 可用红包(代金券) listView adapter
 * 一个订单只能用一个红包：点击一项选中它(再点取消)，选中结果通过handler发回页面
 */
public class PaymentRedPackagesListViewAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<Reds> redsList;
    /** 当前选中的红包码 */
    private String packageCode;

    /**
     * packageCode may be null or empty, which means nothing is preselected.
     */
    public PaymentRedPackagesListViewAdapter(Context context, Handler handler, List<Reds> redsList, String packageCode) {
        this.context = context;
        this.handler = handler;
        this.redsList = redsList;
        this.packageCode = packageCode;
    }

    /**
     * Only posts a message. The caller must still call notifyDataSetChanged to redraw the icons.
     */
    public void updateAdapter(List<Reds> redsList, String packageCode) {
        this.redsList = redsList;
        this.packageCode = packageCode;

        // 之前已选的红包仍在列表中时，把它发回页面，使页面的选中与显示一致
        Reds selected = findReds(packageCode);
        if (selected != null) {
            sendSelected(AvailableRedPackageActivity.RESULT_RED_PACKAGES_SELECTED, selected);
        }
    }

    @Override
    public int getCount() {
        return redsList != null ? redsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return redsList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_red_packages_item, null);

            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Reds reds = redsList.get(position);
        // A null Redpackage leaves money and both dates empty. The row still shows and can still
        // be selected by its code.
        Redpackage redpackage = reds.getRedpackage();

        String money = "";
        String start = "";
        String end = "";
        if (redpackage != null) {
            money = StringUtil.checkNull(redpackage.getMoney());
            start = StringUtil.checkNull(redpackage.getUseStartTime());
            end = StringUtil.checkNull(redpackage.getUseEndTime());
        }

        try {
            Date startDate = DateTimeUtil.ConverToDate(start);
            start = DateTimeUtil.ConverToStringPoint(startDate);

            Date endDate = DateTimeUtil.ConverToDate(end);
            end = DateTimeUtil.ConverToStringPoint(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_money.setText("￥" + money);
        holder.tv_name.setText(StringUtil.checkNull(reds.getRedpackageName()));
        holder.tv_valid.setText("有效期：" + start + "-" + end);

        // Fixed when the row is bound. The listener below reads this captured value, which stays
        // accurate because every click calls notifyDataSetChanged and all rows are bound again.
        final boolean isSelected = isSelectedItem(reds.getPackageCode());
        if (isSelected) {
            holder.iv_select.setImageResource(R.drawable.available_redpackage_icon_selected);
        } else {
            holder.iv_select.setImageResource(R.drawable.available_redpackage_icon_unselected);
        }

        // A new listener is set on every bind, so a recycled row always acts on the Reds it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected) {
                    // 取消选中
                    packageCode = "";
                    sendSelected(AvailableRedPackageActivity.RESULT_RED_PACKAGES_UNSELECTED, null);
                } else {
                    // Example: with "A" selected, a click on row "B" sets packageCode to "B" and
                    // posts B, and the redraw shows B selected and A unselected. A row with a null
                    // or empty code never counts as selected, so each click on it posts SELECTED
                    // again.
                    packageCode = reds.getPackageCode();
                    sendSelected(AvailableRedPackageActivity.RESULT_RED_PACKAGES_SELECTED, reds);
                }
                // Redraws all rows so the previously selected row loses its icon and every
                // captured isSelected is refreshed.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 把选中(或取消选中)的红包发回页面
     */
    private void sendSelected(int what, Reds reds) {
        // Without a handler, a click only changes packageCode and the icons. Message.obtain takes
        // a message from the shared pool.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = reds;
            handler.sendMessage(msg);
        }
    }

    /**
     * 判断是否是已经选中的红包
     */
    private boolean isSelectedItem(String code) {
        // A null or empty row code never matches, even when packageCode is also "", so clearing
        // the code to "" unselects every row.
        if (code == null || code.equals("") || packageCode == null) {
            return false;
        }
        return code.equals(packageCode);
    }

    private Reds findReds(String code) {
        if (redsList == null || code == null || code.equals("")) {
            return null;
        }
        // Linear scan. When codes repeat, the first match wins.
        for (Reds reds : redsList) {
            if (code.equals(reds.getPackageCode())) {
                return reds;
            }
        }
        return null;
    }

    class ViewHolder {
        TextView tv_money;
        TextView tv_name;
        TextView tv_valid;
        ImageView iv_select;
    }
}
