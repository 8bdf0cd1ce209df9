/*
 * Fragment that fetches the logged-in company's bills with status 1 from Url.BILL_LIST and shows
 * them in a list. init builds the list and adapter around one shared ArrayList, attaches the
 * row-click handler, and sends the single POST. UtilHttp then calls back onParams to build the
 * request and onSuccess or onFailure with the same integer flag. The shared list is cleared and
 * refilled in place, and the adapter is told to redraw. Tapping a row opens BillInfoActivity with
 * that bill.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.BillInfoActivity;
import com.dormerex.shipcustom.adapter.BillAlreadyAdapter;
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

public class BillsAlreadyFragment extends BaseFragment implements
		AimHttpCallBack, AimActionBar.OnActionBarClickListerner, OnLoadMoreListener,
		OnPullRefreshListener, View.OnClickListener {

	/**
	 * One instance is created eagerly when the class loads, and every reference to this field gets
	 * that same object.
	 */
	public static BillsAlreadyFragment billsAlreadyFragment = new BillsAlreadyFragment();

	@BindView(id = R.id.bills_already_lv)
	private AimUpDownListView bills_already_lv;

	private BillAlreadyAdapter billAlreadyAdapter;
	private List<BillEntity> billsAlreadyList;
	private Gson gson;
	/**
	 * Request flags: the value passed to sendPost is handed back to onParams and onSuccess to
	 * choose the branch, so list requests use 0 and item requests use 1.
	 */
	private final int BILLSALREADY_LIST = 0;
	private final int BILLSALREADY_ITEM = BILLSALREADY_LIST + 1;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_bills_already;
	}

	@Override
	public void init() {
		gson = new Gson();
		// The adapter keeps this same list instance, so later clear and addAll calls on it change
		// what the list view shows once the adapter is notified.
		billsAlreadyList = new ArrayList<BillEntity>();
		billAlreadyAdapter = new BillAlreadyAdapter(getActivity(),
				billsAlreadyList);
		bills_already_lv.setAdapter(billAlreadyAdapter);
		
		bills_already_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						BillInfoActivity.class);
				// The row position is reduced by one before indexing, so position 1 opens the
				// first bill; this assumes one row ahead of the data.
				intent.putExtra("bill", billsAlreadyList.get(arg2-1));
				startActivity(intent);
			}
		});
		
		// The bill list is requested only here, so it is not reloaded when the fragment resumes.
		UtilHttp.sendPost(Url.BILL_LIST, BILLSALREADY_LIST, this);
	}

	public void ceshiData() {
		for (int i = 0; i < 10; i++) {
			billsAlreadyList.add(new BillEntity());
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
		// status 1 selects this list; BillsNotFragment posts to the same URL with status 0.
		case BILLSALREADY_LIST:
			// This needs a stored login; getLoginInfo() is dereferenced without a null check.
			httpParams.put("company_id", UtilShare.getInstance().getLoginInfo()
					.getCompany_id());
			httpParams.put("status",1);
			break;
		case BILLSALREADY_ITEM:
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
		case BILLSALREADY_LIST:
			
			try {
				Type type = new TypeToken<ArrayList<BillEntity>>(){}.getType();
				// The list is cleared before parsing, so a failed parse leaves it empty rather
				// than showing the old bills.
				billsAlreadyList.clear();
				// If the body is not a JSON array, Gson throws; if it is empty, fromJson returns
				// null and addAll throws. Either way the catch below runs.
				List<BillEntity> l = gson.fromJson(t,type);
				billsAlreadyList.addAll(l);
				billAlreadyAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// Redraws so the view matches the now-empty list, then tells the user the fetch
				// failed.
				billAlreadyAdapter.notifyDataSetChanged();
				UtilToast.makeText(getActivity(), "获取数据失败");
			}
			
			break;
		case BILLSALREADY_ITEM:
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// Shows the library's error message for every flag, with no retry.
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
