/*
 * List view that turns a finger lift into a refresh request or a load-more request. The
 * constructor adds one header row and one footer row. onTouchEvent records where a touch went down
 * and, on release, compares the distance moved with PULL_DISTANCE. A long enough drag down with
 * the header visible starts a refresh; a long enough drag up with the footer visible starts
 * loading more. Each state flag stays set until the caller calls stopPullRefresh or stopLoadMore,
 * which blocks a repeat.
 */
package com.dormerex.shipcustom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a header row and a footer row: pulled down at its top it refreshes, pushed up at
 * its bottom it loads more, each until the caller stops it.
 */
public class AimUpDownListView extends ListView {
	/**
	 * Raw pixels from MotionEvent.getY, not density-independent units. Example: a touch down at
	 * y=100 and up at y=200 gives 100, enough to refresh; up at y=150 gives 50, which is ignored.
	 */
	private static final int PULL_DISTANCE = 80;

	protected TextView headerView;
	private TextView footerView;
	private OnPullRefreshListener onPullRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean pullRefreshEnable = true;
	private boolean loadMoreEnable = true;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY;

	public AimUpDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = newRow("下拉刷新");
		footerView = newRow("上拉加载更多");
		// Added with no data and as not selectable, so the extra rows never count as item clicks.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
	}

	private TextView newRow(String text) {
		TextView row = new TextView(getContext());
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		row.setText(text);
		return row;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Positive when the finger moved down, negative when it moved up.
			float distance = ev.getY() - downY;
			if (distance > PULL_DISTANCE && pullRefreshEnable && !refreshing && onPullRefreshListener != null
					&& getFirstVisiblePosition() == 0) {
				// Set before the listener is called, so another lift during the listener's work
				// cannot start a second refresh.
				refreshing = true;
				headerView.setText("正在刷新...");
				onPullRefreshListener.onPullDownRefresh(this);
			} else if (-distance > PULL_DISTANCE && loadMoreEnable && !loadingMore && onLoadMoreListener != null
					&& getLastVisiblePosition() == getCount() - 1) {
				loadingMore = true;
				footerView.setVisibility(VISIBLE);
				footerView.setText("正在加载...");
				onLoadMoreListener.onLoadMore(this);
			}
		}
		// Always passes the event on, so normal scrolling and clicks keep working; the pull check
		// only watches.
		return super.onTouchEvent(ev);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
		this.onPullRefreshListener = onPullRefreshListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
		// Updates the footer text at once, so the user sees whether more rows can come.
		footerView.setText(enable ? "上拉加载更多" : "没有更多了");
	}

	public void stopPullRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loadingMore = false;
		// Restores the footer text that matches the current switch, so a caller that has just
		// disabled loading sees the no-more text.
		footerView.setText(loadMoreEnable ? "上拉加载更多" : "没有更多了");
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public TextView getFooterView() {
		return footerView;
	}
}
