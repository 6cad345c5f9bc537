/*
 * Renders one row per screening plan for a cinema, with that plan's times, hall, format and
 * prices. The constructor copies the plans and stores the cinema record and promotion strings.
 * getView then binds each row in two stages. First it picks one of three price panels, based on
 * the cinema's sale and docking flags and the static login/VIP state in Contant.LoginInfo. Then it
 * adjusts the shown price for an active promotion. Tapping a price row either sends message 10001
 * to the supplied handler or opens login, depending on the login flag.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.PromotionType;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.List;

public class CinemaInfoAfterTomorrowListViewAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    /**
     * Created here and only ever filled by addAll, so it is never null.
     */
    private List<PlanList> filmPlanList=new ArrayList<PlanList>();

    /**
     * A non-empty promotion marks the plan list as under a promotion. promotionType is compared as
     * a string against PromotionType codes, and promotionValue is parsed as a double in getView.
     */
    private String filmName,cinemaAddress,cinemaName,promotion,promotionType,promotionValue;
    private CinemaInfoByID cinemaInfoByID;
    // 构造函数
    public CinemaInfoAfterTomorrowListViewAdapter(Context context, Handler handlerCinema, List<PlanList> filmPlanList,
                                                  String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID,
                                                  String promotion, String promotionType, String promotionValue) {
        this.context = context;
        this.handler=handlerCinema;
        // addAll copies the element references into this adapter's own list, so later add/remove
        // calls on the caller's list do not change getCount. A null argument throws
        // NullPointerException here.
        this.filmPlanList.addAll(filmPlanList);
        this.filmName=filmName;
        this.cinemaAddress=cinemaAddress;
        this.cinemaName=cinemaName;
        this.cinemaInfoByID=cinemaInfoByID;
        this.promotion=promotion;
        this.promotionType=promotionType;
        this.promotionValue=promotionValue;
    }

    @Override
    public int getCount() {
        // The null branch cannot trigger here, since the field is initialised at declaration and
        // never reassigned.
        return filmPlanList != null ? filmPlanList.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is inflated and its
        // views are looked up once, then cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cinemainfo_today_item, null);
            holder.layout_cinemainfo_price_vip=convertView.findViewById(R.id.layout_cinemainfo_price_vip);
            holder.layout_cinemainfo_price_no_vip=convertView.findViewById(R.id.layout_cinemainfo_price_no_vip);
            holder.layout_cinemainfo_not_support_online_buy_tickets=convertView.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
            holder.rl_height = (RelativeLayout) convertView.findViewById(R.id.rl_height);
            holder.rl_low = (RelativeLayout) convertView.findViewById(R.id.rl_low);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
            holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
            holder.tv_hallname = (TextView) convertView.findViewById(R.id.tv_hallname);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_sprice = (TextView) convertView.findViewById(R.id.tv_sprice);
            holder.tv_price_login_vip = (TextView) convertView.findViewById(R.id.tv_price_login_vip);
            holder.tv_price_login_original = (TextView) convertView.findViewById(R.id.tv_price_login_original);
            holder.startTime_not_support = (TextView) convertView.findViewById(R.id.startTime_not_support);
            holder.endTime_not_support = (TextView) convertView.findViewById(R.id.endTime__not_support);
            holder.tv_format_not_support = (TextView) convertView.findViewById(R.id.tv_format_not_support);
            holder.tv_hallname_not_support = (TextView) convertView.findViewById(R.id.tv_hallname_not_support);
            holder.tv_sprice_reduce = (TextView) convertView.findViewById(R.id.tv_sprice_reduce);
            holder.tv_sprice_reduce_promotion = (TextView) convertView.findViewById(R.id.tv_sprice_reduce_promotion);
            holder.rl_low_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_low_reduce);
            holder.tv_free_card_text = (TextView) convertView.findViewById(R.id.tv_free_card_text);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps every visibility and text from its previous position, so every
            // branch below sets each view it controls explicitly.
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Online purchase panels appear only when isSale is "2" and dockingFlag is "1"; any
            // other value shows the not-supported panel. If the cinema record or a flag is null,
            // the exception is caught and the row keeps its previous panel visibility.
            if (cinemaInfoByID.getCinema().getIsSale().equals("2")
                    && cinemaInfoByID.getCinema().getDockingFlag().equals("1")) {
                holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);

                // Both static flags must be true to show the VIP price panel; a logged-in non-VIP
                // user sees the regular panel.
                if (Contant.LoginInfo.isLogin && Contant.LoginInfo.isVIP) {
                    holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
                    holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
                } else {
                    holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
                    holder.layout_cinemainfo_price_no_vip.setVisibility(View.VISIBLE);
                }

            } else {
                holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the purchasable fields and the not-supported fields are filled on every bind,
        // whichever panel is visible, so switching panels on a recycled row never shows stale
        // text.
        holder.startTime.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
        holder.endTime.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime())+ "结束");
        holder.tv_format.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())+StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
        holder.tv_hallname.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));
        holder.tv_price.setText(StringUtil.checkNull(filmPlanList.get(position).getPrice()));
        holder.tv_sprice.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
        //vip价格设置
        holder.tv_price_login_vip.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
        //vip原价设置
        holder.tv_price_login_original.setText(filmPlanList.get(position).getPrice());
        holder.startTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
        holder.endTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime())+ "结束");
        holder.tv_format_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())+StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
        holder.tv_hallname_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));

        //设置特惠的级减的初始化
        String sPrice = filmPlanList.get(position).getSprice();
        String price = StringUtil.checkNull(filmPlanList.get(position).getPrice());
        holder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));

        // Under a promotion, the reduced-price row replaces the plain low-price row and the
        // free-card text is hidden. The "original" price slot then shows the special price instead
        // of the list price.
        if (promotion != null && !promotion.equals("")) {
            //说明参与营销
            holder.rl_low.setVisibility(View.GONE);
            holder.rl_low_reduce.setVisibility(View.VISIBLE);
            holder.tv_free_card_text.setVisibility(View.GONE);
            holder.tv_price_login_original.setText(sPrice);

        } else {
            holder.rl_low.setVisibility(View.VISIBLE);
            holder.rl_low_reduce.setVisibility(View.GONE);
            holder.tv_free_card_text.setVisibility(View.VISIBLE);
            holder.tv_price_login_original.setText(price);
        }

        try {
            // Runs separately from the visibility block above, so a parse failure here cannot undo
            // those visibility changes.
            if (promotion != null && !promotion.equals("")) {
                //发现级减，那么需要把数值显
                double reduce = 0.0;
                double sPriceDouble = Double.valueOf(sPrice);
                if (promotionValue != null && !promotionValue.equals("")) {
                    reduce = Double.valueOf(promotionValue);
                }
                // Codes are compared as strings by appending "" to the enum's code. A
                // full-reduction promotion leaves the texts set earlier untouched.
                if (promotionType.equals(PromotionType.full_reduce.getCode() + "")) {
                    //满减在本页面不做处理
                } else {
                    //级减/到折
                    if (promotionType.equals(PromotionType.immediately_reduce.getCode() + "")) {
                        double price_reduce = 0.0;
                        // Clamped at zero so the price never goes negative. Example: sPrice "35"
                        // and promotionValue "10" give 25.0, shown as "25.0". sPrice "8" with "10"
                        // gives 0, shown as "0.0" because price_reduce is a double.
                        if (sPriceDouble <= reduce) {
                            price_reduce = 0;
                        } else {
                            price_reduce = sPriceDouble - reduce;
                        }
                        holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(price_reduce + ""));
                        holder.tv_price_login_vip.setText(StringUtil.checkNull( price_reduce + ""));
                    } else if (promotionType.equals(PromotionType.immediately_reduce_to.getCode() + "")) {
                        // For "reduce to", promotionValue itself is the final price and is shown
                        // as given. It was still parsed above, so a non-numeric value throws
                        // before reaching here.
                        holder.tv_sprice_reduce_promotion.setText(promotionValue);
                        holder.tv_price_login_vip.setText(StringUtil.checkNull(promotionValue));
                    }
                }
            }
        } catch (Exception e) {
            // After a failure, tv_price_login_vip keeps the special price set earlier, and
            // tv_sprice_reduce_promotion keeps whatever text it held before.
            e.printStackTrace();
        }

        holder.tv_price_login_vip.getText().toString();

        // Listeners are reattached on every bind so each one captures this row's current position
        // rather than the position the recycled view was first created for.
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a label from the plan's type name, the "后天" day tag with
                // DateTimeUtil.getTheDayMD(), and the play time.
                String text = StringUtil.checkNull(filmPlanList.get(position).getTypeName())+ "  后天(" + DateTimeUtil.getTheDayMD() + ")" + StringUtil.checkNull(filmPlanList.get(position).getPlaytime())
                        + "场";
            }
        });
        holder.rl_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = StringUtil.checkNull(filmPlanList.get(position).getTypeName())+ "  后天(" + DateTimeUtil.getTheDayMD() + ")" + StringUtil.checkNull(filmPlanList.get(position).getPlaytime())
                        + "场";
            }
        });

        holder.rl_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the row only posts what=10001 to the handler from the
                // constructor, and the receiver decides what follows. Otherwise it opens the login
                // screen with this plan's cinemaId.
                if (Contant.LoginInfo.isLogin) {
                    Message msg = Message.obtain();
                    msg.what = 10001;
                    handler.sendMessage(msg);
                } else {
                    ToActivity.goToLoginActivity(context, false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
                }
            }
        });
        // Mirrors rl_low, so the reduced-price row behaves the same whether or not a promotion is
        // shown.
        holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Contant.LoginInfo.isLogin) {
                    Message msg = Message.obtain();
                    msg.what = 10001;
                    handler.sendMessage(msg);
                } else {
                    ToActivity.goToLoginActivity(context, false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row. It is a non-static inner class, so each
     * holder keeps a reference to its adapter.
     */
    class ViewHolder {
        View layout_cinemainfo_price_vip,layout_cinemainfo_price_no_vip,layout_cinemainfo_not_support_online_buy_tickets;
        RelativeLayout rl_height, rl_low;
        TextView startTime,startTime_not_support;
        TextView endTime,endTime_not_support;
        TextView tv_format,tv_format_not_support;
        TextView tv_hallname,tv_hallname_not_support;
        TextView tv_price;
        TextView tv_sprice;
        TextView tv_price_login_vip;
        TextView tv_price_login_original;

        TextView tv_sprice_reduce;
        TextView tv_sprice_reduce_promotion;
        RelativeLayout rl_low_reduce;
        TextView tv_free_card_text;

        TextView tv;
        Button btn_buy;
    }



}
