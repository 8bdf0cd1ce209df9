/*
 * Shows the company's contracts in a paged list and switches between two sets with the
 * YiQueRenHeTong and WeiQueRenHeTong buttons. Each request goes through UtilHttp.sendGet with the
 * flag YI_QUEREN or WEI_QUEREN. onParams turns that flag into a status of "1" or "0" and adds the
 * shared page counter. onSuccess parses the JSON array reply into contractEntityList, which
 * ContractAdapter draws. The field page is shared state: the buttons and onRefresh reset it,
 * onLoadMore advances it and onFailure steps it back, while xuanze picks the flag for refresh and
 * load-more and is passed on to the detail screen.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.ContractDetailActivity;
import com.dormerex.shipcustom.activity.LoginActivity;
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

/**
 * 我的合同
 */
public class ContractFragment extends BaseFragment implements
		AimHttpCallBack, AimActionBar.OnActionBarClickListerner, View.OnClickListener, MyListView.IXListViewListener {
	/**
	 * Backing list for ContractAdapter; it is cleared when a first page arrives and appended to
	 * for later pages.
	 */
	private List<ContractEntity> contractEntityList=new ArrayList<ContractEntity>();
	@BindView(id = R.id.contract_ab)
	private AimActionBar contract_ab;// 标题栏
	@BindView(id = R.id.YiQueRenHeTong)//已确认合同
	private Button YiQueRenHeTong;
	@BindView(id = R.id.WeiQueRenHeTong)//未确认合同
	private Button WeiQueRenHeTong;
	@BindView(id = R.id.showListView)
	private  MyListView showListView;
	ContractAdapter contractAdapter;
	/**
	 * Request flags: YI_QUEREN sends status "1" and WEI_QUEREN sends status "0" in onParams, and
	 * each reply comes back to the matching branch of onSuccess.
	 */
	private final int YI_QUEREN=0x1;
	private final int WEI_QUEREN=0x0;
	/**
	 * Page number sent with each request; onParams reads it when the request is built, so it must
	 * be set before sendGet is called.
	 */
	int page=1;
	/**
	 * Which set is showing: 1 for the YiQueRenHeTong list and 0 for WeiQueRenHeTong; it starts at
	 * 1 to match the first request in init.
	 */
	int xuanze=1;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_contract;
	}

	@Override
	public void init() {
		// Load-more on the footer is turned on while pull-down refresh stays off, here and again
		// after every successful reply.
		showListView.setPullLoadEnable(true);
		showListView.setPullIsEnable(false);
		showListView.setXListViewListener(this);
		// The first load asks for the YI_QUEREN set with page 1, which matches the initial xuanze.
		UtilHttp.sendGet(Url.CONTRACT_LIST,YI_QUEREN,this);
		// onClick gives each button its own listener, so that the first tap already switches
		onClick(null);
		contractAdapter=new ContractAdapter();
		showListView.setAdapter(contractAdapter);
		showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// List positions are offset by one from contractEntityList, so position i opens
				// entry i-1 and position size+1 is skipped; with 3 contracts, position 1 opens
				// entry 0 and position 4 does nothing.
				if (i!=contractEntityList.size()+1) {
					Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
					intent.putExtra("contract_id", contractEntityList.get(i-1).getContract_id().toString());
					// Passes xuanze (1 or 0) as confirm, so the detail screen gets the set that
					// the contract came from.
					intent.putExtra("confirm", xuanze);
					intent.putExtra("message", contractEntityList.get(i-1).getMessage().toString());
					startActivity(intent);
				}
			}
		});
	}




	@Override
	public void onClick(View v) {
		YiQueRenHeTong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A company_id of 0 means no company is logged in, so the login screen opens and
				// no request is sent.
				if (UtilShare.getInstance().getLoginInfo().getCompany_id()==0){
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}else {
					xuanze=1;
					// Resetting page to 1 makes onSuccess clear the old rows before it fills in
					// the other set.
					page=1;
					ColorStateList blue = getResources().getColorStateList(R.color.blue1);
					ColorStateList black = getResources().getColorStateList(R.color.black);
					YiQueRenHeTong.setTextColor(blue);
					WeiQueRenHeTong.setTextColor(black);
					UtilHttp.sendGet(Url.CONTRACT_LIST,YI_QUEREN,ContractFragment.this);
				}

			}
		});
		WeiQueRenHeTong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UtilShare.getInstance().getLoginInfo().getCompany_id()==0){
					Intent intent=new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}else {
					// Same steps as the YiQueRenHeTong listener, with xuanze 0, the colours
					// swapped and the WEI_QUEREN flag.
					xuanze=0;
					page=1;
					ColorStateList blue = getResources().getColorStateList(R.color.blue1);
					ColorStateList black = getResources().getColorStateList(R.color.black);
					YiQueRenHeTong.setTextColor(black);
					WeiQueRenHeTong.setTextColor(blue);
					UtilHttp.sendGet(Url.CONTRACT_LIST,WEI_QUEREN,ContractFragment.this);
				}
			}
		});
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		return false;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		// Both flags send the same fields and differ only in status; any other flag gets empty
		// params.
		HttpParams params=new HttpParams();
		switch (paramFlag){
			case WEI_QUEREN:
				params.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
				params.put("status", "0");
				params.put("access-token",StaticValues.ACCESS_TOKEN);
				params.put("page",page);
				params.put("pageSize","");
				break;
			case YI_QUEREN:
				params.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
				params.put("status", "1");
				params.put("access-token",StaticValues.ACCESS_TOKEN);
				params.put("page",page);
				params.put("pageSize","");
				break;
		}
		return params;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onSuccess(String t, int paramFlag) {
		switch (paramFlag){
			case WEI_QUEREN:
				try {
					// Page 1, or page 0 after a refresh, replaces the list; higher pages append,
					// so load-more adds rows under the ones already shown.
					if(page<=1) {
						contractEntityList.clear();
					}
					contractAdapter.notifyDataSetChanged();
					// Each array element becomes a ContractEntity built from four keys; a missing
					// key throws JSONException, which ends the loop, keeps the rows added so far
					// and shows a toast.
					JSONArray jsonArray = new JSONArray(t);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
						ContractEntity c = new ContractEntity();
						c.setContract_id(jsonObject.get("contract_id").toString());
						c.setCreate_time(jsonObject.get("create_time").toString());
						c.setMessage(jsonObject.get("message").toString());
						c.setShipper_company(jsonObject.get("shipper_company").toString());
						contractEntityList.add(c);
						contractAdapter.notifyDataSetChanged();
					}
					// Stops the header and footer spinners and turns pull-down refresh off again.
					stopLoad();
					showListView.setPullIsEnable(false);
				}catch (JSONException e){
					e.printStackTrace();
					stopLoad();
					UtilToast.makeText(getActivity(), "获取数据失败");
				}
				break;
			case YI_QUEREN:
				// Same parsing as the WEI_QUEREN branch; only the flag differs.
				try {
					if(page<=1) {
						contractEntityList.clear();
					}
					contractAdapter.notifyDataSetChanged();
					JSONArray jsonArray = new JSONArray(t);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
						ContractEntity c = new ContractEntity();
						c.setContract_id(jsonObject.get("contract_id").toString());
						c.setCreate_time(jsonObject.get("create_time").toString());
						c.setMessage(jsonObject.get("message").toString());
						c.setShipper_company(jsonObject.get("shipper_company").toString());
						contractEntityList.add(c);
						contractAdapter.notifyDataSetChanged();
					}
					stopLoad();
					showListView.setPullIsEnable(false);
				}catch (JSONException e){
					e.printStackTrace();
					stopLoad();
					UtilToast.makeText(getActivity(), "获取数据失败");
				}
				break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		stopLoad();
		// Undoes the page++ from onLoadMore, so the next load-more asks for the same page again: a
		// failed page 3 leaves page at 2.
		if(page>1) {
			page--;
		}
		UtilToast.makeText(getActivity(),strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onRefresh() {
		// Page 0 passes the page<=1 test in onSuccess, so a refresh also replaces the list instead
		// of appending to it.
		page=0;
		if(xuanze==1) {
			UtilHttp.sendGet(Url.CONTRACT_LIST,YI_QUEREN,this);
		}else{
			UtilHttp.sendGet(Url.CONTRACT_LIST,WEI_QUEREN,this);
		}
	}

	@Override
	public void onLoadMore() {
		// Advances the page before sending, so onParams asks for the next one; xuanze keeps
		// load-more on the set already showing.
		page++;
		if(xuanze==1) {
			UtilHttp.sendGet(Url.CONTRACT_LIST,YI_QUEREN,this);
		}else{
			UtilHttp.sendGet(Url.CONTRACT_LIST,WEI_QUEREN,this);
		}
	}
	/**
	 * Ends both the refresh and load-more states and stamps the refresh time; it is called after
	 * every reply, success or failure.
	 */
	public void stopLoad(){
		showListView.stopRefresh();
		showListView.stopLoadMore();
		showListView.setRefreshTime();
	}
	/**
	 * View holder for one row, stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	class HoldView{
		private TextView data;
		private TextView contant;
		private TextView name;
	}

	public class ContractAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return contractEntityList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the ContractEntity at that position.
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HoldView holdView=null;
			// A null convertView means a new row must be inflated; otherwise the holder saved in
			// its tag is reused.
			if (convertView==null){
				convertView=inflater.inflate(R.layout.fragment_contract_item,null);
				holdView=new HoldView();
				holdView.name=(TextView)convertView.findViewById(R.id.name);
				holdView.data=(TextView)convertView.findViewById(R.id.data);
				holdView.contant=(TextView)convertView.findViewById(R.id.contant);
				convertView.setTag(holdView);
			}else{
				holdView=(HoldView)convertView.getTag();
			}
			holdView.name.setText(contractEntityList.get(position).getShipper_company());
			holdView.data.setText(contractEntityList.get(position).getCreate_time());
			holdView.contant.setText(contractEntityList.get(position).getMessage());
			return convertView;
		}
		
	}
}
