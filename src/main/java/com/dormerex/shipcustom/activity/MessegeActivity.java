/*
 * Shows the company's message list with pull-to-refresh and load-more, paging by the id of the
 * last message already loaded. Every fetch posts to the message-list URL through UtilHttp, whose
 * parameters come from onParams with lost_id as the cursor. A reply parsed as a JSON array of
 * MessegeEntity is appended, advances lost_id and stops the list's loading indicators. A reply
 * that cannot be used marks the end of the data and disables load-more. Pull-down refresh clears
 * the list, resets the cursor to 0 and re-enables load-more before fetching again.
 */
package com.dormerex.shipcustom.activity;

import android.view.View;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.adapter.MessegeListAdapter;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.MessegeEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class MessegeActivity extends BaseActivity implements AimHttpCallBack, AimActionBar.OnActionBarClickListerner,
		OnPullRefreshListener, OnLoadMoreListener {
	private static final int FLAG = 0x123;

	@BindView(id = R.id.messege_ab)
	private AimActionBar messege_ab;
	@BindView(id = R.id.messege_lv)
	private AimUpDownListView messege_lv;
	private Gson gson;
	/**
	 * Paging cursor: 0 asks for the first page; after that it holds the id of the last message in
	 * megL.
	 */
	private int lost_id = 0;
	/**
	 * Shared with messegeListAdapter; refresh and paging change it in place with clear and addAll,
	 * followed by notifyDataSetChanged.
	 */
	private List<MessegeEntity> megL;
	private MessegeListAdapter messegeListAdapter;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_messege_list);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		messege_ab.setOnActionBarClickListerner(this);
		messege_lv.setOnLoadMoreListener(this);
		messege_lv.setOnPullRefreshListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		gson = new Gson();
		megL = new ArrayList<MessegeEntity>();
		messegeListAdapter = new MessegeListAdapter(this, megL);
		messege_lv.setAdapter(messegeListAdapter);
		getData();
	}

	private void getData() {
		UtilHttp.sendPost(Url.MESSAGE_LIST, FLAG, this);
	}

	private void ceshiData() {
		megL = new ArrayList<MessegeEntity>();
		for (int i = 0; i < 5; i++) {
			MessegeEntity m = new MessegeEntity();
			m.setMsg("招标信息通过");
			m.setAdd_time("2015-02-11");
			megL.add(m);
		}
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		if (AimActionBar.BUTTON_LEFT == function) {
			finish();
		}
		return false;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		// The same parameters go out for every flag, since FLAG is the only request this screen
		// makes.
		httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
		httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
		httpParams.put("lost_id", lost_id);

		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		switch (paraFlag) {
			case FLAG:
				// A null or empty body skips parsing and makes no calls on the list view.
				if (UtilString.isNotNull(t)) {
					try {
						ArrayList<MessegeEntity> me = gson.fromJson(t, new TypeToken<ArrayList<MessegeEntity>>() {
						}.getType());
						loadData(me);
					} catch (Exception e) {
						UtilToast.makeText(this, "没有更多的数据了");
						messege_lv.setLoadMoreEnable(false);
						messege_lv.stopLoadMore();
						messege_lv.stopPullRefresh();
					}

				}
				break;

			default:
				break;
		}
	}

	private void loadData(ArrayList<MessegeEntity> me) {
		// Example: a page whose last message has id 57 makes the next load-more request send
		// lost_id=57.
		lost_id = me.get(me.size() - 1).getId();
		megL.addAll(me);
		messegeListAdapter.notifyDataSetChanged();
		// The footer is hidden after each page, whichever gesture started the fetch.
		messege_lv.getFooterView().setVisibility(View.GONE);
		if (messege_lv.isLoadingMore()) {
			messege_lv.stopLoadMore();
		}
		if (messege_lv.isRefreshing()) {
			messege_lv.stopPullRefresh();
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onLoadMore(AimUpDownListView aimUpDownListView) {
		getData();

	}

	@Override
	public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {
		// The cursor reset and list clear happen before getData, so the response fills the list
		// from the first page instead of adding to the old rows.
		lost_id = 0;
		megL.clear();
		messegeListAdapter.notifyDataSetChanged();
		messege_lv.setLoadMoreEnable(true);
		getData();

	}

}
