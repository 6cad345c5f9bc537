/*
 * Works like XListView but with its own listener interface whose methods are named onRefresh2 and
 * onLoadMore2, so one class can implement both interfaces and tell the two lists' events apart.
 */
package cinema.cn.vcfilm.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二个下拉刷新、上拉加载更多的ListView：监听为IXListViewListener2，
 * 使同一界面可以同时监听XListView与XListView2
 */
public class XListView2 extends XListViewBase {

	private IXListViewListener2 mListViewListener;

	public XListView2(Context context) {
		super(context);
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setXListViewListener(IXListViewListener2 l) {
		mListViewListener = l;
	}

	/**
	 * Calls are skipped while no listener is set, so a pull before setXListViewListener has no
	 * effect here.
	 */
	@Override
	protected void onPullRefresh() {
		if (mListViewListener != null) {
			mListViewListener.onRefresh2();
		}
	}

	@Override
	protected void onPullLoadMore() {
		if (mListViewListener != null) {
			mListViewListener.onLoadMore2();
		}
	}

	/**
	 * 下拉刷新、加载更多的监听
	 */
	public interface IXListViewListener2 {
		public void onRefresh2();

		public void onLoadMore2();
	}
}
