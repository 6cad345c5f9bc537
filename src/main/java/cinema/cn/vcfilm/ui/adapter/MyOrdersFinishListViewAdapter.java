/*
 * Binds a list of finished order records to ListView rows, one row per OrderList entry. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, fills text labels from the
 * order's string fields, and picks a status icon from three status codes. It then parses the money
 * fields to work out the amount actually paid. The list is stored as given to the constructor, and
 * getCount reads its size on each call, so rows follow the list's contents whenever the ListView
 * asks again.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;

import java.util.List;

/**
 * 我的页面 已完成的订单的listview数据adapter
 */
public class MyOrdersFinishListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Source of every row; getCount and getView both index into it by position.
     */
    private List<OrderList> orderListFinish;

    public MyOrdersFinishListViewAdapter(Context context, List<OrderList> orderListFinish) {
        super();
        this.context = context;
        this.orderListFinish = orderListFinish;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return orderListFinish != null ? orderListFinish.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is
     * attached to the row through setTag.
     */
    class ViewHolder {
        TextView tv_film_name;
        TextView tv_film_format;
        TextView tv_cinema_name;
        TextView tv_play_time;
        TextView tv_seat_names;
        TextView tv_ticket_code;
        TextView tv_serial_num;
        TextView tv_phone;

        TextView tv_total_price;
        ImageView iv_ticket_icon;

        TextView tv_discount;
        TextView tv_red_package;
        TextView tv_hipiao;
        TextView tv_coupon;
        TextView tv_vc;
        TextView tv_cinema_money;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder filled; otherwise the holder stored on the recycled row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_finish_item, null);
            holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
            holder.tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
            holder.tv_seat_names = (TextView) convertView.findViewById(R.id.tv_seat_names);
            holder.tv_ticket_code = (TextView) convertView.findViewById(R.id.tv_ticket_code);
            holder.tv_serial_num = (TextView) convertView.findViewById(R.id.tv_serial_num);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.iv_ticket_icon = (ImageView) convertView.findViewById(R.id.iv_ticket_icon);
            holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.tv_red_package = (TextView) convertView.findViewById(R.id.tv_red_package);
            holder.tv_hipiao = (TextView) convertView.findViewById(R.id.tv_hipiao);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.tv_vc = (TextView) convertView.findViewById(R.id.tv_vc);
            holder.tv_cinema_money = (TextView) convertView.findViewById(R.id.tv_cinema_money);

            // Storing the holder on the row is what lets the else branch below recover it when
            // this view comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //影片名称
        String filmName = StringUtil.checkNull(orderListFinish.get(position).getFilmName());
        //影片类型或几维
        String typeName = StringUtil.checkNull(orderListFinish.get(position).getTypeName());
        //影院名称
        String cinemaName = StringUtil.checkNull(orderListFinish.get(position).getCname());
        //播放时间
        String playTime = StringUtil.checkNull(orderListFinish.get(position).getPalyTime());
        //放映厅
        String hall = StringUtil.checkNull(orderListFinish.get(position).getHall());
        //座位
        String cinemaSeat = StringUtil.checkNull(orderListFinish.get(position).getCinemaSeat());

        //取票码
        String ticketCode = StringUtil.checkNull(orderListFinish.get(position).getTicketCode());
        //序列号
        String serialNum = StringUtil.checkNull(orderListFinish.get(position).getSerialNum());
        //手机号
        String phone = StringUtil.checkNull(orderListFinish.get(position).getPhone());
        //订单总价
        String totalPrice = StringUtil.checkNull(orderListFinish.get(position).getTradePrice());

        // 判空
        if (filmName == null) {
            filmName = "";
        }
        if (typeName == null) {
            typeName = "";
        }
        if (cinemaName == null) {
            cinemaName = "";
        }
        if (playTime == null) {
            playTime = "";
        }
        if (hall == null) {
            hall = "";
        }
        if (cinemaSeat == null) {
            cinemaSeat = "";
        }
        if (ticketCode == null) {
            ticketCode = "";
        }
        if (phone == null) {
            phone = "";
        }
        if (totalPrice == null) {
            totalPrice = "";
        }

        // Every label is rewritten on each call because a recycled row still shows the previous
        // order's text.
        holder.tv_film_name.setText(filmName);
        holder.tv_film_format.setText(typeName);
        holder.tv_cinema_name.setText("影院：" + cinemaName);
        holder.tv_play_time.setText("场次：" + playTime);
        holder.tv_seat_names.setText("座次：" + hall + "  " + cinemaSeat);
        holder.tv_ticket_code.setText("取票码：" + ticketCode);
        holder.tv_serial_num.setText("序列号：" + serialNum);
        holder.tv_phone.setText("手机号：" + phone);

        // The raw trade price placed here is overwritten at the end of this method by the computed
        // amount paid.
        holder.tv_total_price.setText(totalPrice);

        //设置已完成订单列表显示取票或退款的小图标
        OrderList order = orderListFinish.get(position);
        // my_orders_icon_have_pick is shown only when draw status is "2", lock status is "3" and
        // payment status is "2" together; any other combination gets my_orders_icon_have_exit.
        if ("2".equals(order.getDrawStatus()) && "3".equals(order.getLockStatus()) && "2".equals(order.getPayMentStatus())) {
            holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_pick);
        } else {
            holder.iv_ticket_icon.setImageResource(R.drawable.my_orders_icon_have_exit);
        }

        //兑换券抵扣
        double couponPay = 0;
        //优惠抵扣
        double discount = 0;
        //金额总价
        double tradePrice = 0;
        //代金券抵扣
        double redPackagePay = 0;
        //哈票账户余额抵扣
        double hipiaoPay = 0;
        //影院余额抵扣
        double vcBalancePay = 0;
        //影院补贴
        double subsidy = 0;

        // Empty or null fields keep their default of 0. All parses share one try block, so a value
        // that fails to parse stops the rest: every field from that one onward stays 0, and the
        // row still renders.
        try {
            if (orderListFinish.get(position).getCouponPay() != null && !orderListFinish.get(position).getCouponPay().equals("")) {
                couponPay = Double.valueOf(orderListFinish.get(position).getCouponPay());
            }
            if (orderListFinish.get(position).getDiscount() != null && !orderListFinish.get(position).getDiscount().equals("")) {
                discount = Double.valueOf(orderListFinish.get(position).getDiscount());
            }
            if (orderListFinish.get(position).getTradePrice() != null && !orderListFinish.get(position).getTradePrice().equals("")) {
                tradePrice = Double.valueOf(orderListFinish.get(position).getTradePrice());
            }
            if (orderListFinish.get(position).getRedpackagePay() != null && !orderListFinish.get(position).getRedpackagePay().equals("")) {
                redPackagePay = Double.valueOf(orderListFinish.get(position).getRedpackagePay());
            }
            if (orderListFinish.get(position).getHipiaoPay() != null && !orderListFinish.get(position).getHipiaoPay().equals("")) {
                hipiaoPay = Double.valueOf(orderListFinish.get(position).getHipiaoPay());
            }
            if (orderListFinish.get(position).getBalancePay() != null && !orderListFinish.get(position).getBalancePay().equals("")) {
                vcBalancePay = Double.valueOf(orderListFinish.get(position).getBalancePay());
            }
            if (orderListFinish.get(position).getSubsidy() != null && !orderListFinish.get(position).getSubsidy().equals("")) {
                subsidy = Double.valueOf(orderListFinish.get(position).getSubsidy());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The paid amount is the trade price minus every deduction. For example, a trade price of
        // 50 with a discount of 5 and a voucher deduction of 10 gives 35, which is then formatted
        // by MathUtil.double2TwoDecimal.
        double payPriceDouble = tradePrice - couponPay - discount - redPackagePay - subsidy - hipiaoPay - vcBalancePay;
        String payPriceStr = "";
        // Deductions can exceed the trade price. For example, 30 minus 40 gives -10, which is
        // clamped to 0.0, and string concatenation turns that into "0.0".
        if (payPriceDouble <= 0) {
            payPriceDouble = 0.0d;
            payPriceStr = payPriceDouble + "";
        } else {
            payPriceStr = MathUtil.double2TwoDecimal(payPriceDouble);
        }

        // Each deduction line is hidden when its value is 0 and shown otherwise. Both branches set
        // visibility because a recycled row keeps the visibility left by the previous order.
        if (couponPay == 0) {
            holder.tv_coupon.setVisibility(View.GONE);
        } else {
            holder.tv_coupon.setVisibility(View.VISIBLE);
        }

        if (discount == 0) {
            holder.tv_discount.setVisibility(View.GONE);
        } else {
            holder.tv_discount.setVisibility(View.VISIBLE);
        }

        if (redPackagePay == 0) {
            holder.tv_red_package.setVisibility(View.GONE);
        } else {
            holder.tv_red_package.setVisibility(View.VISIBLE);
        }

        if (hipiaoPay == 0) {
            holder.tv_hipiao.setVisibility(View.GONE);
        } else {
            holder.tv_hipiao.setVisibility(View.VISIBLE);
        }

        if (vcBalancePay == 0) {
            holder.tv_vc.setVisibility(View.GONE);
        } else {
            holder.tv_vc.setVisibility(View.VISIBLE);
        }

        if (subsidy == 0) {
            holder.tv_cinema_money.setVisibility(View.GONE);
        } else {
            holder.tv_cinema_money.setVisibility(View.VISIBLE);
        }


        // Concatenating a double prints Java's default form, so a deduction of 5 reads "5.0元"
        // without two-decimal formatting.
        holder.tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
        holder.tv_discount.setText("优惠抵扣：" + discount + "元");
        holder.tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
        holder.tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
        holder.tv_vc.setText("影院余额抵扣：" + vcBalancePay + "元");
        holder.tv_cinema_money.setText("影院补贴：" + subsidy + "元");
        // Replaces the trade price set earlier with the clamped or formatted paid amount computed
        // above.
        holder.tv_total_price.setText(payPriceStr);

        return convertView;
    }

}
