/*
 * Fragment that fetches the logged-in company's bills with status 0 from Url.BILL_LIST and lists
 * them. init wires the adapter to a shared ArrayList, sends the first POST and sets the row-click
 * handler. onResume posts again, so the list refreshes each time the fragment returns to the
 * foreground. UtilHttp calls back onParams, then onSuccess or onFailure, with the flag given to
 * sendPost. A tapped bill is sent to BillFormActivity with tag 0.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.BillFormActivity;
import com.dormerex.shipcustom.adapter.BillNotAdapter;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BillEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class BillsNotFragment extends BaseFragment implements AimHttpCallBack,
		AimActionBar.OnActionBarClickListerner, OnLoadMoreListener, OnPullRefreshListener,
		View.OnClickListener {

	/**
	 * Eagerly created single instance; every use of this field shares that one fragment and its
	 * list.
	 */
	public static BillsNotFragment billsNotFragment = new BillsNotFragment();

	@BindView(id = R.id.bills_not_lv)
	private AimUpDownListView bills_not_lv;
	private BillNotAdapter billNotAdapter;
	private List<BillEntity> billsNotList;
	private Gson gson;
	/**
	 * Flags echoed back by UtilHttp to onParams and onSuccess: 0 for the list, 1 for an item.
	 */
	private final int BILLSNOT_LIST = 0;
	private final int BILLSNOT_ITEM = BILLSNOT_LIST + 1;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_bills_not;
	}

	@Override
	public void init() {
		gson = new Gson();
		billsNotList = new ArrayList<BillEntity>();
		// The adapter and this fragment share billsNotList, so refreshing it in place and
		// notifying the adapter updates the rows.
		billNotAdapter = new BillNotAdapter(getActivity(), billsNotList);

		bills_not_lv.setAdapter(billNotAdapter);

		// Together with the post in onResume, this can send two list requests when the fragment
		// first appears; each response clears and refills the list, so the one that arrives last
		// decides the contents.
		UtilHttp.sendPost(Url.BILL_LIST, BILLSNOT_LIST, this);
		bills_not_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The bill is read through the AdapterView's own adapter by position, not by
				// indexing billsNotList directly. The cast assumes that adapter returns BillEntity
				// items.
				BillEntity billEntity = (BillEntity) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent(getActivity(),
						BillFormActivity.class);
				intent.putExtra("bill", billEntity);
				// tag 0 is passed along with the bill for BillFormActivity to read.
				intent.putExtra("tag", 0);

				startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-fetches on every resume, so bills changed in BillFormActivity show up after
		// returning.
		UtilHttp.sendPost(Url.BILL_LIST, BILLSNOT_LIST, this);
	}

	private void ceshiData() {
		for (int i = 0; i < 10; i++) {
			billsNotList.add(new BillEntity());
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onActionBarClickListener(int function) {
		return false;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		switch (paramFlag) {
		case BILLSNOT_LIST:
			// This needs stored login info; getLoginInfo() is used without a null check.
			httpParams.put("company_id", UtilShare.getInstance().getLoginInfo()
					.getCompany_id());
			// status 0 separates these bills from BillsAlreadyFragment's status 1 on the same URL.
			httpParams.put("status",0);
			break;
		case BILLSNOT_ITEM:
			httpParams.put("cost_id",1);
		default:
			break;
		}
		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		Log.i(TAG, t);
		switch (paraFlag) {
		case BILLSNOT_LIST:
			// Logs the raw response body at error level, in addition to the info log above.
			Log.e("billsnot", t.toString());

			try {
				Type type = new TypeToken<ArrayList<BillEntity>>(){}.getType();
				// The list is cleared first, so a bad body leaves it empty. A non-array body makes
				// Gson throw, and an empty body yields null, which makes addAll throw; both end in
				// the catch.
				billsNotList.clear();
				List<BillEntity> l = gson.fromJson(t,type);
				
				billsNotList.addAll(l);
				billNotAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// Redraws the now-empty list and shows a failure toast.
				billNotAdapter.notifyDataSetChanged();
				UtilToast.makeText(getActivity(), "获取数据失败");
			}

			break;
		case BILLSNOT_ITEM:
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// Any request failure only shows the library's message; the list is left as it was.
		UtilToast.makeText(getActivity(), strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {

	}

	@Override
	public void onLoadMore(AimUpDownListView aimUpDownListView) {

	}

}
