/*
 * Shows one tender together with its winning bid, loading the details from the server. The calling
 * screen passes a BidderEntity under the "bidder" extra. Its b_id, together with the company id
 * and access token, forms the GET request built in onParams. The reply is parsed into a new
 * BidderEntity that replaces the passed one and fills both the tender fields and the bid section,
 * with units added to the numbers. The layout's action button is hidden and the winning-bid block
 * is made visible.
 */
package com.dormerex.shipcustom.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BidderEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.dormerex.shipcustom.view.AimEditText;
import com.google.gson.Gson;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class MyTendeInfoActivity extends BaseActivity implements AimHttpCallBack, AimActionBar.OnActionBarClickListerner {
	@BindView(id = R.id.tende_info_ab)
	private AimActionBar tende_info_ab;
	@BindView(id = R.id.tende_btn)
	private Button tende_btn;
	@BindView(id = R.id.tende_shipdate)
	private AimEditText tende_shipdate;
	@BindView(id = R.id.tende_count)
	private AimEditText tende_count;
	@BindView(id = R.id.tende_start_harbor)
	private AimEditText tende_start_harbor;
	@BindView(id = R.id.tende_end_harbor)
	private AimEditText tende_end_harbor;
	@BindView(id = R.id.tende_up_day)
	private AimEditText tende_up_day;
	@BindView(id = R.id.tende_down_day)
	private AimEditText tende_down_day;
	@BindView(id = R.id.tende_end_date)
	private AimEditText tende_end_date;

	@BindView(id = R.id.tende_jingbiao)
	private LinearLayout tende_jingbiao;// 中标信息
	@BindView(id = R.id.jingbiao_ship_name)
	private AimEditText jingbiao_ship_name;// 船名
	@BindView(id = R.id.jingbiao_airline_flights)
	private AimEditText jingbiao_airline_flights;// 航次
	@BindView(id = R.id.jingbiao_ship_ton)
	private AimEditText jingbiao_ship_ton;// 载重
	@BindView(id = R.id.jingbiao_ship_price)
	private AimEditText jingbiao_ship_price;//运费
	@BindView(id = R.id.jingbiao_stop_price)
	private AimEditText jingbiao_stop_price;//滞期费
	@BindView(id = R.id.jingbiao_ship_date)
	private AimEditText jingbiao_ship_date;//装运日期
	/**
	 * Filled from getSend_install_ship() with a day suffix; the next field uses
	 * getSend_uninstall_ship() the same way.
	 */
	@BindView(id = R.id.jingbiao_ship_install_ship)
	private AimEditText jingbiao_ship_install_ship;
	@BindView(id = R.id.jingbiao_ship_uninstall_ship)
	private AimEditText jingbiao_ship_uninstall_ship;
	/**
	 * Shown without a unit, as the plain string of getDispatch_rate().
	 */
	@BindView(id = R.id.jingbiao_ship_dispatch_rate)
	private AimEditText jingbiao_ship_dispatch_rate;

	/**
	 * The only request flag here. onParams and onSuccess switch on it; any other flag gets empty
	 * parameters and no handling.
	 */
	private final int BIDDER_INFO = 0x000;
	private Gson gson;
	private BidderEntity bidderEntity;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_tende_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tende_btn.setVisibility(View.GONE);
		tende_jingbiao.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		super.initData();
		gson = new Gson();
		// Read before sendGet because onParams takes b_id from this entity.
		bidderEntity = (BidderEntity) getIntent().getExtras().getSerializable("bidder");
		tende_info_ab.setOnActionBarClickListerner(this);
		UtilHttp.sendGet(Url.BIDDER_INFO, BIDDER_INFO, this);
	}

	private void setBidder(BidderEntity bidder) {
		// Gson returns null for an empty body, and then every field keeps its layout default.
		if (bidder != null) {
			jingbiao_ship_name.setText(bidder.getShip_name());
			jingbiao_airline_flights.setText(bidder.getShip_no());
			// Numbers are joined with unit text; for example, weight 5000 shows as "5000吨" and
			// price 32.5 as "32.5元/吨".
			jingbiao_ship_ton.setText(bidder.getWeight() + "吨");
			jingbiao_ship_price.setText(bidder.getPrice() + "元/吨");
			// The demurrage value gets the unit "万元/天"; for example, 1.2 shows as "1.2万元/天".
			jingbiao_stop_price.setText(bidder.getStranded_price() + "万元/天");
			jingbiao_ship_date.setText(bidder.getShip_time());
			jingbiao_ship_install_ship.setText(bidder.getSend_install_ship() + "天");
			jingbiao_ship_uninstall_ship.setText(bidder.getSend_uninstall_ship() + "天");
			jingbiao_ship_dispatch_rate.setText(bidder.getDispatch_rate() + "");
			
			tende_count.setText(bidder.getTonnage() + "吨");
			tende_shipdate.setText(bidder.getShip_date());
			tende_start_harbor.setText(bidder.getStart_port());
			tende_end_harbor.setText(bidder.getArrive_port());
			tende_up_day.setText(bidder.getUpper_port());
			tende_down_day.setText(bidder.getUnder_port());
			tende_end_date.setText(bidder.getTender_end_time());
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
		switch (paramFlag) {
			case BIDDER_INFO:
				httpParams.put("b_id", bidderEntity.getB_id());
				httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
				httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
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
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		Log.i(TAG, t);
		switch (paraFlag) {
			case BIDDER_INFO:
				try {
					// The parsed reply overwrites bidderEntity, so any later use of the field sees
					// the server's copy rather than the intent extra.
					bidderEntity = gson.fromJson(t, BidderEntity.class);
					setBidder(bidderEntity);
				} catch (Exception e) {
					e.printStackTrace();
					UtilToast.makeText(this, "获取数据失败");
				}

				break;

			default:
				break;
		}

	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

}
