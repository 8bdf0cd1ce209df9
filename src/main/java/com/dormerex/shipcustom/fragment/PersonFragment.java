/*
 * Shows the logged-in company's profile header and links to its tenders, bills, contracts and
 * settings screens. init wires the click listeners and posts to Url.PERSONAL_CENTER with FLAG.
 * onParams supplies the token and company_id, and onSuccess parses the reply with Gson into the
 * avatar, name and star image. The fragment stays registered with EventBus from onCreate to
 * onDestroy, and each FirstEvent it receives on the main thread sends the same request again to
 * refresh the header.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.BillsActivity;
import com.dormerex.shipcustom.activity.ContractActivity;
import com.dormerex.shipcustom.activity.CustomActivity;
import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.activity.SetActivity;
import com.dormerex.shipcustom.activity.TendersActivity;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.FirstEvent;
import com.dormerex.shipcustom.entity.PersonalCenterEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/** 
 * 个人中心 
 * 
 */
public class PersonFragment extends BaseFragment implements
		AimHttpCallBack, View.OnClickListener {
	/**
	 * Flag that ties the profile request to its branch in onSuccess.
	 */
	private static final int FLAG = 0x123;
	@BindView(id = R.id.person_ab)
	private AimActionBar person_ab;// 标题栏
	@BindView(id = R.id.person_tender)
	private LinearLayout person_tender;// 我的竞标
	@BindView(id = R.id.person_bills)
	private LinearLayout person_bills;// 我的账单
	@BindView(id = R.id.my_contract)
	private LinearLayout my_contract;// 我的合同
	@BindView(id = R.id.ll_setting)
	private LinearLayout ll_setting;// 设置

	@BindView(id = R.id.iv_head)
	private ImageView iv_head;// 头像 
	@BindView(id = R.id.tv_username)
	private TextView tv_username;// 用户名 
	@BindView(id = R.id.iv_star)
	private ImageView iv_star;// 星级  

	private Gson gson;
	private KJBitmap kjBitmap;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_person;
	}

	/**
	 * Registering in onCreate keeps the subscription for the fragment's whole lifetime and pairs
	 * with the unregister in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public void init() {
		ll_setting.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		person_bills.setOnClickListener(this);
		person_tender.setOnClickListener(this);
		my_contract.setOnClickListener(this);
		// gson and kjBitmap are created before the request is sent because onSuccess uses both of
		// them.
		gson = new Gson();
		kjBitmap = new KJBitmap();

		// 加载网络数据
		UtilHttp.sendPost(Url.PERSONAL_CENTER, FLAG, this);
	}

	@Override
	public void onClick(View v) {
		// Every link, the avatar included, needs a logged-in company; a company_id of 0 sends the
		// user to LoginActivity instead.
		if (UtilShare.getInstance().getLoginInfo().getCompany_id()==0){
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
		}else {
			switch (v.getId()) {
				case R.id.iv_head:// 点击头像
					startActivity(new Intent(getActivity(), CustomActivity.class));
					break;
			case R.id.person_tender:// 我的竞标
				startActivity(new Intent(getActivity(), TendersActivity.class));
				break;
			case R.id.person_bills:// 我的账单
				startActivity(new Intent(getActivity(), BillsActivity.class));
				break;
			case R.id.my_contract:// 我的合同
				startActivity(new Intent(getActivity(), ContractActivity.class));
				break;
			case R.id.ll_setting:// 设置
				startActivity(new Intent(getActivity(), SetActivity.class));
				break;
			}
		}
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams params=new HttpParams();
		params.put("access-token",StaticValues.ACCESS_TOKEN);
		params.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
		return params;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		Log.i(TAG, t);
		switch (paraFlag) {
			case FLAG:
				// An empty reply leaves the header as it was.
				if (UtilString.isNotNull(t)) {
					PersonalCenterEntity entity = gson.fromJson(t, PersonalCenterEntity.class);
					kjBitmap.display(iv_head, entity.getHead_pic());
					tv_username.setText(entity.getCompany_name());
					// 星级
					switch (entity.getStar()) {
						// Star values 1 to 5 each pick a matching image; any other value leaves
						// iv_star unchanged.
						case 1:
							iv_star.setImageDrawable(getResources().getDrawable(
									R.drawable.one_03));
							break;
						case 2:
							iv_star.setImageDrawable(getResources().getDrawable(
									R.drawable.two_03));
							break;
						case 3:
							iv_star.setImageDrawable(getResources().getDrawable(
									R.drawable.three_03));
							break;
						case 4:
							iv_star.setImageDrawable(getResources().getDrawable(
									R.drawable.four_03));
							break;
						case 5:
							iv_star.setImageDrawable(getResources().getDrawable(
									R.drawable.five_03));
							break;
					}
				}
				break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// A failure only shows the server message; the header keeps whatever it showed before.
		UtilToast.makeText(getActivity(),strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	public void onEvent(){
		UtilHttp.sendPost(Url.PERSONAL_CENTER, FLAG, this);
	};

	/**
	 * Runs on the main thread for each posted FirstEvent and reloads the profile, so the header
	 * reflects the latest server data.
	 */
	public void onEventMainThread(FirstEvent event) {
		// 重新加载网络数据
		UtilHttp.sendPost(Url.PERSONAL_CENTER, FLAG, this);
	}

	@Override
	public void onDestroy() {
		// Pairs with the register in onCreate, so EventBus stops delivering events to this
		// fragment once it is destroyed.
		super.onDestroy();
		//反注册EventBus
		EventBus.getDefault().unregister(this);
	}
}
