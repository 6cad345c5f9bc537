/*
 * Binds a list of cinema beans to list view rows, one row per cinema, using the view-holder
 * pattern so that recycled rows skip the view lookups. getView reads the name, address, lowest
 * price, activity count and service list from the bean at the position. It then sets text and
 * visibility on the cached views. The service icons are cleared on each call because a recycled
 * row still carries the state of the cinema it showed before. The list is held by reference and is
 * never copied or replaced here.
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
import cinema.cn.vcfilm.data.FilmServiceType;

import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaList;
import ixravia.cn.vcfilm.base.bean.cinemaListByCityId.CinemaService;

import java.util.List;

/**
 * 
 * @Project VCFilm
 * @Description The adapter of cinemas list view
 */

public class CinemasFragmentListViewAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater for newly inflated rows.
	 */
	private Context context;
	/**
	 * Held by reference, so changes the caller makes to this list appear once the list view is
	 * told the data changed.
	 */
	private List<CinemaList> cinemaList;

	public CinemasFragmentListViewAdapter(Context context, List<CinemaList> cinemaList) {
		this.context = context;
		this.cinemaList = cinemaList;
	}

	@Override
	public int getCount() {
		// A null list reports no rows, so getView is never reached with it.
		return cinemaList != null ? cinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bean is exposed per position, so code that needs a row's cinema must index the same
		// list it passed in.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A fresh row is inflated and its child views are looked up once. The holder is stored as
		// the row's tag so that a later reuse takes the else branch and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_fragment_listview_item, null);
			holder.ll_min_price = (LinearLayout) convertView.findViewById(R.id.ll_min_price);
			holder.rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);
			holder.tv_low_price = (TextView) convertView.findViewById(R.id.tv_low_price);
			holder.tv_cinema_activities = (TextView) convertView.findViewById(R.id.tv_cinema_activities);
			holder.iv_wifi = (ImageView) convertView.findViewById(R.id.iv_wifi);
			holder.iv_glasses = (ImageView) convertView.findViewById(R.id.iv_glasses);
			holder.iv_giant_screen = (ImageView) convertView.findViewById(R.id.iv_giant_screen);
			holder.iv_vip_hall = (ImageView) convertView.findViewById(R.id.iv_vip_hall);
			holder.iv_imax = (ImageView) convertView.findViewById(R.id.iv_imax);
			holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
			holder.iv_love_seat = (ImageView) convertView.findViewById(R.id.iv_love_seat);
			holder.iv_park = (ImageView) convertView.findViewById(R.id.iv_park);
			holder.iv_catering = (ImageView) convertView.findViewById(R.id.iv_catering);
			holder.iv_entertainment = (ImageView) convertView.findViewById(R.id.iv_entertainment);
			holder.iv_shopping = (ImageView) convertView.findViewById(R.id.iv_shopping);
			holder.iv_sale = (ImageView) convertView.findViewById(R.id.iv_sale);
			holder.iv_peripheral = (ImageView) convertView.findViewById(R.id.iv_peripheral);
			holder.iv_rest_area = (ImageView) convertView.findViewById(R.id.iv_rest_area);
			holder.ll_activities = (LinearLayout) convertView.findViewById(R.id.ll_activities);
			holder.iv_seat = (ImageView) convertView.findViewById(R.id.iv_seat);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches hide the banner block, so no row shows it whatever its position.
		if (position == 0) {
			holder.rl_ad.setVisibility(View.GONE);
		} else {
			holder.rl_ad.setVisibility(View.GONE);
		}

		// cinema name
		String cinemaName = "";
		// Null fields fall back to an empty string before being set on the views.
		if (cinemaList.get(position).getCname() != null) {
			cinemaName = cinemaList.get(position).getCname();
		}
		holder.tv_cinema_name.setText(cinemaName);

		// cinema address
		String cineamsAddress = "";
		if (cinemaList.get(position).getAddress() != null) {
			cineamsAddress = cinemaList.get(position).getAddress();
		}
		holder.tv_cinema_address.setText(cineamsAddress);

		// low price
		String low_price = "";
		if (cinemaList.get(position).getLprice() != null) {
			low_price = cinemaList.get(position).getLprice();
		}
		// The empty string and the text forms "0", "0.0" and "0.00" count as no price and hide the
		// price block. A price such as "35.00" shows it.
		if (low_price == null || low_price.equals("") || low_price.equals("0") || low_price.equals("0.0") || low_price.equals("0.00")) {
			holder.ll_min_price.setVisibility(View.GONE);
		} else {
			holder.ll_min_price.setVisibility(View.VISIBLE);
			// The seat icon shows only when the docking flag is "1" and the sale flag is "2". Both
			// getters must return non-null, since equals is called on their results.
			if (cinemaList.get(position).getDockingFlag().equals("1") && cinemaList.get(position).getIsSale().equals("2")) {
				holder.iv_seat.setVisibility(View.VISIBLE);
			} else {
				holder.iv_seat.setVisibility(View.GONE);
			}
		}

		// The text is set even when its block is hidden, so the view still holds this row's value.
		holder.tv_low_price.setText(low_price);

		// activities

		String activitiesNum = "0";

		// A null notice list leaves the count at "0". Otherwise the count is the list size as
		// text, e.g. three notices give "3".
		if (cinemaList.get(position).getCinemaActivityNotices() != null) {
			activitiesNum = "" + cinemaList.get(position).getCinemaActivityNotices().size();
		}

		// Both branches hide the activities block, so the count set below is never visible.
		if (activitiesNum.equals("0")) {
			holder.ll_activities.setVisibility(View.GONE);
		} else {
			holder.ll_activities.setVisibility(View.GONE);
		}

		holder.tv_cinema_activities.setText(activitiesNum);

		// icons-------------------

		List<CinemaService> serviceList = cinemaList.get(position).getCinemaService();

		// All fourteen service icons are hidden first, and the loop then turns on only those this
		// cinema has. This keeps icons from a recycled row from leaking through.
		holder.iv_wifi.setVisibility(View.GONE);
		holder.iv_glasses.setVisibility(View.GONE);
		holder.iv_giant_screen.setVisibility(View.GONE);
		holder.iv_vip_hall.setVisibility(View.GONE);
		holder.iv_imax.setVisibility(View.GONE);
		holder.iv_card.setVisibility(View.GONE);
		holder.iv_love_seat.setVisibility(View.GONE);
		holder.iv_park.setVisibility(View.GONE);
		holder.iv_catering.setVisibility(View.GONE);
		holder.iv_entertainment.setVisibility(View.GONE);
		holder.iv_shopping.setVisibility(View.GONE);
		holder.iv_sale.setVisibility(View.GONE);
		holder.iv_peripheral.setVisibility(View.GONE);
		holder.iv_rest_area.setVisibility(View.GONE);

		if (serviceList != null) {

			// Each service id is compared as text with the code of each service type in turn. An
			// id matching no type is skipped, and a repeated id just sets the same icon visible
			// again.
			for (int i = 0; i < serviceList.size(); i++) {
				serviceList.get(i).getId();
				// Each service must carry a non-null id, since equals is called on it.
				String serviceType = serviceList.get(i).getId();
				if (serviceType.equals(FilmServiceType.wifi.getCode() + "")) {
					holder.iv_wifi.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.glasses3d.getCode() + "")) {
					holder.iv_glasses.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.giant_screen.getCode() + "")) {
					holder.iv_giant_screen.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.viphall.getCode() + "")) {
					holder.iv_vip_hall.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.imax.getCode() + "")) {
					holder.iv_imax.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.card.getCode() + "")) {
					holder.iv_card.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.love_seat.getCode() + "")) {
					holder.iv_love_seat.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.park.getCode() + "")) {
					holder.iv_park.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.catering.getCode() + "")) {
					holder.iv_catering.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.entertainment.getCode() + "")) {
					holder.iv_entertainment.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.shopping.getCode() + "")) {
					holder.iv_shopping.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.sale.getCode() + "")) {
					holder.iv_sale.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.peripheral.getCode() + "")) {
					holder.iv_peripheral.setVisibility(View.VISIBLE);
				} else if (serviceType.equals(FilmServiceType.rest_area.getCode() + "")) {
					holder.iv_rest_area.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so they are looked up once per inflated row.
	 */
	class ViewHolder {
		RelativeLayout rl_ad;
		LinearLayout ll_min_price, ll_activities;
		ImageView iv_seat;
		TextView tv_cinema_name, tv_cinema_address, tv_low_price, tv_cinema_activities;
		ImageView iv_wifi, iv_glasses, iv_giant_screen, iv_vip_hall, iv_imax, iv_card, iv_love_seat, iv_park, iv_catering, iv_entertainment,
				iv_shopping, iv_sale, iv_peripheral, iv_rest_area;
	}
}
