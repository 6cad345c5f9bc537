/*
 * Shows the films that a coupon applies to, from a list passed in through the intent, and opens a
 * film's detail screen when a row is tapped. Like the other list screens, it registers itself in
 * Contant.activityList when it is built and pops the last entry when it is destroyed.
 * jumpToMovieInfoActivity uses the film's plan count and show date to pick the "from" mode it
 * passes to ToActivity.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.ui.adapter.CouponInfoFilmScopeListViewAdapter;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreFilmActivity extends BaseActivity {

	private Context context;

	private List<CouponFilm> couponFilmList;

	private ListView lv_film_scope;
	private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.more_films_activity);
		context = this;
		setTitleText(getResources().getString(R.string.more_films));
		setBgColor(getResources().getColor(R.color.general_bg));
		// The film list comes from the bundle_key_filminfo extra, and the adapter receives it as
		// is.
		couponFilmList = (ArrayList<CouponFilm>) getIntent()
				.getSerializableExtra("bundle_key_filminfo");
		initView();
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		lv_film_scope = (ListView) findViewById(R.id.lv_film_scope);
		filmScopeAdapter = new CouponInfoFilmScopeListViewAdapter(context,
				couponFilmList, true);
		lv_film_scope.setAdapter(filmScopeAdapter);
		// The tapped row's index maps straight to the adapter item, with no header offset.
		lv_film_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3) {
				CouponFilm couponFilm = filmScopeAdapter.getItem(index);
				jumpToMovieInfoActivity(couponFilm);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pops by position, so it matches the add in initView only if screens close in stack
		// order.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}
	
	/**
	 * Chooses from as 2 only when plan is 0 and the show date is later than now. For example, plan
	 * 3 gives 1, and plan 0 with a past date also gives 1. Any other case, including a negative
	 * plan, also gives 1.
	 */
	@SuppressLint("SimpleDateFormat")
	private void jumpToMovieInfoActivity(CouponFilm couponFilm) {
		int plan = Integer.parseInt(couponFilm.getPlan());
		String fshowTime = couponFilm.getFshowtime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// If the date fails to parse, this stays 0, so the future-date test fails and from stays
		// 1.
		long millionSeconds = 0;
		try {
			millionSeconds = sdf.parse(fshowTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int from = 1;
		if (plan > 0) {
			from = 1;
		} else if (plan == 0 && millionSeconds > new Date().getTime()) {
			from = 2;
		}
		ToActivity.goToMovieInfoActivity(context, false,
				couponFilm.getFilmId(), from);
	}

}
