/*
 * Binds one row per screening for a cinema's next-day schedule, inflating a row layout and caching
 * its views in a ViewHolder kept as the row's tag. Each bind picks one of three price panels from
 * the cinema's sale flags and the static login and VIP flags, fills both the bookable and
 * non-bookable text fields, and then replaces the price with a promotion price when a promotion
 * string was given. Tapping either low-price area posts a message to the caller's Handler when the
 * user is logged in, or opens the login screen for that row's cinema otherwise. The plan list and
 * promotion settings are set once in the constructor and read on every bind.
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

/**
 * <p>电影院影片信息适配器</p>
 *
 */
public class CinemaInfoTomorrowListViewAdapter extends BaseAdapter{

	/**
	 * Used both to inflate rows and as the starting point for the login screen opened from a row
	 * tap.
	 */
	private Context context;


	/**
	 * 影院信息
	 */
	private CinemaInfoByID cinemaInfoByID;
	/**
	 * 电影院名称
	 */
	private String cinemaName;
	/**
	 * 电影院地址
	 */
	private String cinemaAddress;
	/**
	 * 电影名称
	 */
	private String filmName;

	/**
	 * Holds its own copy of the constructor's list, so later edits to the caller's list do not
	 * reach the rows; a null list argument makes addAll throw during construction.
	 */
	private List<PlanList> filmPlanList = new ArrayList<>();

	/**
	 * Receives a Message with what = 10001 when a logged-in user taps a low-price area.
	 */
	private Handler handler;

	/**
	 * A non-empty promotion turns on the promotion display; promotionType is compared as the
	 * decimal string of a PromotionType code, and an empty or null promotionValue counts as 0 in
	 * the immediate-reduction case.
	 */
	public CinemaInfoTomorrowListViewAdapter(Context context, Handler handler, List<PlanList> filmPlanList, String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID, String promotion, String promotionType, String promotionValue){
		this.context = context;
		this.handler = handler;
		this.filmPlanList.addAll(filmPlanList);
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
	}

