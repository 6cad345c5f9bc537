/*
 * Builds a full-width share popup from the alert_dialog layout, anchored to its content height.
 * All six image buttons report to the single click listener the caller passes in, so that listener
 * must tell them apart by the clicked view. The popup closes through the cancel button or through
 * a touch released above the pop_layout panel. When isShowOnlyWX is set, four rows are hidden,
 * which leaves only iv_wechat and iv_wechat_friend.
 */
package cn.prirarel.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.prirarel.R;

public class SelectPicPopupWindow extends PopupWindow {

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

	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick, boolean isShowOnlyWX) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		iv_wechat = (ImageView) mMenuView.findViewById(R.id.iv_wechat);
		iv_wechat_friend = (ImageView) mMenuView.findViewById(R.id.iv_wechat_friend);
		iv_qq = (ImageView) mMenuView.findViewById(R.id.iv_qq);
		iv_qq_zone = (ImageView) mMenuView.findViewById(R.id.iv_qq_zone);
		iv_sina = (ImageView) mMenuView.findViewById(R.id.iv_sina);
		iv_sms = (ImageView) mMenuView.findViewById(R.id.iv_sms);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		rl_qq = (RelativeLayout) mMenuView.findViewById(R.id.rl_qq);
		rl_qq_zone = (RelativeLayout) mMenuView.findViewById(R.id.rl_qq_zone);
		rl_sina = (RelativeLayout) mMenuView.findViewById(R.id.rl_sina);
		rl_sms = (RelativeLayout) mMenuView.findViewById(R.id.rl_sms);
		// GONE removes these rows from the layout as well as hiding them, so the remaining icons
		// take up the freed space.
		if (isShowOnlyWX) {
			rl_qq.setVisibility(View.GONE);
			rl_qq_zone.setVisibility(View.GONE);
			rl_sina.setVisibility(View.GONE);
			rl_sms.setVisibility(View.GONE);
		}
		// 取消按钮
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		iv_wechat.setOnClickListener(itemsOnClick);
		// The same listener instance is shared, so any of the six icons triggers the caller's
		// single callback.
		iv_wechat_friend.setOnClickListener(itemsOnClick);
		iv_qq.setOnClickListener(itemsOnClick);
		iv_qq_zone.setOnClickListener(itemsOnClick);
		iv_sina.setOnClickListener(itemsOnClick);
		iv_sms.setOnClickListener(itemsOnClick);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The listener sits on mMenuView, so the touch y and pop_layout's top use the same
				// coordinates. For example, with the panel top at 600, a release at y 400
				// dismisses the popup and a release at y 700 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the root view is consumed, including touches that don't close the
				// popup.
				return true;
			}
		});

	}


}
