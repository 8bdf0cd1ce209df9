/*
 * Callback for pull-down refresh on AimUpDownListView; it receives the list that fired it.
 */
package com.dormerex.shipcustom.listview;

public interface OnPullRefreshListener {
	void onPullDownRefresh(AimUpDownListView aimUpDownListView);
}
