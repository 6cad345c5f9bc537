/*
 * A pull-to-refresh list that turns XListViewBase's pull callbacks into calls on one registered
 * IXListViewListener: onPullRefresh goes to onRefresh and onPullLoadMore goes to onLoadMore.
 */
package cinema.cn.vcfilm.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends XListViewBase {

	private IXListViewListener mListViewListener;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept; a later call replaces it, and passing null makes both pull
	 * gestures do nothing in this class.
	 */
	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	protected void onPullRefresh() {
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	@Override
	protected void onPullLoadMore() {
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * 下拉刷新、加载更多的监听
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
