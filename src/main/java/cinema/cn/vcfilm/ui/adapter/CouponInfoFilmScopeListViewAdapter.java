/*
 * Lists the films a coupon applies to, showing either the first two or all of them depending on a
 * flag. Each row shows the film's name, a score split into whole and fractional parts, and its
 * types with an optional one-line description. update swaps the list and the flag but does not
 * notify the list view, so the caller must call notifyDataSetChanged afterwards.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;

import java.util.List;

public class CouponInfoFilmScopeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<CouponFilm> couponFilmList;
	private boolean isCountAll;

	public CouponInfoFilmScopeListViewAdapter(Context context, List<CouponFilm> couponFilmList, boolean isCountAll) {
		this.context = context;
		this.couponFilmList = couponFilmList;
		this.isCountAll = isCountAll;
	}

	public void update(List<CouponFilm> couponFilmList, boolean isCountAll) {
		this.couponFilmList = couponFilmList;
		this.isCountAll = isCountAll;
	}

	@Override
	public int getCount() {
		// With 5 films, a false flag gives 2 rows and a true flag gives 5. With 1 film, a false
		// flag gives 1, and a null list gives 0 either way.
		int num = 2;
		if (couponFilmList != null && (!isCountAll)) {
			num = couponFilmList.size() > 2 ? 2 : couponFilmList.size();
		} else if (couponFilmList != null && isCountAll) {
			num = couponFilmList.size();
		} else {
			num = 0;
		}
		return num;
	}

	@Override
	public CouponFilm getItem(int position) {
		// Positions past the list size still throw from List.get.
		return couponFilmList != null ? couponFilmList.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_info_film_scope_item, null);
			holder.tv_film = (TextView) convertView.findViewById(R.id.tv_film);
			holder.tv_film_type = (TextView) convertView.findViewById(R.id.tv_film_type);
			holder.tv_one_word = (TextView) convertView.findViewById(R.id.tv_one_word);
			holder.tv_score_before = (TextView) convertView.findViewById(R.id.tv_score_before);
			holder.tv_score_after = (TextView) convertView.findViewById(R.id.tv_score_after);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_film.setText(StringUtil.checkNull(couponFilmList.get(position).getFilmName()));
		// 赋分
		String scoreStr = couponFilmList.get(position).getScore();
		// The pattern matches a literal dot. "8.5" shows "8." and "5", "9" shows "9." and "0", and
		// a null score shows "." and "0".
		String score[] = (scoreStr == null ? "" : scoreStr).split("[.]");
		holder.tv_score_before.setText(score[0] + ".");
		holder.tv_score_after.setText(score.length > 1 ? score[1] : "0");
		String typeName = couponFilmList.get(position).getTypeName();
		String oneWord = couponFilmList.get(position).getOnlyDescribe();
		// A non-empty description is placed on a new line after the types. The one-word view is
		// hidden when there is no description.
		if (oneWord != null && !oneWord.equals("")) {
			oneWord = "\n " + couponFilmList.get(position).getOnlyDescribe();
		} else {
			oneWord = "";
			holder.tv_one_word.setVisibility(View.GONE);
		}

		// The description is shown only through the type view, so a film without types shows no
		// description either.
		if (typeName == null || typeName.equals("")) {
			holder.tv_film_type.setVisibility(View.GONE);
		} else {
			holder.tv_film_type.setVisibility(View.VISIBLE);

			String[] typeNameArray = StringUtil.splitCommaStr(typeName);

			typeName = arrayToString(typeNameArray);

			holder.tv_film_type.setText(typeName + oneWord);
		}
		return convertView;
	}

	/**
	 * 处理影片类型
	 */
	private String arrayToString(String[] typeNameArray) {
		// Wraps each part in 【】, so the parts Action and Comedy give 【Action】【Comedy】. A null or
		// empty array gives an empty string.
		String typeName = "";
		if (!(typeNameArray == null || typeNameArray.length == 0)) {
			for (int i = 0; i < typeNameArray.length; i++) {
				typeName += "【" + typeNameArray[i] + "】";
			}
		}
		return typeName;
	}

	class ViewHolder {
		TextView tv_film;
		TextView tv_film_type;
		TextView tv_one_word;
		TextView tv_score_before, tv_score_after;
	}
}
