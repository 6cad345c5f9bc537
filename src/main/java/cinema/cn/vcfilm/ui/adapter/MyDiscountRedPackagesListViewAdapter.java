/*
 * Binds the user's vouchers to rows of the "my discounts" list, one Reds entry per row. getView
 * recycles rows through a ViewHolder in the view's tag and reads amount, validity and payer from
 * the nested Redpackage. The payer picks a cinema or VC film label, and the dates go through
 * DateTimeUtil before display. updateAdapter only swaps the list reference.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.redpackages.Redpackage;
import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

import java.util.Date;
import java.util.List;

/**
 * 我的优惠 代金券(红包) listView adapter
 */
public class MyDiscountRedPackagesListViewAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    /**
     * getCount treats null as empty, but getItem and getView index this list directly.
     */
    private List<Reds> redsList;

    public MyDiscountRedPackagesListViewAdapter(Context context, Handler handler, List<Reds> redsList) {
        this.context = context;
        this.handler = handler;
        this.redsList = redsList;
    }

    /**
     * Only replaces the reference, so the caller must call notifyDataSetChanged afterwards.
     */
    public void updateAdapter(List<Reds> redsList) {
        this.redsList = redsList;
    }

    @Override
    public int getCount() {
        return redsList != null ? redsList.size() : 0;
    }

    @Override
    public Reds getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_red_packages_item, null);

            holder.tv_redpackage_price = (TextView) convertView.findViewById(R.id.tv_redpackage_price);
            holder.tv_redpackage_type = (TextView) convertView.findViewById(R.id.tv_redpackage_type);
            holder.tv_redpackage_description = (TextView) convertView.findViewById(R.id.tv_redpackage_description);
            holder.tv_redpackage_valid = (TextView) convertView.findViewById(R.id.tv_redpackage_valid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reds reds = redsList.get(position);
        // The nested Redpackage may be null. Then money and both times stay empty strings and
        // payer stays 0.
        Redpackage redpackage = reds.getRedpackage();

        String money = "";
        String start = "";
        String end = "";
        int payer = 0;
        if (redpackage != null) {
            money = StringUtil.checkNull(redpackage.getMoney());
            start = StringUtil.checkNull(redpackage.getUseStartTime());
            end = StringUtil.checkNull(redpackage.getUseEndTime());
            // A null or non-numeric payer throws here and payer keeps 0, which gives the VC film
            // label.
            try {
                payer = Integer.parseInt(redpackage.getPayer());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 出资方 0:VC电影 >1000:影院
        if (payer > 1000) {
            // Example: payer "1500" gives the cinema label, while "1000" or "0" give the VC film
            // label.
            holder.tv_redpackage_type.setText("影院代金券");
        } else {
            holder.tv_redpackage_type.setText("VC电影代金券");
        }

        // Any conversion failure is caught and the unconverted strings are displayed. Start may
        // already be reformatted when only the end fails.
        try {
            Date startDate = DateTimeUtil.ConverToDate(start);
            start = DateTimeUtil.ConverToStringPoint(startDate);

            Date endDate = DateTimeUtil.ConverToDate(end);
            end = DateTimeUtil.ConverToStringPoint(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no Redpackage, the price shows only the currency sign and the validity line shows
        // only the dash between two empty dates.
        holder.tv_redpackage_price.setText("￥" + money);
        holder.tv_redpackage_description.setText(StringUtil.checkNull(reds.getRedpackageName()));
        holder.tv_redpackage_valid.setText("有效期：" + start + "-" + end);

        return convertView;
    }

    class ViewHolder {
        TextView tv_redpackage_price;
        TextView tv_redpackage_type;
        TextView tv_redpackage_description;
        TextView tv_redpackage_valid;
    }
}
