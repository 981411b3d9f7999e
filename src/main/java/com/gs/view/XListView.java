/*
 * Adds pull-to-refresh at the top and load-more at the bottom to a ListView, and reports both
 * through IXListViewListener. A downward drag at the top grows the header content by half the
 * finger movement. Releasing past mHeaderFull starts a refresh that keeps the header open until
 * stopRefresh; a shorter pull collapses it. Load-more starts from a footer click or when the list
 * comes to rest with the footer showing, and runs until stopLoadMore; setIsHasData(false) blocks
 * both paths. The view installs its own scroll listener and forwards events to any listener set
 * through setOnScrollListener.
 */
package com.gs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击或滑到底部加载更多的ListView。头布局是列表的第0项（所以点击位置要减1），
 * 脚布局是最后一项；两者都在代码里创建。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;// 调用者自己的滚动监听

	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mHeadVisible = true;
	private boolean mFootVisible = true;
	/**
	 * When false, no load-more starts and the footer shows the no-more-data text.
	 */
	private boolean mIsHasData = true;
	/**
	 * True from startRefresh until stopRefresh; new pulls are ignored in between.
	 */
	private boolean mPullRefreshing = false;
	/**
	 * True from startLoadMore until stopLoadMore; this stops a second load from starting.
	 */
	private boolean mPullLoading = false;

	private int mHeaderFull;// 松开即刷新的高度，也是刷新时头布局的高度
	/**
	 * Current pull distance in px; 0 means no pull is in progress.
	 */
	private int mPullHeight = 0;
	/**
	 * -1 means there is no previous Y; it is set on DOWN and reset on UP or CANCEL.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp, which is 120 px at density 2.
		mHeaderFull = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头布局：高度由里面的mHeaderContent决定（ListView不认高度为0的列表项）
		mHeaderView = new LinearLayout(context);
		// Only this inner layout's height ever changes; the outer header item keeps its own
		// params.
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height 0, so the header is hidden until a pull or refresh sets a
		// height.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Passing false makes the header unselectable, but it still counts as position 0.
		addHeaderView(mHeaderView, null, false);
		// 脚布局
		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		// The footer text gets a quarter of the header height, 15 dp, above and below.
		int pad = mHeaderFull / 4;
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterView.addView(mFooterHint);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is ignored while a load runs, when load-more is off, or when there is
				// no more data.
				if (mEnablePullLoad && mIsHasData && !mPullLoading) {
					startLoadMore();
				}
			}
		});
		addFooterView(mFooterView, null, false);
		// The footer starts hidden, because mEnablePullLoad stays false until
		// setPullLoadEnable(true).
		updateFooter();
		// super is used because this class's override only stores the caller's listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
				// 滑到底部停下时自动加载
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
						&& mEnablePullLoad && mFootVisible && mIsHasData && !mPullLoading) {
					// getCount includes the header and footer, so the last position is the footer;
					// loading starts when the list stops with the footer in view.
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// This does not replace the internal listener; the caller's listener still receives every
		// event through it.
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// updateFooter refreshes both the visibility and the text, so every setter that affects
		// either one calls it.
		updateFooter();
	}

	/** 是否显示头布局（不显示时下拉仍可刷新） */
	public void setHeadViewVisible(boolean visible) {
		mHeadVisible = visible;
		if (!visible) {
			// This only collapses the header; showing it again takes effect at the next pull or
			// refresh.
			setHeaderHeight(0);
		}
	}

	public void setFootViewVisible(boolean visible) {
		mFootVisible = visible;
		updateFooter();
	}

	/** false：没有更多数据，不再加载 */
	public void setIsHasData(boolean hasData) {
		mIsHasData = hasData;
		updateFooter();
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		// This is the only place where the header held open by a refresh collapses.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		updateFooter();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		// When the header is hidden, the refresh still runs but nothing is shown.
		setHeaderHeight(mHeadVisible ? mHeaderFull : 0);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooter() {
		mFooterHint.setVisibility(mEnablePullLoad && mFootVisible ? View.VISIBLE : View.GONE);
		// The loading text takes priority, so a load in progress shows loading even when hasData
		// is false.
		mFooterHint.setText(mPullLoading ? "正在加载..." : mIsHasData ? "查看更多" : "没有更多数据");
	}

	private void setHeaderHeight(int height) {
		// The cast holds because mHeaderContent was added to a LinearLayout with
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 列表在最顶端时往下拉
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			// A pull starts only with a downward move at the top, but continues on any move while
			// mPullHeight is above 0, so moving back up shrinks it.
			if (mEnablePullRefresh && !mPullRefreshing && atTop && (mPullHeight > 0 || deltaY > 0)) {
				if (mPullHeight == 0) {
					// 开始下拉：让ListView放弃这次点击/长按
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					// obtain returns a pooled event, so it is recycled once super has handled it.
					cancel.recycle();
				}
				// Half the finger travel counts, with a floor of 1 so that a pull dragged back
				// above its start still ends through the release branch; for example, 300 px down
				// gives 150, which is past 120 at density 2.
				mPullHeight = Math.max(1, mPullHeight + (int) (deltaY / 2));
				mHeaderHint.setText(mPullHeight > mHeaderFull ? "松开刷新" : "下拉刷新");
				// Returning true stops the list from scrolling while pulling.
				setHeaderHeight(mHeadVisible ? mPullHeight : 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPullHeight > 0) {
				// The test is strictly greater, so releasing at exactly mHeaderFull collapses
				// without refreshing.
				if (mPullHeight > mHeaderFull) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				// This resets even after startRefresh; mPullRefreshing then blocks new pulls until
				// stopRefresh.
				mPullHeight = 0;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
