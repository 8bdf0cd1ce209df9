/*
 * Callback for load-more on AimUpDownListView; it receives the list that fired it.
 */
package com.dormerex.shipcustom.listview;

public interface OnLoadMoreListener {
	void onLoadMore(AimUpDownListView aimUpDownListView);
}
