/*
 * Links a RadioGroup of bottom tabs to a list of fragments that share one container. The
 * constructor adds fragment 0 and registers itself as the group's listener. Each check change then
 * adds the chosen fragment if needed, shows it and hides every other added fragment. currentTab
 * carries the visible index from one call to the next. The fragment list must be non-empty and
 * ordered like the group's children. An optional extra listener runs after each switch.
 */
package cinema.cn.vcfilm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 主界面底部标签：RadioGroup选中哪一项，就在容器中显示第几个Fragment（其余隐藏）
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragments;// 一个tab对应一个Fragment
	private RadioGroup rgs;// 用于切换tab
	private FragmentActivity fragmentActivity;// Fragment所属的Activity
	private int fragmentContentId;// Activity中放Fragment的区域id
	private int currentTab;// 当前tab的索引
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;// 切换tab时调用者的额外处理

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;

		// 默认显示第一页
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		// Only the first fragment is added here; each other fragment is added on its first
		// selection.
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();
		currentTab = 0;

		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		int index = getTabIndex(checkedId);
		// Ignores checks that match no child or lie beyond the fragment list, for example a fifth
		// button when there are only four fragments.
		if (index < 0 || index >= fragments.size()) {
			return;
		}
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		fm.executePendingTransactions();// 先完成尚未执行的添加，避免重复添加

		Fragment fragment = fragments.get(index);
		// onPause and onResume are called directly on the fragments. The old tab is paused only
		// when the selection actually moves away from it.
		if (index != currentTab && getCurrentFragment().isAdded()) {
			getCurrentFragment().onPause();// 暂停当前tab
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (fragment.isAdded()) {
			fragment.onResume();// 再次显示时刷新目标tab
		} else {
			ft.add(fragmentContentId, fragment);
		}
		// The chosen fragment is shown; fragments never added are skipped, so only added ones are
		// hidden.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (i == index) {
				ft.show(f);
			} else if (f.isAdded()) {
				ft.hide(f);
			}
		}
		ft.commit();
		// currentTab is updated only after the commit call, so getCurrentFragment still pointed at
		// the old tab when it was paused above.
		currentTab = index;// 目标tab成为当前tab

		// 调用者设置了切换tab的额外处理
		if (onRgsExtraCheckedChangedListener != null) {
			// The extra listener also receives the resolved tab index, so the caller does not have
			// to map the button id itself.
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
		}
	}

	/**
	 * 选中的按钮是RadioGroup的第几项（按钮外包了一层布局时，找包含它的那一项）
	 */
	private int getTabIndex(int checkedId) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			View child = rgs.getChildAt(i);
			if (child.getId() == checkedId) {
				return i;
			}
			// Handles buttons wrapped in a layout: a ViewGroup child matches if the checked id is
			// found anywhere inside it. Returns -1 when no child matches.
			if (child instanceof ViewGroup && child.findViewById(checkedId) != null) {
				return i;
			}
		}
		return -1;
	}

	private Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab时的额外处理
	 */
	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}

}
