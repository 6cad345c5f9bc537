/*
 * Binds each showing of one film at one cinema on a chosen day to a list row, and routes taps on
 * the row's price buttons to seat selection, to login, or to the owner's Handler. getView inflates
 * a row or reuses one through ViewHolder. It picks between the online-price, offline-member-card
 * and not-supported layouts using the cinema record and the global login state in
 * Contant.LoginInfo, then colours and fills the row; refreshOfflineUI does the same for the
 * offline-card part. A per-position list of sale flags is written while binding and read by the
 * click listeners when a tap happens. Navigation goes through ToActivity, with an MChooseSeat
 * carrying the offline purchase type and the play time.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.data.PromotionType;
import cinema.cn.vcfilm.model.MChooseSeat;
import cinema.cn.vcfilm.utils.DateTimeUtil;
import cinema.cn.vcfilm.utils.MathUtil;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CinemaInfoTodayListViewAdapter extends BaseAdapter {
    private static final String TAG = CinemaInfoTodayListViewAdapter.class.getSimpleName();



    private Context context;
    private Handler handler;
    /**
     * Rows come from this list. The constructor replaces it with the caller's list, so a null
     * argument makes getCount return 0 and the list shows no rows.
     */
    private List<PlanList> filmPlanList = new ArrayList<>();
    private String filmName;
    private String cinemaAddress;
    private String cinemaName;
    /**
     * Parallel to filmPlanList by position: "0" marks a showing whose sale has stopped and "1" one
     * still on sale. getView grows it and writes each entry when the row is bound; every click
     * listener checks it before acting.
     */
    private List<String> sellList;
    private CinemaInfoByID cinemaInfoByID;
    private String promotion;
    private String promotionType;
    private String promotionValue;
    /**
     * Day index used only by getFilmInfo and getString: 1 to 3 give fixed day words, 4 to 10 a
     * weekday name, and any other value no day word at all.
     */
    private int selectedIndex;
    /**
     * Read only for the card name shown on the offline-card layout; when it is null that label is
     * left empty.
     */
    private FilmPlan filmPlan;
    /**
     * Forwarded into MChooseSeat by the btn_buy and rl_height paths. The offline-card display
     * decides instead from the global Contant.CinemaInfo.cinemaInfo.
     */
    private String cType;
    /**
     * Stores the caller's objects as given and starts sellList empty; its entries are only created
     * as rows are bound in getView.
     */
    public CinemaInfoTodayListViewAdapter(Context context,Handler handler, List<PlanList> filmPlanList, String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID, String promotion, String promotionType, String promotionValue, int selectedIndex, FilmPlan filmPlan, String cType) {
        this.context=context;
        this.handler=handler;
        this.filmPlanList = filmPlanList;
        this.filmName=filmName;
        this.cinemaAddress=cinemaAddress;
        this.cinemaName=cinemaName;
        this.sellList=new ArrayList<String>();
        this.cinemaInfoByID=cinemaInfoByID;
        this.promotion = promotion;
        this.promotionType = promotionType;
        this.promotionValue = promotionValue;
        this.selectedIndex = selectedIndex;
        this.filmPlan = filmPlan;
        this.cType = cType;
    }
    /**
     * Only swaps the list reference; it neither resets sellList nor notifies the ListView, so the
     * caller must trigger a redraw for the new rows to appear. Stale sale flags are overwritten as
     * each row is rebound.
     */
    public void udpate(List<PlanList> filmPlanList){
        this.filmPlanList = filmPlanList;
    }
    @Override
    public int getCount() {

        return filmPlanList != null ? filmPlanList.size() : 0;
    }

    /**
     * Returns null for every position, so a ListView item click cannot recover the showing through
     * getItem; the listeners inside getView read filmPlanList directly instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    /**
     * Every row reports id 0, so the adapter offers no stable ids.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A new row finds all its child views once and stores them in the holder; initOffline adds
        // the offline-card views before setTag, so a recycled row's holder is always complete.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cinemainfo_today_item, null);
            holder.layout_cinemainfo_price_vip = convertView.findViewById(R.id.layout_cinemainfo_price_vip);//可以点击的普通用户布局
            holder.layout_cinemainfo_price_no_vip = convertView.findViewById(R.id.layout_cinemainfo_price_no_vip);
            holder.layout_cinemainfo_not_support_online_buy_tickets = convertView.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);//不支持购票的布局
            holder.tv= (TextView) convertView.findViewById(R.id.tv);
            holder.btn_buy = (TextView)convertView.findViewById(R.id.btn_buy);
            holder.rl_height = (RelativeLayout)convertView.findViewById(R.id.rl_height);
            holder.rl_low = (RelativeLayout)convertView.findViewById(R.id.rl_low);
            holder.startTime = (TextView)convertView.findViewById(R.id.startTime);
            holder.endTime = (TextView)convertView.findViewById(R.id.endTime);
            holder.tv_format = (TextView)convertView.findViewById(R.id.tv_format);
            holder.tv_hallname = (TextView)convertView.findViewById(R.id.tv_hallname);
            holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
            holder.tv_sprice = (TextView)convertView.findViewById(R.id.tv_sprice);
            holder.tv_price_login_vip = (TextView)convertView.findViewById(R.id.tv_price_login_vip);
            holder.tv_price_login_original = (TextView)convertView.findViewById(R.id.tv_price_login_original);
            holder.tv_is_sell = (TextView)convertView.findViewById(R.id.tv_is_sell);
            holder.tv_orignal_text = (TextView)convertView.findViewById(R.id.tv_orignal_text);
            holder.tv_card_text = (TextView)convertView.findViewById(R.id.tv_card_text);
            holder.tv_free_card_text = (TextView)convertView.findViewById(R.id.tv_free_card_text);
            holder.tv_orignal_yuan = (TextView)convertView.findViewById(R.id.tv_orignal_yuan);
            holder.tv_vip_yuan = (TextView)convertView.findViewById(R.id.tv_vip_yuan);
            holder.tv_price_login_vip_yuan = (TextView)convertView.findViewById(R.id.tv_price_login_vip_yuan);
            holder.tv_price_login_original_h_line = (TextView)convertView.findViewById(R.id.tv_price_login_original_h_line);
            holder.startTime_not_support = (TextView)convertView.findViewById(R.id.startTime_not_support);//未支持在线购票
            holder.endTime_not_support = (TextView)convertView.findViewById(R.id.endTime__not_support);//未支持在线购票
            holder.tv_format_not_support = (TextView)convertView.findViewById(R.id.tv_format_not_support);//未支持在线购票
            holder.tv_hallname_not_support = (TextView)convertView.findViewById(R.id.tv_hallname_not_support);//未支持在线购票
            holder.tv_sprice_reduce = (TextView)convertView.findViewById(R.id.tv_sprice_reduce);
            holder.tv_sprice_reduce_promotion = (TextView)convertView.findViewById(R.id.tv_sprice_reduce_promotion);
            holder.rl_low_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_low_reduce);

            initOffline(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Online purchase is offered only when the cinema's sale state is "2" or "4" and its
        // docking flag is "1". A logged-in member whose outline value is "1" gets the offline-card
        // layout in place of the normal price layout. Any exception here, for example a null
        // cinema record or a null field, is only printed, and the row keeps whatever visibility it
        // had when it was recycled.
        try {
            if ((cinemaInfoByID.getCinema().getIsSale().equals("2")  ||  cinemaInfoByID.getCinema().getIsSale().equals("4") ) && cinemaInfoByID.getCinema().getDockingFlag().equals("1") ) {
                holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);
                if (Contant.LoginInfo.isLogin) {
                    // The null and empty checks guard the final equals("1"); only that exact value
                    // selects the offline-card layout, and any other value, including a missing
                    // member, falls back to the normal price layout.
                    if (Contant.LoginInfo.memberLogin != null && Contant.LoginInfo.memberLogin.getOutline() != null && !Contant.LoginInfo.memberLogin.getOutline().equals("")
                            && Contant.LoginInfo.memberLogin.getOutline().equals("1")) {//是脱机会员
                        holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
                        holder.layout_cinemainfo_offline_card.setVisibility(View.VISIBLE);
                    } else {
                        holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
                        holder.layout_cinemainfo_offline_card.setVisibility(View.GONE);
                    }
                } else {
                    holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
                    holder.layout_cinemainfo_offline_card.setVisibility(View.GONE);
                }
            } else {
                holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        while (sellList.size() <= position) sellList.add("1");
        // The loop above pads sellList with "1" until the index position exists. This keeps the
        // set calls below, and the listeners' get(position), within range for any row that has
        // been drawn.
        holder.startTime.setText(filmPlanList.get(position).getPlaytime());
        holder.startTime_not_support.setText(filmPlanList.get(position).getPlaytime());
        String text_sell ;
        int color;
        int btn_buy_color;
        int viP_color;
        int no_viP_color;

        // A showing-level sale state of "1" means sale has stopped. The row turns grey, the flag
        // becomes "0", and the buy button loses its active frame. This state is separate from the
        // cinema-level state checked above.
        if(filmPlanList.get(position).getIsSale().equals("1")){
            //已停售
            text_sell = context.getResources().getString(R.string.cinemainfo_stop_sell);
            sellList.set(position, "0");
            color = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
            btn_buy_color = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
            viP_color = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
            no_viP_color = context.getResources().getColor(R.color.cinema_info_today_stop_grey);
            holder.rl_low.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);
            holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);
            holder.btn_buy.setTextColor(btn_buy_color);


        }else{
            //非停售
            text_sell = "";
            sellList.set(position, "1");
            color = context.getResources().getColor(R.color.black);
            btn_buy_color = context.getResources().getColor(R.color.main_menu_text_selected_red);
            viP_color = context.getResources().getColor(R.color.cinema_info_pink);
            no_viP_color = context.getResources().getColor(R.color.main_menu_text_selected_red);
            holder.rl_low.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
            // A non-empty promotion string switches the buy button to the orange promotion frame.
            // The same test later sets Contant.isReduce when the button is tapped.
            if (promotion != null && !promotion.equals("")) {
                holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_orange_reduce_frame);
                holder.btn_buy.setTextColor(context.getResources().getColor(R.color.cinema_info_reduce_orange));
            }else {
                holder.btn_buy.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
                holder.btn_buy.setTextColor(context.getResources().getColor(R.color.main_menu_text_selected_red));
            }

        }

        // The colours chosen above are applied in one block. Text tied to the member price gets
        // no_viP_color, the logged-in VIP price gets viP_color, and everything else gets color. In
        // the stopped state all three are the same grey.
        holder.tv_is_sell.setText(text_sell);
        holder.startTime.setTextColor(color);
        holder.endTime.setTextColor(color);
        holder.tv_format.setTextColor(color);
        holder.tv_hallname.setTextColor(color);
        holder.tv_is_sell.setTextColor(color);

        holder.tv_price.setTextColor(color);

        holder.tv_sprice.setTextColor(no_viP_color);
        holder.tv_price_login_vip.setTextColor(viP_color);

        holder.tv_price_login_original.setTextColor(color);
        holder.tv_orignal_text.setTextColor(color);

        holder.tv_card_text.setTextColor(no_viP_color);
        holder.tv_free_card_text.setTextColor(context.getResources().getColor(R.color.cinema_info_text_light));

        holder.tv_orignal_yuan.setTextColor(color);

        holder.tv_vip_yuan.setTextColor(no_viP_color);

        holder.tv_price_login_vip_yuan.setTextColor(viP_color);

        // The strike line over the original price is a TextView, so both its text colour and its
        // background are set. Its visible line therefore greys out together with the price.
        holder.tv_price_login_original_h_line.setTextColor(color);
        holder.tv_price_login_original_h_line.setBackgroundColor(color);


        // Each null field from the showing becomes an empty string before display, either directly
        // or through StringUtil.checkNull, so no "null" text reaches the row.
        String endTime = filmPlanList.get(position).getEndtime();
        if (endTime == null) {
            endTime = "";
        }
        final String typeName = StringUtil.checkNull(filmPlanList.get(position).getTypeName());
        final String playTime = StringUtil.checkNull(filmPlanList.get(position).getPlaytime());
        String lan = filmPlanList.get(position).getFilmLanguage();
        if (lan == null) {
            lan = "";
        }
        String hallName =StringUtil.checkNull(filmPlanList.get(position).getHallName());
        String price = StringUtil.checkNull(filmPlanList.get(position).getPrice());
        final String sprice = StringUtil.checkNull(filmPlanList.get(position).getSprice());
        String vcSPrice = StringUtil.checkNull(filmPlanList.get(position).getVcSPrice());



        // The online layout always appends the end suffix, even when the end time is empty. The
        // not-supported layout below adds it only when an end time exists.
        holder.endTime.setText(endTime + "结束");
        holder.tv_format.setText(typeName + lan);
        holder.tv_hallname.setText(hallName);
        holder.tv_price_login_vip.setText(sprice);
        holder.tv_price_login_original.setText(price);



        //不支持在线购票
        if (endTime != null && !endTime.equals("")) {
            endTime += "结束";
        }
        holder.endTime_not_support.setText(endTime);
        holder.tv_format_not_support.setText(typeName + lan);
        holder.tv_hallname_not_support.setText(hallName);

        holder.tv_sprice_reduce.setText(StringUtil.checkNull(sprice));


        // Runs on every bind, including rows where the offline layout is hidden, so that layout's
        // colours, texts and listeners stay in step with the current showing.
        refreshOfflineUI(holder, position, filmPlanList, promotion, promotionValue, typeName, playTime);

        // Listeners are reattached on every bind, so a recycled row acts on its current position.
        // The showing's fields are read again from filmPlanList when the tap happens.
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the flag written during binding. A stopped showing ignores the tap
                // entirely, without showing any message.
                if (!sellList.get(position).equals("0")) {//不是停售
                    String sprice = filmPlanList.get(position).getSprice();
                    if (sprice == null) {
                        sprice = "";
                    }
                    String hallName = filmPlanList.get(position).getHallName();
                    if (hallName == null) {
                        hallName = "";
                    }
                    String planId = filmPlanList.get(position).getPlanId();
                    if (planId == null) {
                        planId = "";
                    }
                    String cinemaId = filmPlanList.get(position).getCinemaId();
                    if (cinemaId == null) {
                        cinemaId = "";
                    }
                    String filmInfo =getFilmInfo(typeName, playTime);

                    //记录是否有优惠
                    boolean is_reduce;
                    if (promotion != null && !promotion.equals("")) {
                        is_reduce = true;
                    }else {
                        is_reduce = false;
                    }
                    // Stored in the global Contant before navigating, so later screens can read
                    // whether this purchase began with a promotion.
                    Contant.isReduce = is_reduce;
                    // A guest is sent to login with this showing's cinema id. No pending purchase
                    // is kept here, so the user has to tap again after logging in.
                    if (!Contant.LoginInfo.isLogin) {//没登陆
                        ToActivity.goToLoginActivity(context, false, cinemaId);

                    } else {//登录了
                        // Member-price path: offline type is empty, the price argument is "", the
                        // boolean argument is false, and sprice goes in the later slot together
                        // with the promotion fields.
                        MChooseSeat mChooseSeat = new MChooseSeat();
                        mChooseSeat.setOfflineType("");
                        mChooseSeat.setcType(cType);
                        mChooseSeat.setPlayTime(playTime);
                        ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress, filmInfo, "", hallName, planId, cinemaId, false, sprice, promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(),mChooseSeat);
                    }
                }
            }
        });
        // Original-price path: it passes the showing's price and true, with an empty sprice, and
        // unlike btn_buy it goes to seat selection without checking login. The raw getters are
        // passed through, so null fields are not replaced with empty strings here.
        holder.rl_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!sellList.get(position).equals("0")) {//不是停售


                    String filmInfo =getFilmInfo(typeName, playTime);

                    MChooseSeat mChooseSeat = new MChooseSeat();
                    mChooseSeat.offlineType = "";
                    mChooseSeat.setcType(cType);
                    mChooseSeat.setPlayTime(playTime);
                    ToActivity.goToChooseSeatActivity(context,	false,	filmName,	cinemaName,	cinemaAddress,	filmInfo,	filmPlanList.get(position).getPrice(),
                            filmPlanList.get(position).getHallName(),
                            filmPlanList.get(position).getPlanId(),
                            filmPlanList.get(position).getCinemaId(),
                            true,	"", promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(),mChooseSeat);


                }
            }
        });
        // Here the adapter does not navigate itself. A logged-in user's tap becomes message what
        // 10001 on the Handler supplied by the owner, which decides the next step.
        holder.rl_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sellList.get(position).equals("0")) {//不是停售
                    if (Contant.LoginInfo.isLogin) {
                        Message msg = Message.obtain();
                        msg.what = 10001;
                        handler.sendMessage(msg);
                    } else {
                        ToActivity.goToLoginActivity(context, false, filmPlanList.get(position).getCinemaId());

                    }
                }
            }
        });

        // Same behaviour as rl_low, for the promotion variant of the low price box.
        holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                if (!sellList.get(position).equals("0")) {//不是停售
                    if (Contant.LoginInfo.isLogin) {
                        Message msg = Message.obtain();
                        msg.what = 10001;
                        handler.sendMessage(msg);

                    } else {
                        ToActivity.goToLoginActivity(context, false, filmPlanList.get(position).getCinemaId());
                    }

                }
            }
        });


        return convertView;
    }


    ///////////////////////////////////////////////离线会员卡///////////////////////////
    /**
     * 脱机会员卡购票类型
     */
    public final static String OFFLINE_VC = "1";
    /**
     * OFFLINE_VC is set as the offline type by the original-price offline button and OFFLINE_CARD
     * by the card-price offline button. The online paths set an empty offline type.
     */
    public final static String OFFLINE_CARD = "2";

    /**
     * Must run before setTag in getView; the offline views are looked up only when a row is
     * inflated, and recycled rows reuse them from the holder.
     */
    private void initOffline(ViewHolder holder, View convertView) {
        holder.layout_cinemainfo_offline_card = convertView.findViewById(R.id.layout_cinemainfo_offline_card);
        holder.rl_height_offline = (RelativeLayout) convertView.findViewById(R.id.rl_height_offline);
        holder.tv_price_offline = (TextView)convertView.findViewById(R.id.tv_price_offline);
        holder.tv_orignal_yuan_offline = (TextView)convertView.findViewById(R.id.tv_orignal_yuan_offline);
        holder.tv_orignal_text_offline = (TextView)convertView.findViewById(R.id.tv_orignal_text_offline);
        holder.rl_low_offline = (RelativeLayout)convertView.findViewById(R.id.rl_low_offline);
        holder.tv_sprice_offline = (TextView)convertView.findViewById(R.id.tv_sprice_offline);
        holder.tv_vip_yuan_offline = (TextView)convertView.findViewById(R.id.tv_vip_yuan_offline);
        holder.tv_card_text_offline = (TextView)convertView.findViewById(R.id.tv_card_text_offline);

    }
    /**
     * Mirrors the main binding for the offline-card layout. Colours follow the showing's sale
     * state, texts come from the member grade, the cinema type and the card name, and two buy
     * listeners carry different offline types. A null list skips all of it, leaving the recycled
     * views untouched.
     */
    private void refreshOfflineUI(ViewHolder holder,final int position, final List<PlanList> filmPlanList,final String promotion,final String promotionValue, final String typeName, final String playTime) {
        if (filmPlanList != null) {
            int color_stop = context.getResources().getColor(R.color.cinema_info_today_stop_grey);//停售
            int color_dark = context.getResources().getColor(R.color.cinema_info_text_dark);//浅黑色
            int color_main = context.getResources().getColor(R.color.main_menu_text_selected_red);//主题色
            int resId_stop = R.drawable.btn_cinemainfo_tickets_stop;

            if (filmPlanList.get(position).getIsSale().equals("1")) {//停售
                holder.tv_price_offline.setTextColor(color_stop);
                holder.tv_orignal_yuan_offline.setTextColor(color_stop);
                holder.tv_orignal_text_offline.setTextColor(color_stop);
                holder.rl_height_offline.setBackgroundResource(resId_stop);

                holder.tv_sprice_offline.setTextColor(color_stop);
                holder.tv_vip_yuan_offline.setTextColor(color_stop);
                holder.tv_card_text_offline.setTextColor(color_stop);
                holder.rl_low_offline.setBackgroundResource(resId_stop);

            } else {
                holder.tv_price_offline.setTextColor(color_dark);
                holder.tv_orignal_yuan_offline.setTextColor(color_dark);
                holder.tv_orignal_text_offline.setTextColor(color_dark);
                holder.rl_height_offline.setBackgroundResource(R.drawable.btn_cinemainfo_tickets);

                holder.tv_sprice_offline.setTextColor(color_main);
                holder.tv_vip_yuan_offline.setTextColor(color_main);
                holder.tv_card_text_offline.setTextColor(color_main);
                holder.rl_low_offline.setBackgroundResource(R.drawable.btn_cinemainfo_tickets_blue);
            }
            // Uses the logged-in member's grade name, falling back to the fixed ordinary-member
            // label when there is no login, no member, or an empty grade.
            String tvOrignalText_offline = null;
            if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
                tvOrignalText_offline = StringUtil.checkNull(Contant.LoginInfo.member.getGradeName());
            }
            if (StringUtil.isEmpty(tvOrignalText_offline)) {
                tvOrignalText_offline = "普通会员";
            }
            holder.tv_orignal_text_offline.setText(tvOrignalText_offline);
            final String vcSPrice = StringUtil.checkNull(filmPlanList.get(position).getVcSPrice());
            final String sprice = StringUtil.checkNull(filmPlanList.get(position).getSprice());

            // Cinema type "17" shows sprice in the low box and vcSPrice in the high box, with the
            // currency unit visible. Any other type shows sprice in the high box and a fixed "more
            // offers" label in the low box, with the unit hidden. The empty default applies when
            // no global cinema record exists.
            String ctype ="";
            if (Contant.CinemaInfo.cinemaInfo != null) {
                ctype = Contant.CinemaInfo.cinemaInfo.getCtype();
            }
            if(ctype.equals("17")){


                holder.tv_sprice_offline.setText(sprice);
                holder.tv_price_offline.setText(vcSPrice);
                holder.tv_vip_yuan_offline.setVisibility(View.VISIBLE);
            }else {
                holder.tv_sprice_offline.setText("  更多优惠  ");
                holder.tv_price_offline.setText(sprice);
                holder.tv_vip_yuan_offline.setVisibility(View.GONE);
            }



            String cardName = "";
            if (filmPlan != null) {
                cardName = StringUtil.checkNull(filmPlan.getCardName());
            }
            holder.tv_card_text_offline.setText(cardName);

            // These values are captured as finals at bind time, so the listeners below pass what
            // was displayed. Only the film id is read again from the list when the tap happens.
            final String hallName = StringUtil.checkNull(filmPlanList.get(position).getHallName());
            final String planId = StringUtil.checkNull(filmPlanList.get(position).getPlanId());
            final String cinemaId = StringUtil.checkNull(filmPlanList.get(position).getCinemaId());
            final String filmInfo = getFilmInfo(typeName, playTime);

            // Starts seat selection as OFFLINE_VC, passing the captured sprice and the promotion
            // fields. It does not check login, and it does not set cType on the MChooseSeat.
            holder.rl_height_offline.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    if (!sellList.get(position).equals("0")) {//不是停售
                        MChooseSeat mChooseSeat = new MChooseSeat();
                        mChooseSeat.setOfflineType(OFFLINE_VC);
                        mChooseSeat.setPlayTime(playTime);
                        ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress,
                                filmInfo, "", hallName, planId, cinemaId, false, sprice, promotion, promotionType,
                                promotionValue, filmPlanList.get(position).getFilmId(),mChooseSeat);
                    }
                }
            });
            // Same as the high offline box except that the offline type is OFFLINE_CARD.
            holder.rl_low_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!sellList.get(position).equals("0")) {//不是停售
                        MChooseSeat mChooseSeat = new MChooseSeat();
                        mChooseSeat.setOfflineType(OFFLINE_CARD);
                        mChooseSeat.setPlayTime(playTime);
                        ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress,
                                filmInfo, "", hallName, planId, cinemaId, false, sprice, promotion, promotionType,
                                promotionValue, filmPlanList.get(position).getFilmId(),mChooseSeat);
                    }
                }
            });
        }
    }


    /**
     * 按优惠类型计算优惠后的价格，结果保留2位小数
     */
    private String getPriceReduce(String promotin, String sprice_1, String promotionValue) {
        // The promotion guard reads the adapter's promotion field, and the promotion type comes
        // from the field too; the other two inputs come from the arguments. With no promotion,
        // sprice_1 is returned unchanged. For an immediate reduction, 35 minus 10 gives 25 before
        // formatting, and 8 minus 10 is clamped to 0. A full-reduce type, or any unmatched type,
        // returns an empty string. A "reduce to" type returns promotionValue as is. A parse
        // failure, or a null promotionType, is caught and returns whatever had already been set,
        // normally "".
        String price_reduce = "";
        try {
            if (promotion != null && !promotion.equals("")) {
                double sprice = Double.valueOf(sprice_1);
                double discountSchemo = 0d;
                if (promotionValue != null && !promotionValue.equals("")) {
                    discountSchemo = Double.valueOf(promotionValue);
                }
                if (promotionType.equals("" + PromotionType.full_reduce.getCode())) {
                    price_reduce = "";
                }else if (promotionType.equals("" + PromotionType.immediately_reduce.getCode())) {
                    // 现价 - 优惠金额，最低为0
                    double d = 0;
                    if (sprice <= discountSchemo) {//小于等于减的金额
                        d = 0;
                    } else {
                        d = sprice - discountSchemo;
                    }
                    try {
                        price_reduce = MathUtil.double2TwoDecimal(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (promotionType.equals("" + PromotionType.immediately_reduce_to.getCode())) {
                    // 优惠后金额
                    price_reduce = promotionValue;
                }
            }else {
                price_reduce = sprice_1;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return price_reduce;
    }




    ////////////////////////////////////////  工具方法   /////////////////////////////////////

    /**
     * 停售逻辑：停售结束时间 = 上线时间 - 半小时
     * 停售结束时间在当前时间前  =  停售
     * @param playtime
     * @return
     */
    private boolean isStopSell(String playtime) {
        // Only hours and minutes are compared, as milliseconds since midnight; dates and seconds
        // play no part. Example: a showing at 19:00 gives 68,400,000. At 18:40 the current value
        // is 67,200,000 plus the 1,800,000 half-hour margin, which is 69,000,000. That is greater
        // than or equal to 68,400,000, so the result is true. An empty or null play time returns
        // false.
        boolean result = false;
        if (playtime != null && !playtime.equals("")) {
            Date datePlayTimt = DateTimeUtil.String2DateHM(playtime);
            Date currentTime = DateTimeUtil.getSystemCurrentTime();

            long stopSellTime = datePlayTimt.getHours() * 60 * 60 * 1000 + datePlayTimt.getMinutes() * 60 * 1000;
            long currentTimet = currentTime.getHours() * 60 * 60 * 1000 + currentTime.getMinutes() * 60 * 1000 + (30 * 60 * 1000);

            if (currentTimet >= stopSellTime) {//距开场不足半小时
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds the seat-selection caption: type name, two spaces, the day word with its opening
     * bracket, the month-day text from getXDayMD, a closing bracket, then the play time and the
     * showing suffix. With selectedIndex 1, the day word is the "today" label.
     */
    private String getFilmInfo(String typeName, String playtime) {
        String dateMD = DateTimeUtil.getXDayMD(selectedIndex);
        String xday = getString();

        String filmInfo = typeName + "  " + xday + dateMD + ")" + playtime + "场";
        return filmInfo;
    }
    /**
     * Indexes 4 to 10 take their weekday name from DateTimeUtil.getXWeekStr. Any index outside 1
     * to 10 returns "", so the caption then has no day word or opening bracket before the
     * month-day text.
     */
    private String getString() {
        String xday = "";
        switch (selectedIndex) {
            case 1:
                xday = "今天(";
                break;
            case 2:
                xday = "明天(";
                break;
            case 3:
                xday = "后天(";
                break;
            case 4:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 5:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 6:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 7:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 8:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 9:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
            case 10:
                xday = DateTimeUtil.getXWeekStr(selectedIndex) + "(";
                break;
        }
        return xday;
    }

    /**
     * Holds the child views of one row so that a recycled row skips the lookups. The views for the
     * offline-card layout are filled in by initOffline, not by getView.
     */
    class ViewHolder {
        TextView tv;

        TextView startTime;
        TextView endTime;
        RelativeLayout rl_height;
        RelativeLayout rl_low;
        RelativeLayout rl_low_reduce;
        RelativeLayout rl_height_offline;
        RelativeLayout rl_low_offline;
        TextView btn_buy;
        TextView tv_format;
        TextView tv_hallname;
        TextView tv_price;
        TextView tv_sprice;
        TextView tv_price_login_vip;
        TextView tv_price_login_original;
        TextView tv_is_sell;
        TextView tv_orignal_text;
        TextView tv_card_text;
        TextView tv_free_card_text;
        TextView tv_orignal_yuan;
        TextView tv_vip_yuan;
        TextView tv_price_login_vip_yuan;
        TextView tv_price_login_original_h_line;

        TextView startTime_not_support;//未支持在线购票
        TextView endTime_not_support;//未支持在线购票
        TextView tv_format_not_support;//未支持在线购票
        TextView tv_hallname_not_support;//未支持在线购票

        TextView tv_sprice_reduce;
        TextView tv_sprice_reduce_promotion;
        View layout_cinemainfo_price_vip;//可以点击的普通用户布局
        View layout_cinemainfo_price_no_vip;

        View layout_cinemainfo_price_no_vip_not_click;//现在没用
        View layout_cinemainfo_not_support_online_buy_tickets;//不支持购票的布局

        View layout_cinemainfo_offline_card;//脱机会员卡布局

        TextView tv_price_offline;
        TextView tv_orignal_yuan_offline;
        TextView tv_orignal_text_offline;
        TextView tv_sprice_offline;
        TextView tv_vip_yuan_offline;
        TextView tv_card_text_offline;

    }
}
