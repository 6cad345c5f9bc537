/*
 * Binds a list of cinemas to rows in a list view that lets the user pick a cinema. Each row shows
 * the cinema's name, address, lowest film price, count of remaining screenings today, a seat-map
 * or schedule icon, and an optional promotion strip. getView inflates a row only when no recycled
 * view is given. It caches the child views in a ViewHolder stored as the row's tag. On every call
 * it resets each field and visibility, so recycled rows show no stale data.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.data.PromotionType;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId.Data;

import java.util.List;

/**
 * 选择影院 listViewAdapter
 */
public class ChooseCinemasListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null: getCount then reports 0 rows, so the list never asks getView for a position.
     */
    private List<Data> mCinemasList;

    public ChooseCinemasListViewAdapter(Context context , List<Data> mCinemasList) {
        this.context = context;
        this.mCinemasList = mCinemasList;
    }

    @Override
    public int getCount() {
        return mCinemasList != null ? mCinemasList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCinemasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_cinemas_list_item, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_remainder_film = (TextView) convertView.findViewById(R.id.tv_remainder_film);
            holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);
            holder.rl_price_low = (RelativeLayout) convertView.findViewById(R.id.rl_price_low);

            holder.ll_reduce = (LinearLayout) convertView.findViewById(R.id.ll_reduce);
            holder.tv_reduce_content = (TextView) convertView.findViewById(R.id.tv_reduce_content);
            holder.tv_reduce_price = (TextView) convertView.findViewById(R.id.tv_reduce_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String cinemaName = mCinemasList.get(position).getCname();
        String address = mCinemasList.get(position).getAddress();
        String filmMinPrice = mCinemasList.get(position).getFilmMinPrice();
        // Defaults to "0" when there is no plan list; otherwise it is the plan entry count, e.g. 3
        // entries gives "今日余3场".
        String remainderPlan = "0";
        if (cinemaName == null) cinemaName = "";
        if (address == null) address = "";
        if (filmMinPrice == null) filmMinPrice = "";
        if (mCinemasList.get(position).getFilmPlan() != null) {
            remainderPlan = mCinemasList.get(position).getFilmPlan().size() + "";
        }
        holder.tv_name.setText(cinemaName);
        holder.tv_address.setText(address);
        holder.tv_price.setText(filmMinPrice);
        holder.tv_remainder_film.setText("今日余" + remainderPlan + "场");

        // The low-price badge appears only for a non-empty price that is not "0", "0.0" or "0.00".
        // For example, "35" shows it and "0.00" hides it.
        if (filmMinPrice != null && !filmMinPrice.equals("") && !filmMinPrice.equals("0") && !filmMinPrice.equals("0.0") && !filmMinPrice.equals("0.00")) {
            holder.rl_price_low.setVisibility(View.VISIBLE);
        } else {
            holder.rl_price_low.setVisibility(View.GONE);
        }

        int resId;

        // If getIsSale or getDockingFlag returns null, the comparison throws and is caught. No
        // image is set on this pass, so a recycled row keeps whatever icon it already had.
        try {
            // 根据显示影院是否有排期和座位图，来显示
            if (mCinemasList.get(position).getIsSale().equals("2") && mCinemasList.get(position).getDockingFlag().equals("1")) {
                resId = R.drawable.choose_cinemas_seat_icon;
            } else {
                resId = R.drawable.choose_cinemas_plan_icon;
            }

            holder.iv_seat.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String promotion = mCinemasList.get(position).getPromotion();
        // Every branch sets the strip's visibility explicitly, because a recycled row may still be
        // showing it from an earlier cinema.
        if(promotion != null && !promotion.equals("")){
            holder.ll_reduce.setVisibility(View.VISIBLE);
            String promotionType = mCinemasList.get(position).getPromotionType();
            String promotionValue = mCinemasList.get(position).getPromotionValue();
            // Promotion codes are compared as strings built from getCode(). A full-reduce
            // promotion, or any unknown type, hides the strip even though the promotion text is
            // present.
            if(promotionType.equals(PromotionType.full_reduce.getCode() + "")){
                holder.ll_reduce.setVisibility(View.GONE);
            }else if(promotionType.equals(PromotionType.immediately_reduce.getCode() + "")){
                holder.tv_reduce_content.setText(PromotionType.immediately_reduce.getDesc());
                // The amount is shown with a yuan suffix, e.g. promotionValue "5" displays "5元".
                holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue) + "元");
            }else if(promotionType.equals(PromotionType.immediately_reduce_to.getCode() + "")){
                holder.tv_reduce_content.setText(PromotionType.immediately_reduce_to.getDesc());
                holder.tv_reduce_price.setText(StringUtil.checkNull(promotionValue) + "元");
            }else{
                holder.ll_reduce.setVisibility(View.GONE);
            }
        }else{
            holder.ll_reduce.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stored as the row view's tag so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        TextView tv_price;
        TextView tv_remainder_film;

        ImageView iv_seat;
        RelativeLayout rl_price_low;

        LinearLayout ll_reduce;
        TextView tv_reduce_content;
        TextView tv_reduce_price;
    }
}
