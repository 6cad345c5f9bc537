/*
 * Fills a list of coupon cards, showing each card's name, validity range, film and cinema scope
 * and a selection icon. Tapping the icon toggles the card id in selectedList, capped at seatCount
 * entries, redraws the list and sends the list to the supplied handler with code 20001. update
 * swaps both lists without redrawing, so rows change only once notifyDataSetChanged is called.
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
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.StringUtil;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可用的代金券 listView adapter
 *
 */
public class AvailableCouponListViewAdapter extends BaseAdapter {
    private static final String TAG = AvailableCouponListViewAdapter.class.getSimpleName();
    private Context context;
    private List<CouponCards> couponCardsList;
    private Handler handler;
    /**
     * Upper bound on selected coupons; with seatCount 2 a third selection is refused with a toast,
     * and with 0 nothing can be added.
     */
    private int seatCount = 0;
    /**
     * Holds the caller's list object as given; toggles change it in place, and it is the object
     * sent back in each message.
     */
    private List<String> selectedList;

    /**
     * Scope codes read from a card's film and cinema scope fields; any other value leaves the
     * scope text empty so only the label prefix shows.
     */
    private final String SCOPE_ALL = "1"; // 适用全部
    private final String SCOPE_PART = "2"; // 部分适用

    public AvailableCouponListViewAdapter(Context context, Handler handler,
                                          List<CouponCards> couponCardsList , int seatCount, List<String> selectedList) {
        this.context = context;
        this.handler = handler;
        this.couponCardsList = couponCardsList;
        this.seatCount = seatCount;
        this.selectedList = selectedList;
    }

    public void update(List<CouponCards> couponCardsList, List<String> selectedList) {
        this.couponCardsList = couponCardsList;
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return couponCardsList != null ? couponCardsList.size() : 0;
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
        // Views are inflated once and their children cached in a ViewHolder tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.available_coupon_item, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_film_scope = (TextView) convertView.findViewById(R.id.tv_film_scope);
            holder.tv_cinema_scope = (TextView) convertView.findViewById(R.id.tv_cinema_scope);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int payer = 0;

        // A payer that is missing or not a number leaves payer at 0 and so takes the first name;
        // values from 1 to 1000 match neither branch and leave the name text unchanged.
        try {
            payer = Integer.parseInt(couponCardsList.get(position).getPayer());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payer == 0) {
            holder.tv_name.setText("VC电影兑换券");
        } else if (payer > 1000) {
            holder.tv_name.setText("影院兑换券");
        }
        String start = couponCardsList.get(position).getUseStartTime();
        String end = couponCardsList.get(position).getUseEndTime();

        // If parsing the end time throws after the start succeeded, the start shows reformatted
        // and the end shows its raw string.
        try {
            Date startDate = DateTimeUtil.ConverToDate(start);
            start = DateTimeUtil.ConverToStringPoint(startDate);

            Date endDate = DateTimeUtil.ConverToDate(end);
            end = DateTimeUtil.ConverToStringPoint(endDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String valid = "有效期：" + start + "-" + end;
        holder.tv_valid.setText(valid);

        String filmScopeText = "";
        String cinemaScopeText = "";
        String filmScope = StringUtil.checkNull(couponCardsList.get(position).getFilmScope());
        String cinemaScope = StringUtil.checkNull(couponCardsList.get(position).getCinemaScope());
        if (filmScope.equals(SCOPE_ALL)) {
            filmScopeText = "全部";
        } else if (filmScope.equals(SCOPE_PART)) {
            filmScopeText = StringUtil.checkNull(couponCardsList.get(position).getFilmCount()) + "部";
        }

        if (cinemaScope.equals(SCOPE_ALL)) {
            cinemaScopeText = "全部";
        } else if (cinemaScope.equals(SCOPE_PART)) {
            cinemaScopeText = StringUtil.checkNull(couponCardsList.get(position).getCinemaCount()) + "家";
        }

        holder.tv_film_scope.setText("适用影片：" + filmScopeText);
        holder.tv_cinema_scope.setText("适用影院：" + cinemaScopeText);

        // Captured as final so the click listener below toggles the id of the row it was bound to,
        // not the row the recycled view showed before.
        final String couponId = couponCardsList.get(position).getCardId();
        boolean isSelectedItem = isSelectedItem(couponId);
        int resId;

        if (isSelectedItem) {
            resId = R.drawable.payment_order_hipiao_selected;
        } else {
            resId = R.drawable.payment_order_hipiao_unselected;
        }
        holder.iv_select.setImageResource(resId);

        // The listener is set again on every bind because convertView is reused across positions.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectedList(couponId);
                notifyDataSetChanged();

                // 把当前选中的列表发回页面
                Message msg = Message.obtain();
                // Code the receiving handler matches to read the updated selection from msg.obj.
                msg.what = 20001;
                msg.obj = selectedList;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }

    /**
     * 选中列表中的每一项操作
     * @param couponId
     */
    private void doSelectedList(String couponId) {
        if (selectedList == null) {
            selectedList = new ArrayList<String>();
        }

        // An id already present is removed and the method returns, so deselecting works even when
        // the list is at the seatCount cap; null or empty entries are skipped.
        for (int i = 0; i < selectedList.size(); i++) {
            String tempId = selectedList.get(i);
            if (tempId != null && !tempId.equals("")) {
                if (tempId.equals(couponId)) {
                    selectedList.remove(i);
                    return;
                }
            }
        }

        // New ids are added only below the cap; e.g. with seatCount 3 and three ids held, the
        // fourth tap shows the limit toast and nothing changes.
        if (selectedList.size() < seatCount) {
            selectedList.add(couponId);
        } else {
            String msg_content = context.getString(R.string.available_coupon_tip_coupon_num);
            ToastUtil.showMessage(context, msg_content);
            return;
        }
    }

    /**
     * 判断自己是否是已经选中的优惠券
     */
    private boolean isSelectedItem(String couponId) {
        // A card without an id never shows as selected.
        if (couponId == null || couponId.equals("")) {
            return false;
        }

        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).equals(couponId)) {
                    return true;
                }
            }
        }

        return false;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_valid;
        ImageView iv_select;
        TextView tv_film_scope;
        TextView tv_cinema_scope;
    }
}
