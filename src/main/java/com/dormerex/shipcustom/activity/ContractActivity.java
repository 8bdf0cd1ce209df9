/*
 * Shows the logged-in company's contracts as a paged pull list, switched between a confirmed and
 * an unconfirmed tab. Every request goes through UtilHttp.sendGet with a flag, YI_QUEREN or
 * WEI_QUEREN. The same flag comes back to onParams to build the query, and to onSuccess or
 * onFailure to handle the answer. The shared fields page and xuanze tie tabs, refresh, load-more
 * and item taps together. The page value decides whether a response replaces or extends
 * contractEntityList, which the adapter renders. Tapping a row opens ContractDetailActivity with
 * that contract's id and message and the current tab.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.ContractEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.refresh.MyListView;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ContractActivity extends BaseActivity implements AimHttpCallBack, AimActionBar.OnActionBarClickListerner, View.OnClickListener, MyListView.IXListViewListener{

	@BindView(id = R.id.contract_ab)
	private AimActionBar contract_ab;
	@BindView(id = R.id.YiQueRenHeTong)
	private Button YiQueRenHeTong;
	@BindView(id = R.id.WeiQueRenHeTong)
	private Button WeiQueRenHeTong;
	@BindView(id = R.id.showListView)
	private MyListView showListView;

	/**
	 * Backing list for ContractAdapter; filled only in onSuccess, and cleared there when page is 0
	 * or 1.
	 */
	private List<ContractEntity> contractEntityList = new ArrayList<ContractEntity>();
	/**
	 * These serve both as request flags and as the status value onParams sends, 1 for confirmed
	 * and 0 for unconfirmed.
	 */
	private final int YI_QUEREN = 1;
	private final int WEI_QUEREN = 0;
	
	ContractAdapter contractAdapter;

	/**
	 * Page number sent with each request. A tab switch sets 1, a refresh 0 and a load-more adds
	 * one; onFailure steps it back.
	 */
	int page = 1;
	/**
	 * Selected tab, 1 for confirmed and 0 for unconfirmed. It picks the flag for refresh and
	 * load-more and is passed to the detail screen as confirm.
	 */
	int xuanze = 1;
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.fragment_contract);
	}

	@Override
	public void initWidget() {
		showListView.setPullLoadEnable(true);
		showListView.setPullIsEnable(false);
		showListView.setXListViewListener(this);
		// The first load asks for confirmed contracts, matching xuanze's starting value of 1.
		UtilHttp.sendGet(Url.CONTRACT_LIST,
				YI_QUEREN, this);
		// onClick gives each button its own listener, so that the first tap already switches
		onClick(null);
		contractAdapter = new ContractAdapter();
		showListView.setAdapter(contractAdapter);
		showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows map to list entries shifted by one, so position p shows entry p-1; position
				// size+1 lies past the last entry and is ignored.
				if (position != (contractEntityList.size()+1)) {
					Intent intent = new Intent(ContractActivity.this,ContractDetailActivity.class);
					intent.putExtra("contract_id", contractEntityList.get(position-1).getContract_id().toString());
					intent.putExtra("confirm", xuanze);
					intent.putExtra("message", contractEntityList.get(position-1).getMessage().toString());
					startActivity(intent);
				}
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Installs the tab listeners rather than handling v, which is why initWidget can call it
		// with null.
		YiQueRenHeTong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				xuanze = 1;
				// Resetting page to 1 makes the coming response replace the list instead of
				// appending to the other tab's rows.
				page = 1;
				// The active tab is drawn in blue1 and the other in black.
				ColorStateList blue = getResources().getColorStateList(
						R.color.blue1);
				ColorStateList black = getResources().getColorStateList(
						R.color.black);
				YiQueRenHeTong.setTextColor(blue);
				WeiQueRenHeTong.setTextColor(black);
				UtilHttp.sendGet(
						Url.CONTRACT_LIST,
						YI_QUEREN, ContractActivity.this);
			}
		});

		WeiQueRenHeTong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				xuanze = 0;
				page = 1;
				ColorStateList blue = getResources().getColorStateList(
						R.color.blue1);
				ColorStateList black = getResources().getColorStateList(
						R.color.black);
				YiQueRenHeTong.setTextColor(black);
				WeiQueRenHeTong.setTextColor(blue);
				UtilHttp.sendGet(Url.CONTRACT_LIST,
						WEI_QUEREN, ContractActivity.this);
			}
		});
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		return false;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		// Both flags send the company id from the stored login info, the status matching the flag,
		// the access token and the current page.
		HttpParams httpParams = new HttpParams();
		switch (paramFlag) {
		case WEI_QUEREN:
			httpParams.put("company_id",UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("status", "0");
			httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
			httpParams.put("page",page);
			httpParams.put("pageSize", "");
			break;
		case YI_QUEREN:
			httpParams.put("company_id",UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("status", "1");
			httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
			httpParams.put("page",page);
			httpParams.put("pageSize", "");
			break;
		}
		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {
	}

	@Override
	public void onSuccess(String t, int paramFlag) {
		switch (paramFlag) {
		case WEI_QUEREN:
			
			try {
				// A page of 0 (after refresh) or 1 (after a tab switch) starts a fresh list;
				// higher pages append.
				if (page <= 1) {
					contractEntityList.clear();
				}
				contractAdapter.notifyDataSetChanged();
				// The body must be a JSON array of objects carrying contract_id, create_time,
				// message and shipper_company. A missing key throws and ends in the catch, keeping
				// the rows already added.
				JSONArray jsonArray = new JSONArray(t);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
					ContractEntity contractEntity = new ContractEntity();
					contractEntity.setContract_id(jsonObject.get("contract_id").toString());
					contractEntity.setCreate_time(jsonObject.get("create_time").toString());
					contractEntity.setMessage(jsonObject.get("message").toString());
					contractEntity.setShipper_company(jsonObject.get("shipper_company").toString());
					
					contractEntityList.add(contractEntity);
					contractAdapter.notifyDataSetChanged();
				}
				
				
				// Loading indicators are stopped after every parsed response, and pull-to-refresh
				// is set off again as in initWidget.
				stopLoad();
				showListView.setPullIsEnable(false);
			} catch (JSONException e) {
				e.printStackTrace();
				stopLoad();
				UtilToast.makeText(this, "获取数据失败");
			}
			break;
		// Same parsing as the unconfirmed branch; only the flag differs.
		case YI_QUEREN:
			try {
				if (page <= 1) {
					contractEntityList.clear();
				}
				contractAdapter.notifyDataSetChanged();
				JSONArray jsonArray = new JSONArray(t);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
					ContractEntity contractEntity = new ContractEntity();
					contractEntity.setContract_id(jsonObject.get("contract_id").toString());
					contractEntity.setCreate_time(jsonObject.get("create_time").toString());
					contractEntity.setMessage(jsonObject.get("message").toString());
					contractEntity.setShipper_company(jsonObject.get("shipper_company").toString());
					
					contractEntityList.add(contractEntity);
					contractAdapter.notifyDataSetChanged();
				}
				
				
				stopLoad();
				showListView.setPullIsEnable(false);
			} catch (JSONException e) {
				e.printStackTrace();
				stopLoad();
				UtilToast.makeText(this, "获取数据失败");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		stopLoad();
		// Rolls back the page that failed, so the next load-more asks for it again: a failed page
		// 3 leaves page at 2, and the next load-more requests 3. Pages 0 and 1 stay as they are.
		if (page > 1) {
			page--;
		}
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {
	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {
	}
	

	/**
	 * Holds one row's three TextViews in the row's tag, so findViewById runs once per inflated row
	 * and not on each rebind.
	 */
	class HoldView {
		private TextView name;
		private TextView contant;
		private TextView data;

	}

public	class ContractAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contractEntityList.size();
		}

		/**
		 * Both getItem and getItemId answer with the position; getView reads entries from
		 * contractEntityList directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HoldView holder;
			// A recycled row already carries its HoldView in its tag; only a new row is inflated
			// and looked up.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fragment_contract_item,null);
				holder = new HoldView();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.data = (TextView) convertView.findViewById(R.id.data);
				holder.contant = (TextView) convertView.findViewById(R.id.contant);

				convertView.setTag(holder);
			} else {
				holder = (HoldView) convertView.getTag();
			}
			holder.name.setText(contractEntityList.get(position).getShipper_company());
			holder.data.setText(contractEntityList.get(position).getCreate_time());
			holder.contant.setText(contractEntityList.get(position).getMessage());
			return convertView;
		}

	}

	@Override
	public void onRefresh() {
		// Page 0 makes onSuccess clear the list, so the refresh answer replaces what was shown for
		// the current tab.
		page = 0;
		if (xuanze == 1) {
			UtilHttp.sendGet(Url.CONTRACT_LIST, YI_QUEREN, this);
		}else {
			UtilHttp.sendGet(Url.CONTRACT_LIST, WEI_QUEREN, this);
		}
		
	}

	@Override
	public void onLoadMore() {
		// For example, page 1 becomes 2 and the answer is appended; onFailure undoes the step.
		page++;
		if (xuanze == 1) {
			UtilHttp.sendGet(Url.CONTRACT_LIST, YI_QUEREN, this);
		}else {
			UtilHttp.sendGet(Url.CONTRACT_LIST, WEI_QUEREN, this);
		}
	}
	/**
	 * Ends both the refresh and the load-more indicator and stamps the refresh time. It runs after
	 * every parsed response, parse error and failure, so no spinner is left running.
	 */
	public void stopLoad() {
		showListView.stopRefresh();
		showListView.stopLoadMore();
		showListView.setRefreshTime();
	}
}
