/*
 * Lists the cinemas passed in through the intent, together with the user's latitude and longitude,
 * in a ListView. onCreate reads the extras first, then initView builds the adapter, and
 * updateListView hands it the coordinates and refreshes it. The activity also pushes itself onto
 * the shared Contant.activityList and pops an entry when it is destroyed.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.model.CinemaLists;
import cinema.cn.vcfilm.ui.adapter.MoreCinemasListViewAdapter;
import cinema.cn.vcfilm.utils.HLog;

import java.util.ArrayList;

public class MoreCinemasActivity extends BaseActivity {

	private Context context;

	private ArrayList<CinemaLists> cinemaList;

	private ListView lv_cinema_scope;
	private MoreCinemasListViewAdapter moreCinemasListViewAdapter;

	private String TAG = MoreCinemasActivity.class.getSimpleName();

	private String latitude;
	private String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.more_cinemas_activity);
		context = this;
		setTitleText(getResources().getString(R.string.more_cinemas));
		setBgColor(getResources().getColor(R.color.general_bg));
		// The list, latitude and longitude are all read as serializable extras, so the caller must
		// put them under these keys.
		cinemaList = (ArrayList<CinemaLists>) getIntent()
				.getSerializableExtra("bundle_key_cinemaid");
		latitude = (String) getIntent().getSerializableExtra(
				"bundle_key_latitude");
		longitude = (String) getIntent().getSerializableExtra(
				"bundle_key_longitude");
		HLog.d(TAG, "-->>" + cinemaList.size());
		initView();
		updateListView();
	}

	/**
	 * Must run after initView; before that the adapter is null and this does nothing.
	 */
	private void updateListView() {
		if (moreCinemasListViewAdapter != null) {
			moreCinemasListViewAdapter.update(latitude, longitude, cinemaList);
			moreCinemasListViewAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Pairs with onDestroy, which pops the last entry of the shared list.
		Contant.activityList.add(this);
		lv_cinema_scope = (ListView) findViewById(R.id.lv_cinema_scope);
		moreCinemasListViewAdapter = new MoreCinemasListViewAdapter(context,
				cinemaList);
		lv_cinema_scope.setAdapter(moreCinemasListViewAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes by position rather than by reference, so it relies on screens being destroyed in
		// the reverse order of their creation.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

}
