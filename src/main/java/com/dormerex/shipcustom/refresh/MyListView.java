/*
 * Maps AimUpDownListView onto the IXListViewListener names. setPullLoadEnable and setPullIsEnable
 * forward to the load-more and refresh switches, setXListViewListener installs two forwarding
 * listeners, and stopRefresh ends a refresh.
 */
package com.dormerex.shipcustom.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The pull list under the refresh/load-more names of the contract screens. */
public class MyListView extends AimUpDownListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullLoadEnable(boolean enable) {
		setLoadMoreEnable(enable);
	}

	public void setPullIsEnable(boolean enable) {
		setPullRefreshEnable(enable);
	}

	/**
	 * The listener is called only when a pull fires, so a null listener is not noticed until then.
	 */
	public void setXListViewListener(final IXListViewListener listener) {
		setOnPullRefreshListener(new OnPullRefreshListener() {
			@Override
			public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {
				listener.onRefresh();
			}
		});
		setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(AimUpDownListView aimUpDownListView) {
				listener.onLoadMore();
			}
		});
	}

	public void stopRefresh() {
		stopPullRefresh();
	}

	public void setRefreshTime() {
		// Overwrites the header text, and stopPullRefresh later puts the pull prompt back, so call
		// this after stopRefresh to keep the time on screen. Example: at 14:05:09 the header shows
		// "最后更新：14:05:09".
		headerView.setText("最后更新：" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
	}
}
