/*
 * Shows one contract's full terms and, for an unconfirmed contract, lets the user agree to it.
 * onCreate takes the contract id, message text and confirm flag from the launching Intent. It
 * shows the agree button only when confirm is 0, then requests the details under flag 1. The
 * button sends the agreement under flag 2. onParams builds the query per flag and onSuccess either
 * fills the labels or reports the result of agreeing. A response of "-1" is treated as failure for
 * both flags.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.ContractDetailEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.google.gson.Gson;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class ContractDetailActivity extends BaseActivity implements AimHttpCallBack {

	@BindView(id = R.id.shipper_company)
	private TextView shipper_company;
	@BindView(id = R.id.shipper_tel)
	private TextView shipper_tel;
	@BindView(id = R.id.shipper_fax)
	private TextView shipper_fax;
	@BindView(id = R.id.shipper_link)
	private TextView shipper_link;
	@BindView(id = R.id.carrier_company)
	private TextView carrier_company;
	@BindView(id = R.id.carrier_tel)
	private TextView carrier_tel;
	@BindView(id = R.id.carrier_fax)
	private TextView carrier_fax;
	@BindView(id = R.id.carrier_link)
	private TextView carrier_link;
	@BindView(id = R.id.ship_capacity)
	private TextView ship_capacity;
	@BindView(id = R.id.ship_capacity_num)
	private TextView ship_capacity_num;
	@BindView(id = R.id.ship_long)
	private TextView ship_long;
	@BindView(id = R.id.ship_wide)
	private TextView ship_wide;
	@BindView(id = R.id.ship_tonnage)
	private TextView ship_tonnage;
	@BindView(id = R.id.ship_depth)
	private TextView ship_depth;
	@BindView(id = R.id.ship_cargo)
	private TextView ship_cargo;
	@BindView(id = R.id.ship_name)
	private TextView ship_name;
	@BindView(id = R.id.voyage_number)
	private TextView voyage_number;
	@BindView(id = R.id.goods_name)
	private TextView goods_name;
	@BindView(id = R.id.voyage_num)
	private TextView voyage_num;
	@BindView(id = R.id.voyage_price)
	private TextView voyage_price;
	@BindView(id = R.id.start_port)
	private TextView start_port;
	@BindView(id = R.id.port_time)
	private TextView port_time;
	@BindView(id = R.id.end_port)
	private TextView end_port;
	@BindView(id = R.id.install_ship)
	private TextView install_ship;
	@BindView(id = R.id.uninstall_ship)
	private TextView uninstall_ship;
	@BindView(id = R.id.stranded_rate)
	private TextView stranded_rate;
	@BindView(id = R.id.dispatch_rate)
	private TextView dispatch_rate;
	@BindView(id = R.id.pay_method)
	private TextView pay_method;
	@BindView(id = R.id.matter)
	private TextView matter;
	@BindView(id = R.id.text_2)
	private TextView text_2;
	@BindView(id = R.id.agree_btn)
	private Button agree_btn;
	/**
	 * Filled from the Intent in onCreate and read by onParams for both requests.
	 */
	private String contract_id = "";
	private String message = "";
	/**
	 * 0 means unconfirmed and shows the agree button, 1 hides it; a missing extra defaults to 1,
	 * so the button stays hidden.
	 */
	private int confirm = 1;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_contract_detail);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Intent is read after super.onCreate, and agree_btn and text_2 are used right away,
		// so the bound views must already exist by this point.
		Intent intent = getIntent();
		contract_id = intent.getStringExtra("contract_id");
		message = intent.getStringExtra("message");
		confirm = intent.getIntExtra("confirm", 1);
	
		switch (confirm) {
		case 0:
			agree_btn.setVisibility(View.VISIBLE);
			break;
		case 1:
			agree_btn.setVisibility(View.GONE);
			break;
		// Any other confirm value leaves the button as the layout declares it.
		default:
			break;
		}
		text_2.setText(message);
		// Flag 1 fetches the contract details; onSuccess fills the labels from its answer.
		UtilHttp.sendGet(Url.CONTRACTINFO, 1, this);
		
		agree_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flag 2 sends the agreement; onParams adds status "1" for this flag only.
				UtilHttp.sendGet(Url.CONTRACTAGREE, 2, ContractDetailActivity.this);
				
			}
		});
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		// Both flags send company id from the stored login info, contract id and access token;
		// only flag 2 also sends status.
		switch (paramFlag) {
		case 1:
			httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("contract_id",contract_id);
			httpParams.put("access-token",StaticValues.ACCESS_TOKEN);
			break;
		case 2:
			httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
			httpParams.put("company_id",UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("contract_id",contract_id);
			httpParams.put("status", "1");
			break;
		default:
			break;
		}
		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {
		
	}

	@Override
	public void onSuccess(String response, int paraFlag) {
		switch (paraFlag) {
		case 1:
			// A body of "-1" leaves every label as the layout shows it. Any other body is parsed
			// by Gson into ContractDetailEntity, whose getters supply each label after a fixed
			// caption.
			if (!"-1".equals(response)) {
				Gson gson = new Gson();
				ContractDetailEntity  contractDetailEntity = gson.fromJson(response, ContractDetailEntity.class);
				shipper_company.setText("全称："+contractDetailEntity.getShipper_company());
				shipper_tel.setText("电话：Tel："+contractDetailEntity.getShipper_tel());
				shipper_fax.setText("\t\t：Fax："+contractDetailEntity.getShipper_fax());
				shipper_link.setText("联系人："+contractDetailEntity.getShipper_link());
				carrier_company.setText("全称："+contractDetailEntity.getCarrier_company());
				carrier_tel.setText("电话：Tel："+contractDetailEntity.getCarrier_tel());
				carrier_fax.setText("\t\t：Fax："+contractDetailEntity.getCarrier_fax());
				carrier_link.setText("联系人："+contractDetailEntity.getCarrier_link());
				ship_capacity.setText("包/散装舱容："+contractDetailEntity.getShip_capacity());
				ship_capacity_num.setText("舱口数："+contractDetailEntity.getShip_capacity_num());
				ship_long.setText("船长："+contractDetailEntity.getShip_long());
				ship_wide.setText("船宽："+contractDetailEntity.getShip_wide());
				ship_tonnage.setText("总吨/净吨："+contractDetailEntity.getShip_tonnage());
				ship_depth.setText("满载吃水："+contractDetailEntity.getShip_depth());
				ship_cargo.setText("载货吨："+contractDetailEntity.getShip_cargo());
				ship_name.setText("船名："+contractDetailEntity.getShip_name());
				voyage_number.setText("船次："+contractDetailEntity.getVoyage_number());
				goods_name.setText("货名："+contractDetailEntity.getGoods_name());
				voyage_num.setText("承运数量："+contractDetailEntity.getVoyage_num());
				voyage_price.setText("运价(含税)："+contractDetailEntity.getVoyage_price());
				start_port.setText("起运港："+contractDetailEntity.getStart_port());
				port_time.setText("受载期："+contractDetailEntity.getPort_time());
				end_port.setText("目的港："+contractDetailEntity.getEnd_port());
				install_ship.setText("装船期限："+contractDetailEntity.getInstall_ship());
				uninstall_ship.setText("卸船期限："+contractDetailEntity.getUninstall_ship());
				stranded_rate.setText("滞期费率："+contractDetailEntity.getStranded_rate());
				dispatch_rate.setText("速遣费率："+contractDetailEntity.getDispatch_rate());
				pay_method.setText("费用结算方式："+contractDetailEntity.getPay_method());
				// The matter text is shown without a caption, unlike the other fields.
				matter.setText(contractDetailEntity.getMatter());
				
			}
			break;
		case 2:
			// "-1" means the agreement was not accepted and the screen stays open. Any other body
			// counts as success and closes it, returning to the contract list.
			if ("-1".equals(response)) {
				Toast.makeText(this, "确认失败", 1500).show();
				break;
			}
			Toast.makeText(this, "确认成功", 1500).show();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// Only a failed agreement is reported; a failed detail request is silent and leaves the
		// labels unfilled.
		switch (paraFlag) {
		case 2:
			Toast.makeText(this, "确认失败", 1500).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(int paraFlag) {
		
	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {
		
	}

}
