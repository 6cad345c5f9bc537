/*
 * Binds a cinema's service list to rows showing an icon and the service name. Each row's icon is
 * chosen by comparing the service id string with the decimal codes of the FilmServiceType values;
 * the name falls back to an empty string when null. Rows reuse their inflated views through a
 * ViewHolder stored as the tag.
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
import cinema.cn.vcfilm.data.FilmServiceType;

import ixravia.cn.vcfilm.base.bean.serviceByCinemaID.CinemaServices;

import java.util.List;

/**
 * 电影院详情-特色服务适配器
 */
public class CinemaOfInfoCharacteristicListViewAdapter extends BaseAdapter{

	private Context context;

	/**
	 * Stored as given, not copied, so changes to the caller's list show after the adapter is
	 * re-bound; a null list gives zero rows.
	 */
	private List<CinemaServices> cinemaServicesList;

	public CinemaOfInfoCharacteristicListViewAdapter(Context context,List<CinemaServices> cinemaServicesList){
		this.context = context;
		this.cinemaServicesList = cinemaServicesList;
	}

	@Override
	public int getCount() {
		return cinemaServicesList != null?cinemaServicesList.size():0;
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
		// Inflated with a null root, so the row's own layout parameters come from the list when it
		// is attached.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinema_of_info_characteristic_item, null);
			holder.iv_service_icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
			holder.tv_service_content = (TextView) convertView.findViewById(R.id.tv_service_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null name becomes an empty string so a recycled row never keeps the previous service's
		// text.
		String serviceName = cinemaServicesList.get(position).getServiceName();
		if (serviceName == null){
			serviceName = "";
		}

		holder.tv_service_content.setText(serviceName);
		// The id must be non-null, because equals is called on it before the try block below.
		String serviceType = cinemaServicesList.get(position).getId();
		// Stays 0 when the id matches none of the listed codes, and 0 is what gets passed on to
		// the image view in that case.
		int resourcesId = 0;
		// Codes are compared as strings: a code of 1 matches only the id "1", not "01" or " 1".
		if (serviceType.equals("" + FilmServiceType.wifi.getCode())) {// WIFI
			resourcesId = R.drawable.icon_cinema_of_info_wifi;
		}else if (serviceType.equals("" + FilmServiceType.glasses3d.getCode())) {// 免费3D眼镜
			resourcesId = R.drawable.icon_cinema_of_info_free_glasses;
		}else if (serviceType.equals("" + FilmServiceType.giant_screen.getCode())) {// 巨幕
			resourcesId = R.drawable.icon_cinema_of_info_giant_screen;
		}else if (serviceType.equals("" + FilmServiceType.viphall.getCode())) {// VIP厅
			resourcesId = R.drawable.icon_cinema_of_info_vip_hall;
		}else if (serviceType.equals("" + FilmServiceType.imax.getCode())) {// IMAX
			resourcesId =  R.drawable.icon_cinema_of_info_imax;
		}else if (serviceType.equals("" + FilmServiceType.card.getCode())) {//优惠卡
			resourcesId =  R.drawable.icon_cinema_of_info_cards;
		}else if (serviceType.equals("" + FilmServiceType.love_seat.getCode())) {// 情侣座
			resourcesId = R.drawable.icon_cinema_of_info_love_seat;
		}else if (serviceType.equals("" + FilmServiceType.park.getCode())) {// 停车场
			resourcesId = R.drawable.icon_cinema_of_info_park;
		}else if (serviceType.equals("" + FilmServiceType.catering.getCode())) {// 餐饮
			resourcesId = R.drawable.icon_cinema_of_info_catering;
		}else if (serviceType.equals("" + FilmServiceType.entertainment.getCode())) {// 娱乐
			resourcesId = R.drawable.icon_cinema_of_info_entertainment;
		}else if (serviceType.equals("" + FilmServiceType.shopping.getCode())) {// 购物
			resourcesId = R.drawable.icon_cinema_of_info_shopping;
		}else if (serviceType.equals("" + FilmServiceType.sale.getCode())) {// 零售
			resourcesId = R.drawable.icon_cinema_of_info_sale;
		}else if (serviceType.equals("" + FilmServiceType.peripheral.getCode())) {// 周边
			resourcesId = R.drawable.icon_cinema_of_info_peripheral;
		}else if (serviceType.equals("" + FilmServiceType.rest_area.getCode())) {// 休息区
			resourcesId =  R.drawable.icon_cinema_of_info_rest_area;
		}
		try{
			// Any exception from setting the resource is printed and the row is still returned.
			holder.iv_service_icon.setImageResource(resourcesId);
		}catch (Exception e){
			e.printStackTrace();
		}

		return convertView;
	}
	class ViewHolder{
		ImageView iv_service_icon;
		TextView tv_service_content;
	}
}
