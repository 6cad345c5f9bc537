/*
 * Binds exchange coupons to the rows of the "my discounts" list, one CouponCard per row. getView
 * reuses rows through a ViewHolder kept in the view's tag. It then fills an issuer label taken
 * from the numeric payer, the batch name, a validity range reformatted through DateTimeUtil, and
 * film and cinema scope texts chosen by the scope codes. updateAdapter swaps the list reference,
 * and getCount and getView read that list again on every call.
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

import ixravia.cn.vcfilm.base.bean.couponcards.CouponCard;

import java.util.Date;
import java.util.List;

/**
 * 我的优惠 兑换券 listView adapter
 */
public class MyDiscountCouponCardListViewAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    /**
     * Held by reference. getCount treats null as an empty list, but getItem and getView expect a
     * non-null list that holds the requested position.
     */
    private List<CouponCard> couponCardList;

    /**
     * Compared with the coupon's film and cinema scope strings. Any other code, including an empty
     * one after checkNull, leaves that scope text blank.
     */
    private final String SCOPE_ALL = "1"; // 适用全部
    private final String SCOPE_PART = "2"; // 部分适用

    public MyDiscountCouponCardListViewAdapter(Context context, Handler handler, List<CouponCard> couponCardList) {
        this.context = context;
        this.handler = handler;
        this.couponCardList = couponCardList;
    }

    /**
     * Only replaces the list reference, so the caller must call notifyDataSetChanged for the
     * ListView to redraw.
     */
    public void updateAdapter(List<CouponCard> couponCardList) {
        this.couponCardList = couponCardList;
    }

    @Override
    public int getCount() {
        return couponCardList != null ? couponCardList.size() : 0;
    }

    @Override
    public CouponCard getItem(int position) {
        return couponCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The row is inflated, its views are
        // looked up once and the holder is stored in the tag, and recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_exchange_item, null);

            holder.tv_coupon_type = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.tv_film_scope = (TextView) convertView.findViewById(R.id.tv_film_scope);
            holder.tv_cinema_scope = (TextView) convertView.findViewById(R.id.tv_cinema_scope);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponCard couponCard = couponCardList.get(position);

        // payer stays 0 when the value is null or not a number, so such coupons take the VC film
        // branch below.
        int payer = 0;
        try {
            payer = Integer.parseInt(couponCard.getPayer());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 出资方 0:VC电影 >1000:影院
        if (payer > 1000) {
            // Example: payer "1001" gives the cinema label, while "1000", "0" or an unparseable
            // value give the VC film label.
            holder.tv_coupon_type.setText("影院兑换券");
        } else {
            holder.tv_coupon_type.setText("VC电影兑换券");
        }
        holder.tv_coupon_name.setText(StringUtil.checkNull(couponCard.getBatchName()));

        String start = couponCard.getUseStartTime();
        String end = couponCard.getUseEndTime();
        // If the start time fails to convert, the exception skips both conversions and the raw
        // strings are shown. If only the end fails, start is already reformatted.
        try {
            Date startDate = DateTimeUtil.ConverToDate(start);
            start = DateTimeUtil.ConverToStringPoint(startDate);

            Date endDate = DateTimeUtil.ConverToDate(end);
            end = DateTimeUtil.ConverToStringPoint(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_valid.setText("有效期：" + StringUtil.checkNull(start) + "-" + StringUtil.checkNull(end));

        String filmScopeText = "";
        String cinemaScopeText = "";
        String filmScope = StringUtil.checkNull(couponCard.getFilmScope());
        String cinemaScope = StringUtil.checkNull(couponCard.getCinemaScope());
        if (filmScope.equals(SCOPE_ALL)) {
            filmScopeText = "全部";
        } else if (filmScope.equals(SCOPE_PART)) {
            // Partial scope shows the count with a unit, e.g. film count "3" gives "3部". A null
            // count gives just "部".
            filmScopeText = StringUtil.checkNull(couponCard.getFilmCount()) + "部";
        }

        if (cinemaScope.equals(SCOPE_ALL)) {
            cinemaScopeText = "全部";
        } else if (cinemaScope.equals(SCOPE_PART)) {
            cinemaScopeText = StringUtil.checkNull(couponCard.getCinemaCount()) + "家";
        }

        holder.tv_film_scope.setText("适用影片：" + filmScopeText);
        holder.tv_cinema_scope.setText("适用影院：" + cinemaScopeText);

        return convertView;
    }

    class ViewHolder {
        TextView tv_coupon_type;
        TextView tv_coupon_name;
        TextView tv_valid;
        TextView tv_film_scope;
        TextView tv_cinema_scope;
    }
}
