/*
 * Binds a list of orders whose tickets have not been picked up to list rows, showing film, cinema,
 * showing time, seats, ticket code, serial number and phone as prefixed text. getView parses seven
 * amount strings from each OrderList into doubles, subtracts the six deductions from the trade
 * price to get the amount actually paid, and shows each deduction row only when its amount is
 * non-zero. Rows are inflated once and reused through a ViewHolder stored in the view tag, so
 * every visibility and text is set again on each call.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.HLog;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;

import java.util.List;

public class MyOrdersNoPickUpTicketsListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports zero rows; getView reads it by position without
     * further checks.
     */
    private List<OrderList> orderListNoPick;

    /**
     * Log tag for the HLog calls in getView.
     */
    private final String TAG = MyOrdersNoPickUpTicketsListViewAdapter.class.getSimpleName();

    public MyOrdersNoPickUpTicketsListViewAdapter(Context context, List<OrderList> orderListNoPick) {
        super();
        this.context = context;
        this.orderListNoPick = orderListNoPick;
    }

    @Override
    public int getCount() {
        return orderListNoPick != null ? orderListNoPick.size() : 0;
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
     * Holds the row's text views so a recycled row skips the findViewById lookups.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_orders_no_pickup_tickets_item, null);
            holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
            holder.tv_film_format = (TextView) convertView.findViewById(R.id.tv_film_format);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_play_time = (TextView) convertView.findViewById(R.id.tv_play_time);
            holder.tv_seat_names = (TextView) convertView.findViewById(R.id.tv_seat_names);
            holder.tv_ticket_code = (TextView) convertView.findViewById(R.id.tv_ticket_code);
            holder.tv_serial_num = (TextView) convertView.findViewById(R.id.tv_serial_num);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.tv_red_package = (TextView) convertView.findViewById(R.id.tv_red_package);
            holder.tv_hipiao = (TextView) convertView.findViewById(R.id.tv_hipiao);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.tv_vc = (TextView) convertView.findViewById(R.id.tv_vc);
            holder.tv_cinema_money = (TextView) convertView.findViewById(R.id.tv_cinema_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_film_name.setText(orderListNoPick.get(position).getFilmName());
        holder.tv_film_format.setText(orderListNoPick.get(position).getTypeName());
        // Labels are concatenated with the getter results, so in Java a null value here shows as
        // the text "null"; only the serial number is passed through StringUtil.checkNull first.
        holder.tv_cinema_name.setText("影院：" + orderListNoPick.get(position).getCname());
        holder.tv_play_time.setText("场次：" + orderListNoPick.get(position).getPalyTime());
        String cinemaSeat = orderListNoPick.get(position).getCinemaSeat();
        holder.tv_seat_names.setText("座次：" + orderListNoPick.get(position).getHall() + "  " + cinemaSeat);
        holder.tv_ticket_code.setText("取票码：" + orderListNoPick.get(position).getTicketCode());
        holder.tv_serial_num.setText("序列号：" + StringUtil.checkNull(orderListNoPick.get(position).getSerialNum()));
        holder.tv_phone.setText("手机号：" + orderListNoPick.get(position).getPhone());

        // Shows the raw trade price first; the same view is overwritten at the end of getView with
        // the computed paid amount.
        holder.tv_total_price.setText(orderListNoPick.get(position).getTradePrice());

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

        // Each amount stays 0 when its string is null or empty. All parsing shares one try block,
        // so a malformed value makes Double.valueOf throw NumberFormatException, every field after
        // it is skipped and stays 0, and the exception is only printed.
        try {
            if (orderListNoPick.get(position).getCouponPay() != null && !orderListNoPick.get(position).getCouponPay().equals("")) {
                couponPay = Double.valueOf(orderListNoPick.get(position).getCouponPay());
            }
            if (orderListNoPick.get(position).getDiscount() != null && !orderListNoPick.get(position).getDiscount().equals("")) {
                discount = Double.valueOf(orderListNoPick.get(position).getDiscount());
            }
            if (orderListNoPick.get(position).getTradePrice() != null && !orderListNoPick.get(position).getTradePrice().equals("")) {
                tradePrice = Double.valueOf(orderListNoPick.get(position).getTradePrice());
            }
            if (orderListNoPick.get(position).getRedpackagePay() != null && !orderListNoPick.get(position).getRedpackagePay().equals("")) {
                redPackagePay = Double.valueOf(orderListNoPick.get(position).getRedpackagePay());
            }
            if (orderListNoPick.get(position).getHipiaoPay() != null && !orderListNoPick.get(position).getHipiaoPay().equals("")) {
                hipiaoPay = Double.valueOf(orderListNoPick.get(position).getHipiaoPay());
            }
            if (orderListNoPick.get(position).getBalancePay() != null && !orderListNoPick.get(position).getBalancePay().equals("")) {
                vcBalancePay = Double.valueOf(orderListNoPick.get(position).getBalancePay());
            }
            if (orderListNoPick.get(position).getSubsidy() != null && !orderListNoPick.get(position).getSubsidy().equals("")) {
                subsidy = Double.valueOf(orderListNoPick.get(position).getSubsidy());
            }

            // Debug output of the raw balance and seat strings for this position.
            HLog.d(TAG, "-->>balancePay=" + position + "," + orderListNoPick.get(position).getBalancePay());
            HLog.d(TAG, "-->>balancePay=" + position + "," + orderListNoPick.get(position).getCinemaSeat());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The paid amount is the trade price minus all six deductions; for example tradePrice
        // "80", couponPay "30", discount "10" and the rest empty give 80 - 30 - 10 = 40, which is
        // then formatted by MathUtil.double2TwoDecimal.
        double payPriceDouble = tradePrice - couponPay - discount - redPackagePay - subsidy - hipiaoPay - vcBalancePay;
        String payPriceStr = "";
        // Deductions can exceed the price, as with tradePrice 20 and couponPay 30 giving -10; the
        // result is clamped to 0 and shown through plain double concatenation as "0.0" instead of
        // going through the two-decimal formatter.
        if (payPriceDouble <= 0) {
            payPriceDouble = 0.0d;
            payPriceStr = payPriceDouble + "";
        } else {
            payPriceStr = MathUtil.double2TwoDecimal(payPriceDouble);
        }

        // A deduction row is hidden when its amount is exactly 0, which includes fields that were
        // null, empty or never parsed because of an earlier parse failure; visibility is set in
        // both branches because a recycled row keeps whatever the previous order left.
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

        // Amounts are appended as raw doubles, so 30 appears as "30.0"; texts are set even for
        // hidden rows.
        holder.tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
        holder.tv_discount.setText("优惠抵扣：" + discount + "元");
        holder.tv_red_package.setText("代金券抵扣：" + redPackagePay + "元");
        holder.tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
        holder.tv_vc.setText("影院余额抵扣：" + vcBalancePay + "元");
        holder.tv_cinema_money.setText("影院补贴：" + subsidy + "元");
        // Replaces the raw trade price set earlier with the computed paid amount.
        holder.tv_total_price.setText(payPriceStr);

        return convertView;
    }

}
