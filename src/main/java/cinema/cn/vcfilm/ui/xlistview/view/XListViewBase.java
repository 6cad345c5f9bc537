/*
 * A ListView with a pull-down header that triggers refresh and a pull-up footer that triggers
 * load-more. onTouchEvent turns finger movement into header height or footer bottom margin, damped
 * by 1.8, and updates the hint state on each move. On release it calls the subclass hook
 * onPullRefresh or onPullLoadMore when past a threshold, or animates back with a Scroller that
 * computeScroll applies frame by frame. The refresh threshold is the header content's measured
 * height; the load threshold is a fixed 50px. The flags mPullRefreshing and mPullLoading block new
 * triggers until callers call stopRefresh or stopLoadMore.
 */
package cinema.cn.vcfilm.ui.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cinema.cn.vcfilm.R;

/**
 * 下拉刷新、上拉加载更多的ListView（XListView与XListView2共用的部分）；
 * 头部布局xlistview_header，底部布局xlistview_footer，子类只负责把事件交给各自的监听器
 */
public abstract class XListViewBase extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The header state is cached in mHeaderState to skip repeated updates; the footer state is not
	 * cached.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * mScrollBack tells computeScroll whether the running Scroller animates the header height or
	 * the footer margin; only one is animated at a time.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// 上拉超过50px松开即加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// 拖动的阻尼
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; it is reset on release or cancel.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	/**
	 * Taken from onScroll and includes the header and footer rows; compared with the last visible
	 * position to detect the bottom.
	 */
	private int mTotalItemCount;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderViewContent;
	private View mHeaderArrow;
	private View mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Stays 0 until the header content is measured; while it is 0 the header can never become
	 * ready or trigger a refresh.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListViewBase(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/** 下拉刷新被触发 */
	protected abstract void onPullRefresh();

	/** 加载更多被触发 */
	protected abstract void onPullLoadMore();

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super directly because this class overrides setOnScrollListener to store the
		// caller's listener, which onScroll then forwards to.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
		// Height 0 hides the header; its visible height is this layout param height, read and
		// written by the header height helpers.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading) {
					startLoadMore();
				}
			}
		});
		// The footer stays collapsed until setPullLoadEnable(true).
		setFooterVisible(false);

		// 头部内容的高度即下拉到可刷新的距离
		mHeaderViewContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Early layouts may report 0, so the listener stays until a non-zero
						// height is seen and then removes itself.
						if (mHeaderViewContent.getHeight() > 0) {
							mHeaderViewHeight = mHeaderViewContent.getHeight();
							mHeaderViewContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部要在setAdapter之前加入，且只加一次
		if (!mIsFooterReady) {
			// The flag keeps repeated setAdapter calls from adding the footer a second time.
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否启用下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the content's size, so the header can still be pulled, but
		// mEnablePullRefresh blocks any refresh.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否启用上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Re-enabling also clears a load that is still marked as running.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
		setFooterVisible(enable);
	}

	/** 停止刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			// The flag is cleared before resetHeaderHeight; otherwise the header would stop at its
			// content height instead of collapsing to 0.
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 停止加载更多，底部回到正常状态 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 设置上次刷新的时间 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded before forwarding, so the bottom check in onTouchEvent always uses the latest
		// count.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be ACTION_DOWN, so tracking starts from whatever event
		// arrives first.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down. For example, a 90px drag grows the header by
			// 50px after damping.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins when the top is visible; the footer is handled only when the
			// list is not at the top.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部，头部已露出或正往下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部，底部已拉起或正往上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers ACTION_UP, ACTION_CANCEL and any other action, ending the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// With content height 120, releasing at 130 starts a refresh, and
				// resetHeaderHeight then settles the header at 120.
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderViewHeight > 0
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					onPullRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && !mPullLoading && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// super still gets every event, so the list scrolls normally alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			// Each frame applies the current Scroller value and schedules another pass until the
			// animation finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startLoadMore() {
		// The flag is set before the hook, so a stopLoadMore called from inside onPullLoadMore
		// takes effect.
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		onPullLoadMore();
	}

	private void updateHeaderHeight(float delta) {
		// The int cast truncates the damped delta; for example, 0.9 adds nothing, so very slow
		// moves do not grow the header.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(mHeaderViewHeight > 0 && getHeaderVisibleHeight() > mHeaderViewHeight
					? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at the top so the drag grows the header instead of scrolling rows.
		setSelection(0);
	}

	/** 头部回弹：正在刷新时停在头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its content height is left where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// For example, refreshing at height 200 with content 120 animates by -80 to 120; when not
		// refreshing it animates to 0.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// The state is decided from the unclamped height, and anything above 50 shows the
			// ready hint.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Clamped at 0, so an upward drag cannot give a negative height.
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// The arrow flips 180 degrees while the header is past the threshold.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		switch (state) {
		case STATE_READY:
			mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_LOADING:
			mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		mHeaderState = state;
	}

	private int getFooterBottomMargin() {
		// Assumes the footer content's parent is a LinearLayout, since its params are cast to
		// LinearLayout.LayoutParams.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterVisible(boolean visible) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Height 0 together with GONE collapses the footer row while it stays in the list.
		lp.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		mFooterContent.setLayoutParams(lp);
		mFooterContent.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setFooterState(int state) {
		// Called on every footer move; the progress bar and the hint text are never shown at the
		// same time.
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mFooterHintView.setText(state == STATE_READY
				? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}
}