	@Override
	public int getCount() {
		// One row per screening in the copied plan list.
		return filmPlanList != null?filmPlanList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Read on every bind, so every row shows the same promotion rule applied to its own sale
	 * price.
	 */
	private String promotion;//存在促销该字段为表态内容，否则为空
	private String promotionType;
	private String promotionValue;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag, so every field set below must be set on every bind, or stale values from
		// an earlier row remain.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinemainfo_today_item, null);
			holder.layout_cinemainfo_price_vip = convertView.findViewById(R.id.layout_cinemainfo_price_vip);
			holder.layout_cinemainfo_price_no_vip = convertView.findViewById(R.id.layout_cinemainfo_price_no_vip);
			holder.layout_cinemainfo_not_support_online_buy_tickets = convertView.findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);

			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
			holder.rl_height = (RelativeLayout) convertView.findViewById(R.id.rl_height);
			holder.rl_low = (RelativeLayout) convertView.findViewById(R.id.rl_low);

			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);//开始时间
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);//结束时间
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);//格式
			holder.tv_hallname = (TextView) convertView.findViewById(R.id.tv_hallname);//影厅名称
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);//原价
			holder.tv_sprice = (TextView) convertView.findViewById(R.id.tv_sprice);//优惠后价格
			holder.tv_price_login_vip = (TextView) convertView.findViewById(R.id.tv_price_login_vip);//登录价格
			holder.tv_price_login_original = (TextView) convertView.findViewById(R.id.tv_price_login_original);//登录原价格

			holder.startTime_not_support = (TextView) convertView.findViewById(R.id.startTime_not_support);//开始时间
			holder.endTime_not_support = (TextView) convertView.findViewById(R.id.endTime__not_support);//结束时间
			holder.tv_format_not_support = (TextView) convertView.findViewById(R.id.tv_format_not_support);//格式
			holder.tv_hallname_not_support = (TextView) convertView.findViewById(R.id.tv_hallname_not_support);//影厅名称

			holder.tv_sprice_reduce = (TextView) convertView.findViewById(R.id.tv_sprice_reduce);//减免前价格
			holder.tv_sprice_reduce_promotion = (TextView) convertView.findViewById(R.id.tv_sprice_reduce_promotion);//减免后价格
			holder.rl_low_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_low_reduce);
			holder.tv_free_card_text = (TextView) convertView.findViewById(R.id.tv_free_card_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//在线选座isSale=2 且 docking_flag=1 的影院支持在线购票，否则显示不支持在线购票
		try {
			// Online booking needs isSale "2" and dockingFlag "1". If the cinema info, its cinema
			// or either flag is null, the exception is caught and the panels keep whatever
			// visibility the recycled row or the layout already had.
			if (!cinemaInfoByID.getCinema().getIsSale().equals("2")
					|| !cinemaInfoByID.getCinema().getDockingFlag().equals("1")){
				holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
				holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.VISIBLE);
			}else {
				holder.layout_cinemainfo_not_support_online_buy_tickets.setVisibility(View.GONE);
				// Both static flags must be true for the VIP panel; otherwise the regular price
				// panel shows.
				if(Contant.LoginInfo.isLogin && Contant.LoginInfo.isVIP){
					holder.layout_cinemainfo_price_vip.setVisibility(View.VISIBLE);
					holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
				}else {
					holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
					holder.layout_cinemainfo_price_no_vip.setVisibility(View.VISIBLE);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Both the bookable and the non-bookable panels are filled on each bind, so which one the
		// user sees depends only on the visibility chosen above.
		holder.startTime.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
		holder.endTime.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime()) + "结束");
		holder.tv_format.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())
				+ StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
		holder.tv_hallname.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));
		holder.tv_price.setText(StringUtil.checkNull(filmPlanList.get(position).getPrice()));
		holder.tv_sprice.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
		holder.tv_price_login_vip.setText(StringUtil.checkNull(filmPlanList.get(position).getSprice()));
		holder.tv_price_login_original.setText(StringUtil.checkNull(filmPlanList.get(position).getPrice()));

		holder.startTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getPlaytime()));
		holder.endTime_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getEndtime()) + "结束");
		holder.tv_format_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getTypeName())
				+ StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage()));
		holder.tv_hallname_not_support.setText(StringUtil.checkNull(filmPlanList.get(position).getHallName()));

		// The raw sale price is kept unchecked for numeric parsing below, while the original price
		// goes through checkNull for display.
		String sPrice = filmPlanList.get(position).getSprice();
		String price = StringUtil.checkNull(filmPlanList.get(position).getPrice());
		holder.tv_sprice_reduce.setText(StringUtil.checkNull(sPrice));

		// With no promotion the plain low-price area and the free-card text show and the logged-in
		// original field shows the list price; with a promotion the reduction area shows and that
		// field shows the sale price instead.
		if ((promotion == null || promotion.equals(""))){//是否有促销信息
			holder.rl_low.setVisibility(View.VISIBLE);
			holder.rl_low_reduce.setVisibility(View.GONE);
			holder.tv_free_card_text.setVisibility(View.VISIBLE);
			holder.tv_price_login_original.setText(price);
		}else {
			holder.rl_low.setVisibility(View.GONE);
			holder.rl_low_reduce.setVisibility(View.VISIBLE);
			holder.tv_free_card_text.setVisibility(View.GONE);
			holder.tv_price_login_original.setText(sPrice);
		}
		/**
		 * 如果存在促销信息，则价格加上促销信息
		 */
		try {
			// Any parse failure here, such as a null or non-numeric sale price, or a null
			// promotionType, is caught, leaving the promotion price fields with their earlier
			// text.
			if ((promotion != null && !promotion.equals(""))){//是否有促销信息
				double newPrice = 0.0d;
				double sP = Double.valueOf(sPrice);
				double pv = (promotionValue == null || promotionValue.equals(""))?0:Double.valueOf(promotionValue);//为0时没有设置该字段
				if (promotionType.equals(""+ PromotionType.full_reduce.getCode())){//满×××减×××，暂不处理
				}else if (promotionType.equals(""+ PromotionType.immediately_reduce.getCode())){//立减×××
					// The reduction is floored at zero: sale 35 and value 10 give 25.0, while sale
					// 8 and value 10 give 0.0; the text is the double's string form, so it always
					// carries a decimal part.
					newPrice =(sP <= pv?0:sP - pv);
					holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(newPrice+""));
					holder.tv_price_login_vip.setText(StringUtil.checkNull(newPrice+""));
				}else if (promotionType.equals(""+ PromotionType.immediately_reduce_to.getCode())){//立减至×××
					// The promotion value is shown as given, without parsing or comparing it to
					// the sale price.
					holder.tv_sprice_reduce_promotion.setText(promotionValue);
					holder.tv_price_login_vip.setText(StringUtil.checkNull(promotionValue));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		holder.tv_price_login_vip.getText().toString();

		holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String movieName = StringUtil.checkNull(filmPlanList.get(position).getTypeName());
				String daytime = "  明天(" + DateTimeUtil.getTomoMD() + ")";
				String eve =  StringUtil.checkNull(filmPlanList.get(position).getPlaytime());
				String times = eve + "场";
			}
		});
		holder.rl_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String movieName = StringUtil.checkNull(filmPlanList.get(position).getTypeName());
				String daytime = "  明天(" + DateTimeUtil.getTomoMD() + ")";
				String eve =  StringUtil.checkNull(filmPlanList.get(position).getPlaytime());
				String times = eve + "场";
			}
		});
		// Logged-in users are handed to the caller's Handler; others go to login with this row's
		// cinema id. The final position is captured, and the listener is replaced on each bind, so
		// a recycled row acts on its current screening.
		holder.rl_low.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Contant.LoginInfo.isLogin){
					Message msg = Message.obtain();
					msg.what = 10001;
					handler.sendMessage(msg);
				}else {
					ToActivity.goToLoginActivity(context,false,StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
				}
			}
		});
		// Same login branching as the plain low-price area, for the layout shown when a promotion
		// is active.
		holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Contant.LoginInfo.isLogin){
					Message msg = Message.obtain();
					msg.what = 10001;
					handler.sendMessage(msg);
				}else {
					ToActivity.goToLoginActivity(context,false,StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's looked-up views; fields ending in _not_support belong to the panel shown
	 * when online booking is unavailable.
	 */
	class ViewHolder{
		TextView tv;
		Button btn_buy;
		RelativeLayout rl_height;
		RelativeLayout rl_low;

		TextView startTime;//开始时间
		TextView endTime;//结束时间
		TextView tv_format;//格式
		TextView tv_hallname;//影厅名称
		TextView tv_price;//原价
		TextView tv_sprice;//优惠后价格
		TextView tv_price_login_vip;//登录价格
		TextView tv_price_login_original;//登录原价格

		TextView startTime_not_support;//开始时间
		TextView endTime_not_support;//结束时间
		TextView tv_format_not_support;//格式
		TextView tv_hallname_not_support;//影厅名称

		TextView tv_sprice_reduce;//减免前价格
		TextView tv_sprice_reduce_promotion;//减免后价格
		RelativeLayout rl_low_reduce;
		TextView tv_free_card_text;
		View layout_cinemainfo_price_vip;
		View layout_cinemainfo_price_no_vip;
		View layout_cinemainfo_not_support_online_buy_tickets;
	}
}
