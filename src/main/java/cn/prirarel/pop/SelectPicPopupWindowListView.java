/*
 * Shows a full-screen popup that slides in from the top and lists strings through
 * ChooseCinemaPopAdapter with one row highlighted. Item taps go to the caller's
 * OnItemClickListener, and a touch released below the ll_lv container closes the popup. Every
 * dismissal sends a Message whose what is flag to the caller's handler, so the caller learns the
 * popup is gone whatever closed it.
 */
package cn.prirarel.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.prirarel.R;
import cn.prirarel.adapter.ChooseCinemaPopAdapter;
import cn.prirarel.utils.HLog;

import java.util.List;

public class SelectPicPopupWindowListView extends PopupWindow {

	private Button btn_cancel;
	private ImageView iv_wechat;
	private ImageView iv_wechat_friend;
	private ImageView iv_qq;
	private ImageView iv_qq_zone;
	private ImageView iv_sina;
	private ImageView iv_sms;
	private LinearLayout ll_cancel;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qq_zone;
	private RelativeLayout rl_sina;
	private RelativeLayout rl_sms;
	private View mMenuView;
	private ListView lv;
	private int selectedIndex;
	private LinearLayout ll_pop;

	/**
	 * The handler and flag are used only when the popup is dismissed, to report the close.
	 */
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindowListView(Activity context,final Handler handler,
			final int flag ,OnItemClickListener itemsOnClick,
			List<String> contentList,int selectedIndex) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_choose_cinema_pop2, null);
		lv = (ListView) mMenuView.findViewById(R.id.lv);
		ll_pop = (LinearLayout) mMenuView.findViewById(R.id.ll_lv);
		lv.setOnItemClickListener(itemsOnClick);
		// The list and index go straight to the adapter, which draws the row at selectedIndex in
		// the selected colors.
		ChooseCinemaPopAdapter adapter = new ChooseCinemaPopAdapter(context, contentList, selectedIndex);
		lv.setAdapter(adapter);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimationFromTop);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// The interceptor sees each touch before the content does. It compares the touch y with
		// the bottom edge of ll_lv: for example, with a bottom of 900, a release at 1200 dismisses
		// the popup.
		this.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				
				// 点击在列表下方时，销毁弹出框
				boolean isClose = false;
				int top = ll_pop.getTop();
				int bottom = ll_pop.getBottom();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					
					if (y > bottom) {
						isClose = true;
						dismiss();
					}
				}
				// Only a closing release is consumed; every other touch returns false so it
				// reaches the list and rows stay tappable.
				return isClose;
			}
		});
		// This runs on every dismissal, whether it comes from the interceptor, the caller or the
		// window itself.
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				HLog.d("", "-->>pop 消失Dismiss ");
				// Message.obtain takes a pooled message instead of allocating one, and sendMessage
				// delivers it on the handler's thread.
				Message msg = Message.obtain();
				msg.what = flag;
				handler.sendMessage(msg);
			}
		});

	}


}
