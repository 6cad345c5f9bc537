/*
 * Hosts the app's five-tab main screen. On create it builds the tab fragments, wires them to a
 * RadioGroup through FragmentTabAdapter, and recolours the tab labels and nav title whenever the
 * selected index changes. A broadcast receiver registered in onCreate and removed in onDestroy
 * toggles red-dot badges on the activity and "my" labels. The last tab chosen, activity or not, is
 * kept in isTabActivityFmOpen so onResume can reapply TabActivityFm's action visibility. It also
 * starts an update check and routes some activity results to the "my" fragment.
 */
package cinema.cn.vcfilm.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.ui.adapter.FragmentTabAdapter;
import cinema.cn.vcfilm.ui.fragment.TabActivityFm;
import cinema.cn.vcfilm.ui.fragment.TabAdFm;
import cinema.cn.vcfilm.ui.fragment.TabCinemaFm;
import cinema.cn.vcfilm.ui.fragment.TabHotFm;
import cinema.cn.vcfilm.ui.fragment.TabMyFm;
import cinema.cn.vcfilm.utils.AppInfo;
import cinema.cn.vcfilm.utils.BroadcastUtil;
import cinema.cn.vcfilm.utils.HLog;

import ixravia.cn.vcfilm.base.util.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

	private final String TAG = MainActivity.class.getSimpleName();
	private Context context;

	/*
	 * Fragment List
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Timestamp in ms of the last back press that showed the exit toast; starting at 0 makes the
	 * first press always show the toast.
	 */
	private long exitTime = 0;

	private RadioGroup rgs;
	/**
	 * Static so setTitleText can be called without an instance; it holds the view of whichever
	 * instance last ran initView and is null before that.
	 */
	public static TextView tv_title;
	private LinearLayout ll_top_tab;
	private RelativeLayout rl_title;
	private TextView tv_tab_left;
	private TextView tv_tab_right;
	private ImageView iv_filter;

	/*
	 * 是否打开影院活动页
	 */
	private int isTabActivityFmOpen;

	/**
	 * Bottom-tab labels recoloured by changeTabText and badged by setTipVisible.
	 */
	private TextView tv_hot;
	private TextView tv_cinema;
	private TextView tv_activity;
	private TextView tv_my;
	private TextView tv_ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.main_activity);
		context = this;

		initView();
		// 红点提示：促销、红包数取得后（启动页、登录页）广播
		BroadcastUtil.registerBoradcastReceiver(context, tipReceiver, "menu_item_activities_tip_refresh");
		BroadcastUtil.registerBoradcastReceiver(context, tipReceiver, "menu_item_my_tip_refresh");

		// 判断版本是否需要更新
		checkVersion();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered for both actions in onCreate.
		BroadcastUtil.mUnregisterReceiver(context, tipReceiver);
		super.onDestroy();
	}

	/*
	 * 活动（有促销）、我的（有红包）标签上的红点
	 */
	private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("menu_item_activities_tip_refresh".equals(intent.getAction())) {
				// A missing extra counts as false, which hides the dot.
				setTipVisible(tv_activity, intent.getBooleanExtra("bundle_key_menu_item_activities_tip", false));
			} else if ("menu_item_my_tip_refresh".equals(intent.getAction())) {
				setTipVisible(tv_my, intent.getBooleanExtra("bundle_key_menu_item_my_tip", false));
			}
		}
	};

	private void setTipVisible(TextView tv, boolean isVisible) {
		// Puts the red-circle drawable on the right edge, or passes 0 there to remove it. Left,
		// top and bottom are always passed 0, so any other compound drawable on the label is
		// cleared too.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isVisible ? R.drawable.icon_menu_activity_red_circle : 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Double-press exit. A press at t=10000 with exitTime=0 shows the toast and stores
			// 10000. A second press at 11500 is 1500 ms later, not over 2000, so the activity
			// finishes and the process exits. A press at 12500 instead would show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}

			return true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void initView() {
		// 首页（热映&卖品），影院广告（广告），影讯（影讯），活动（活动），我的（我的）
		fragments.add(new TabHotFm(context));
		fragments.add(new TabAdFm(context));
		fragments.add(new TabCinemaFm(context));
		fragments.add(new TabActivityFm(context));
		fragments.add(new TabMyFm(context));
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_top_tab = (LinearLayout) findViewById(R.id.ll_top_tab);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		tv_tab_left = (TextView) findViewById(R.id.tv_tab_left);
		tv_tab_right = (TextView) findViewById(R.id.tv_tab_right);
		iv_filter = (ImageView) findViewById(R.id.iv_filter);

		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, rgs);
		tv_hot = (TextView) findViewById(R.id.tv_hot);
		tv_cinema = (TextView) findViewById(R.id.tv_cinema);
		tv_activity = (TextView) findViewById(R.id.tv_activity);
		tv_my = (TextView) findViewById(R.id.tv_my);
		tv_ad = (TextView) findViewById(R.id.tv_ad);

		// Applies tab 0's colours and title at start-up, since the adapter listener reports only
		// later changes.
		changeTabText(0);

		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						HLog.d(TAG, "Extra---- " + index + " checked!!! ");
						changeTabText(index);
					}
				});
	}

	/*
	 * 设置导航标题
	 */
	public static void setTitleText(String titleStr) {
		// Relies on initView having set tv_title.
		tv_title.setText(titleStr);
	}

	/*
	 * 改变标签对应的文本
	 */
	@SuppressLint("ResourceAsColor")
	private void changeTabText(int index) {
		// Sets all five labels to gray first, so only the chosen one ends up red.
		int unselecteColor = getResources().getColor(
				R.color.main_menu_text_unselected_gray);
		int selectedColor = getResources().getColor(
				R.color.main_menu_text_selected_red);
		tv_hot.setTextColor(unselecteColor);
		tv_cinema.setTextColor(unselecteColor);
		tv_activity.setTextColor(unselecteColor);
		tv_my.setTextColor(unselecteColor);
		tv_ad.setTextColor(unselecteColor);
		String title = "";
		// Tabs 0 to 2 show the cinema name as the title. Tabs 3 and 4 use string resources. Only
		// tab 3 turns the activity actions on and sets the flag to 1. Any other index leaves every
		// label gray and the title unchanged.
		switch (index) {
		case 0:
			title = Contant.CinemaInfo.cinemaName;
			tv_hot.setTextColor(selectedColor);
			TabActivityFm.setAcitionVisible(false);
			setTitleText(title);
			isTabActivityFmOpen = 0;
			break;
		case 1:
			tv_ad.setTextColor(selectedColor);
			title = Contant.CinemaInfo.cinemaName;
			setTitleText(title);
			TabActivityFm.setAcitionVisible(false);
			isTabActivityFmOpen = 0;
			break;
		case 2:
			tv_cinema.setTextColor(selectedColor);
			title = Contant.CinemaInfo.cinemaName;
			setTitleText(title);
			TabActivityFm.setAcitionVisible(false);
			isTabActivityFmOpen = 0;
			break;
		case 3:
			tv_activity.setTextColor(selectedColor);
			title = context.getString(R.string.activity_fm_title);
			TabActivityFm.setAcitionVisible(true);
			setTitleText(title);
			isTabActivityFmOpen = 1;
			break;
		case 4:
			tv_my.setTextColor(selectedColor);
			title = context.getString(R.string.my_fm_title);
			TabActivityFm.setAcitionVisible(false);
			setTitleText(title);
			isTabActivityFmOpen = 0;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the visibility from the last selected tab, because TabActivityFm's setting is
		// static and shared.
		if (isTabActivityFmOpen == 1) {
			TabActivityFm.setAcitionVisible(true);
		} else {
			TabActivityFm.setAcitionVisible(false);
		}
	}

	@SuppressLint("InlinedApi")
	private void checkVersion() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		String curVersion = AppInfo.getVersionCode(context);
		UpdateManager updateManager = null;
		// The literal comparison holds, so the update key is "g" followed by the group id.
		if ("group" != null && "group".equals("group")) {
			updateManager = new UpdateManager(this, curVersion, "g"
					+ Contant.CinemaInfo.groupId);
		} else {
			updateManager = new UpdateManager(this, curVersion,
					Contant.CinemaInfo.cinemaId);
		}
		updateManager.checkUpdate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Index 4 is the TabMyFm added last in initView. Only results with code -222 are forwarded
		// to it.
		TabMyFm tabMyFm = (TabMyFm) fragments.get(4);
		if (resultCode == -222) {
			tabMyFm.onActivityResult(requestCode, resultCode, data);
		}
	}

}
