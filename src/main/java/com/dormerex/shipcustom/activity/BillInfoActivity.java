/*
 * Shows an uploaded bill read-only: every field is disabled and the submit button is hidden.
 * initData takes the bill from the intent's "bill" extra and requests its details through UtilHttp
 * with flag BILL_INFO. UtilHttp calls onParams for the cost_id and then onSuccess, which parses
 * the JSON into a BillEntity and copies it onto the screen with refreshBillData.
 */
package com.dormerex.shipcustom.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.entity.BillEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.google.gson.Gson;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 清单信息
 * 
 */

public class BillInfoActivity extends BaseActivity implements AimHttpCallBack {
	/**
	 * Only one request is made here, so this is the only flag onParams and onSuccess handle.
	 */
	private final int BILL_INFO = 0;
	@BindView(id = R.id.bill_company_name)
	private EditText bill_company_name;
	@BindView(id = R.id.bill_ship_name)
	private EditText bill_ship_name;
	@BindView(id = R.id.bill_voyage_no)
	private EditText bill_voyage_no;
	@BindView(id = R.id.bill_voyage_price)
	private EditText bill_voyage_price;
	@BindView(id = R.id.bill_voyage_num)
	private EditText bill_voyage_num;

	@BindView(id = R.id.bill_stranded_price)
	private EditText bill_stranded_price;
	@BindView(id = R.id.bill_total_price)
	private EditText bill_total_price;
	@BindView(id = R.id.bill_cost_remarks)
	private EditText bill_cost_remarks;

	@BindView(id = R.id.bill_submit)
	private TextView bill_submit;

	@BindView(id = R.id.bill_statements)
	private ImageView bill_statements;
	@BindView(id = R.id.bill_lin)
	private LinearLayout bill_lin;
	/**
	 * Loads the statements image from the Url stored in the bill.
	 */
	private KJBitmap kjBitmap;

	private BillEntity billEntity;
	private Gson gson;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_bill_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		setEnable(false);
		bill_submit.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		kjBitmap = new KJBitmap();
		billEntity = (BillEntity) getIntent().getExtras().get("bill");
		gson = new Gson();
		UtilHttp.sendPost(Url.BILL_INFO, BILL_INFO, this);
	}

	/**
	 * Toggles all inputs together. It also displays the statements image from billEntity, so
	 * kjBitmap and billEntity must already be assigned when it runs.
	 */
	private void setEnable(boolean flg) {
		bill_company_name.setEnabled(flg);
		bill_ship_name.setEnabled(flg);
		bill_voyage_no.setEnabled(flg);
		bill_voyage_price.setEnabled(flg);
		bill_voyage_num.setEnabled(flg);
		bill_stranded_price.setEnabled(flg);
		bill_total_price.setEnabled(flg);
		kjBitmap.display(bill_statements, billEntity.getStatements());
		bill_cost_remarks.setEnabled(flg);
		bill_statements.setEnabled(flg);
	}

	/**
	 * A null bill leaves the screen unchanged. The two price fields get the "万元" unit appended, so
	 * a price of 3.5 shows as "3.5万元", while quantity and total are shown as received.
	 */
	private void refreshBillData(BillEntity billEntity) {
		if (billEntity != null) {
			bill_company_name.setText(billEntity.getCompany_name());
			bill_ship_name.setText(billEntity.getShip_name());
			bill_voyage_no.setText(billEntity.getVoyage_no());
			bill_voyage_price.setText(billEntity.getVoyage_price() + "万元");
			bill_voyage_num.setText(billEntity.getVoyage_num());
			bill_stranded_price.setText(billEntity.getStranded_price() + "万元");
			bill_total_price.setText(billEntity.getTotal_price());
			kjBitmap.display(bill_statements, billEntity.getStatements());
			bill_cost_remarks.setText(billEntity.getCost_remarks());
		}
	}

	/**
	 * The info request carries only the bill's cost_id; any other flag gets empty parameters.
	 */
	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		switch (paramFlag) {
		case BILL_INFO:
			httpParams.put("cost_id", billEntity.getCost_id());
			break;
		}
		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	/**
	 * The parsed bill replaces the intent's copy; a body that does not parse as BillEntity JSON
	 * shows a load-failure toast instead.
	 */
	@Override
	public void onSuccess(String result, int paramFlag) {
		Log.i(TAG, result);
		switch (paramFlag) {
		case BILL_INFO:
			try {
				billEntity = gson.fromJson(result, BillEntity.class);
				refreshBillData(billEntity);
			} catch (Exception e) {
				e.printStackTrace();
				UtilToast.makeText(BillInfoActivity.this, "已上传清单数据获取失败");
			}
			break;
		}
	}

	/**
	 * Shows the failure message as a toast; the empty fields stay as they are.
	 */
	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		UtilToast.makeText(BillInfoActivity.this, strMsg);
	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onFinish(int paraFlag) {

	}
}
