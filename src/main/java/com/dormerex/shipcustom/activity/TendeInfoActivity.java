/*
 * Shows one tender's details and lets the user's company bid on it. initData takes the tender
 * passed in the intent under "tendeInfo" and requests its full details and the company's ship
 * list; onParams supplies each request's fields, and onSuccess routes each reply by the same
 * request flag. The tender reply fills the read-only fields, and tendeStateAnalysis then decides
 * whether the bid form is shown and editable and what the button says. Pressing the button checks
 * the form and posts the bid, whose URL takes the ship picked in the ship-name dialog.
 */
package com.dormerex.shipcustom.activity;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.dialog.SelectDialog;
import com.dormerex.shipcustom.entity.JingBiaoEntity;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.entity.TenderEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.dormerex.shipcustom.view.AimEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * @use 单个招标信息详情：
 */
public class TendeInfoActivity extends BaseActivity implements AimEditText.OnAimEditTextClick, AimHttpCallBack,
		AimActionBar.OnActionBarClickListerner {
	/**
	 * Request flags passed to UtilHttp and handed back to onParams and onSuccess; they must stay
	 * distinct so each reply reaches its own branch.
	 */
	private final int TENDE = 0;
	private final int JINGBIAO_FORM = 2;
	private final int JINGBIAO_SHIP_LIST = 3;
	@BindView(id = R.id.tende_info_ab)
	private AimActionBar tende_info_ab;
	// 吨位
	@BindView(id = R.id.tende_count)
	private AimEditText tende_count;
	// 货期
	@BindView(id = R.id.tende_shipdate)
	private AimEditText tende_shipdate;
	@BindView(id = R.id.tende_btn, click = true)
	private Button tende_btn;
	// 装船港
	@BindView(id = R.id.tende_start_harbor)
	private AimEditText tende_start_harbor;
	// 泊港
	@BindView(id = R.id.tende_end_harbor)
	private AimEditText tende_end_harbor;
	// 卸载天数
	@BindView(id = R.id.tende_up_day)
	private AimEditText tende_up_day;
	// 装载天数
	@BindView(id = R.id.tende_down_day)
	private AimEditText tende_down_day;
	// 竞标结束时间
	@BindView(id = R.id.tende_end_date)
	private AimEditText tende_end_date;
	// 竞标布局
	@BindView(id = R.id.tende_jingbiao)
	private LinearLayout tende_jingbiao;
	// 船舶名称
	@BindView(id = R.id.jingbiao_ship_name)
	private AimEditText jingbiao_ship_name;
	// 航班/船次
	@BindView(id = R.id.jingbiao_airline_flights)
	private AimEditText jingbiao_airline_flights;
	// 吨位
	@BindView(id = R.id.jingbiao_ship_ton)
	private AimEditText jingbiao_ship_ton;
	// 运价
	@BindView(id = R.id.jingbiao_ship_price)
	private AimEditText jingbiao_ship_price;
	// 滞留费
	@BindView(id = R.id.jingbiao_stop_price)
	private AimEditText jingbiao_stop_price;
	// 舶期
	@BindView(id = R.id.jingbiao_ship_date)
	private AimEditText jingbiao_ship_date;
	// 装载期限从
	@BindView(id = R.id.jingbiao_ship_install_ship)
	private AimEditText jingbiao_ship_install_ship;
	@BindView(id = R.id.jingbiao_ship_uninstall_ship)
	private AimEditText jingbiao_ship_uninstall_ship;
	// 速遣费
	@BindView(id = R.id.jingbiao_ship_dispatch_rate)
	private AimEditText jingbiao_ship_dispatch_rate;
	private Gson gson;
	/**
	 * Starts as the tender from the intent, which supplies the id for the detail request, and is
	 * then replaced by the parsed detail reply.
	 */
	private TenderEntity tendeEntity;
	private JingBiaoEntity jingBiaoEntity;
	/**
	 * Ship choices for the selection dialog; empty until the ship-list reply is parsed.
	 */
	private List<ShipEntity> shipList = null;
	private int pageSize;
	/**
	 * Ship picked in the selection dialog; its ship id goes into the bid URL.
	 */
	private ShipEntity shipEntity;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_tende_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Only these two fields open pickers, a date dialog and the ship list dialog; the other
		// fields are typed in.
		jingbiao_ship_date.setOnAimEditTextClick(this);
		jingbiao_ship_name.setOnAimEditTextClick(this);
	}

	@Override
	public void initData() {
		super.initData();
		gson = new Gson();
		shipList = new ArrayList<ShipEntity>();
		// onParams reads this tender's id for the detail request, so it must be set before the
		// requests below are sent.
		tendeEntity = (TenderEntity) getIntent().getExtras().getSerializable("tendeInfo");
		tende_info_ab.setOnActionBarClickListerner(this);
		// 获取公司对应的招标信息
		UtilHttp.sendGet(Url.TENDE_INFO, TENDE, this);
		// 获取本公司的船舶数据列表
		UtilHttp.sendGet(Url.JINGBIAO_SHIP_LIST, JINGBIAO_SHIP_LIST, this);

	}

	/**
	 * State 0 means bidding is open, and m_state then tells whether this company has bid, with 0
	 * meaning not yet; 1 is won, 2 is ended, and any other value is treated as expired. onSuccess
	 * passes raw status 4 as state 0 with m_state 4, so such a tender takes the locked already-bid
	 * branch, while raw 0 gives 0 and 0 and opens the form.
	 */
	private void tendeStateAnalysis(int state, int m_state) {
		switch (state) {
		case 0: {
			// 招标状态
			if (m_state == 0) {
				// 未竞标
				tende_jingbiao.setVisibility(View.VISIBLE);
				updateJingbiaoState(true);
				tende_btn.setText("提交");
				tende_btn.setEnabled(true);
			} else {
				tende_jingbiao.setVisibility(View.GONE);
				// Fills the form from the stored bid before locking it; does nothing when that bid
				// is null.
				setJingbiao(jingBiaoEntity);
				updateJingbiaoState(false);
				tende_btn.setText("您已参加竞标");
				tende_btn.setEnabled(false);
			}
			break;
		}
		// 成功
		case 1: {
			tende_btn.setEnabled(false);
			tende_btn.setText("竞标成功");
			tende_jingbiao.setVisibility(View.GONE);
			break;
		}
		// 结束
		case 2: {
			tende_btn.setEnabled(false);
			tende_btn.setText("竞标已结束");
			tende_jingbiao.setVisibility(View.GONE);
			break;
		}
		// 过期
		default: {
			tende_btn.setEnabled(false);
			tende_btn.setText("竞标过期");
			tende_jingbiao.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * Toggles the right-side control of every bid field together, so the whole form is editable
	 * only while no bid has been made.
	 */
	private void updateJingbiaoState(boolean flg) {
		jingbiao_ship_name.setRightEnable(flg);
		jingbiao_airline_flights.setRightEnable(flg);
		jingbiao_ship_ton.setRightEnable(flg);
		jingbiao_ship_price.setRightEnable(flg);
		jingbiao_stop_price.setRightEnable(flg);
		jingbiao_ship_date.setRightEnable(flg);
		jingbiao_ship_install_ship.setRightEnable(flg);
		jingbiao_ship_uninstall_ship.setRightEnable(flg);
		jingbiao_ship_dispatch_rate.setRightEnable(flg);
	}

	private void setJingbiao(JingBiaoEntity jingBiaoEntity) {
		if (jingBiaoEntity != null) {
			jingbiao_ship_name.setText(jingBiaoEntity.getShip_name());
			jingbiao_airline_flights.setText(jingBiaoEntity.getShip_no());
			// Numeric values become text by string concatenation, and tonnage also gets a unit
			// suffix for display.
			jingbiao_ship_ton.setText(jingBiaoEntity.getTonnage() + "吨");
			jingbiao_ship_price.setText(jingBiaoEntity.getPrice() + "");
			jingbiao_stop_price.setText(jingBiaoEntity.getStranded_price() + "");
			jingbiao_ship_date.setText(jingBiaoEntity.getShip_date());
			jingbiao_ship_install_ship.setText(jingBiaoEntity.getSend_install_ship());
			jingbiao_ship_uninstall_ship.setText(jingBiaoEntity.getSend_uninstall_ship());
			jingbiao_ship_dispatch_rate.setText(jingBiaoEntity.getDispatch_rate() + "");
		}
	}

	private void refresh(TenderEntity tendeEntity) {
		if (tendeEntity != null) {
			// 吨位
			tende_count.setText(tendeEntity.getTonnage() + "吨");
			// 货期
			tende_shipdate.setText(tendeEntity.getShip_date());
			tende_start_harbor.setText(tendeEntity.getStart_port());
			// 泊港
			tende_end_harbor.setText(tendeEntity.getArrive_port());
			// 卸载天数
			tende_up_day.setText(tendeEntity.getUpper_port());
			// 装载天数
			tende_down_day.setText(tendeEntity.getUnder_port());
			// 竞标结束时间
			tende_end_date.setText(tendeEntity.getTender_end_time());
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 提交竞标
		case R.id.tende_btn: {
			// 参数校验
			if (UtilString.isNull(jingbiao_ship_name.getText())) {
				UtilToast.makeText(this, "船名不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_airline_flights.getText())) {
				UtilToast.makeText(this, "船次不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_ton.getText())) {
				UtilToast.makeText(this, "吨位不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_price.getText())) {
				UtilToast.makeText(this, "运价不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_stop_price.getText())) {
				UtilToast.makeText(this, "滞留费不能为空");
				break;
			}
			// Accepts an optional minus, then digits with an optional fraction or a fraction with
			// a leading dot: "12.5", "3." and ".5" pass, "1e3" and "abc" fail. The next check then
			// turns away zero and negatives, so "0.0" and "-2" fail even though they match.
			if (!jingbiao_stop_price.getText().matches("-?(\\d+(\\.\\d*)?|\\.\\d+)")) {
				UtilToast.makeText(this, "滞留费必须是数字");
				break;
			}
			if (Double.parseDouble(jingbiao_stop_price.getText()) <= 0) {
				UtilToast.makeText(this, "滞留费不能小小于0");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_date.getText())) {
				UtilToast.makeText(this, "船期不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_install_ship.getText())) {
				UtilToast.makeText(this, "装载期限不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_uninstall_ship.getText())) {
				UtilToast.makeText(this, "卸载期限不能为空");
				break;
			}
			if (UtilString.isNull(jingbiao_ship_dispatch_rate.getText())) {
				UtilToast.makeText(this, "速遣费率不能为空");
				break;
			}
			// 提交i数据
			UtilHttp.sendPost(String.format(
					Url.JINGBIAO_FORM,
					StaticValues.ACCESS_TOKEN, UtilShare.getInstance().getLoginInfo().getCompany_id(), tendeEntity.getId(),
					shipEntity.getShip_id()), JINGBIAO_FORM, this);
			// The post above fills Url.JINGBIAO_FORM with the access token, company id, tender id
			// and selected ship id; the bid fields go in the body from onParams(JINGBIAO_FORM),
			// and the reply is handled in onSuccess.
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onAimEditClick(View v) {
		switch (v.getId()) {
		case R.id.jingbiao_ship_date: {
			Calendar calendar = Calendar.getInstance();
			// The picker opens on today's date; the month it returns is zero-based like
			// Calendar.MONTH, so it is set without an offset and "MM" prints it one-based.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, month);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					jingbiao_ship_date.setText(df.format(calendar.getTime()));
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			break;
		}
		case R.id.jingbiao_ship_name: {
			// 弹出船舶信息列表
			new SelectDialog(this, R.style.custom_dialog_style, new SelectDialog.OnSelectcallBack() {

				@Override
				public void selectInfo(ShipEntity shipEntity) {
					// Keeps the chosen ship for the submit URL as well as showing its name.
					TendeInfoActivity.this.shipEntity = shipEntity;
					jingbiao_ship_name.setText(shipEntity.getShip_name());
				}
			}, shipList, 0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		if (AimActionBar.BUTTON_LEFT == function) {
			finish();
		}
		// Returns false for every button; the left button also closes the screen.
		return false;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		switch (paramFlag) {
		// The detail request names the tender by the id taken from the intent and adds the
		// logged-in company and the access token.
		case TENDE: {
			httpParams.put("id", tendeEntity.getId());
			httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
			break;
		}
		// Body of the bid post; each field is sent as typed, with no conversion.
		case JINGBIAO_FORM: {
			httpParams.put("ship_name", jingbiao_ship_name.getText().toString());
			httpParams.put("ship_no", jingbiao_airline_flights.getText().toString());
			httpParams.put("weight", jingbiao_ship_ton.getText().toString());
			httpParams.put("price", jingbiao_ship_price.getText().toString());
			httpParams.put("stranded_price", jingbiao_stop_price.getText().toString());
			httpParams.put("ship_time", jingbiao_ship_date.getText().toString());
			httpParams.put("install_ship", jingbiao_ship_install_ship.getText().toString());
			httpParams.put("uninstall_ship", jingbiao_ship_uninstall_ship.getText().toString());
			httpParams.put("dispatch_rate", jingbiao_ship_dispatch_rate.getText().toString());
			break;
		}
		// 获取船舶数据
		case JINGBIAO_SHIP_LIST: {
			httpParams.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("access-token", StaticValues.ACCESS_TOKEN);
			httpParams.put("pageSize", pageSize);
			break;
		}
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
		case TENDE: {
			// 解析招标信息
			try {
				// The parsed tender replaces the one from the intent, so the submit URL later uses
				// the id from the server's copy.
				tendeEntity = gson.fromJson(t, TenderEntity.class);
				refresh(tendeEntity);
				// 招标状态分析
				// 已竞标（4）仍属招标中（0）
				int status = Integer.parseInt(tendeEntity.getStatus());
				tendeStateAnalysis(status == 4 ? 0 : status, status);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				UtilToast.makeText(this, "获取招标详情数据失败");
			}
			break;
		}
		// 确定竞标的按钮响应
		case JINGBIAO_FORM: {
			// 返回信息，
			try{
			// The bid endpoint answers with plain text: "1" means accepted, which locks the button
			// and hides the form; any other reply leaves the form open for another try.
			if (t.equals("1")) {
				UtilToast.makeText(this, "提交信息成功");
				tende_btn.setEnabled(false);
				tende_btn.setText("竞标完成");
				tende_jingbiao.setVisibility(View.GONE);
			} else {
				UtilToast.makeText(this, "提价信息失败");
			}
			}catch(JsonSyntaxException e){
				e.printStackTrace();
				UtilToast.makeText(this, "提交竞标信息失败");
			}

			break;
		}
		// 获取公司船舶列表
		case JINGBIAO_SHIP_LIST: {
			try {
				Type type = new TypeToken<List<ShipEntity>>() {
				}.getType();
				// If parsing fails, the previous list stays in place, which is empty at start.
				shipList = gson.fromJson(t, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				UtilToast.makeText(this, "获取竞标公司船舶数据失败");
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// A failure on any request shows the server message as it is and changes no state, so the
		// button stays as it was.
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

}
