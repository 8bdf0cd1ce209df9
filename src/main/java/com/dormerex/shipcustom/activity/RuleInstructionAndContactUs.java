/*
 * Shows one text page whose title and body come from the server. The launcher's "flag" extra
 * (SetActivity sends 1 or 2) is used both as the request flag and as the "id" parameter, sent with
 * the access token in a GET to Url.RULE_INSTRUCTION_AND_CONTACT_US. onSuccess puts "title" into
 * the action bar and "content" into the text view.
 */
package com.dormerex.shipcustom.activity;

import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class RuleInstructionAndContactUs extends BaseActivity implements
		AimHttpCallBack, AimActionBar.OnActionBarClickListerner {

	@BindView(id = R.id.rule_ab)
	private AimActionBar bar;
	@BindView(id = R.id.tv_content)
	private TextView tv_content;

	private static final int RULE_INSTRUCTION = 1;
	private static final int CONTACT_US = 2;

	/**
	 * Stays -1 when the extra is missing, and that -1 is still sent as the id.
	 */
	private int flag = -1;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_rule_instrction_and_contact_us);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		bar.setOnActionBarClickListerner(this);
	}

	@Override
	public void initData() {
		super.initData();
		flag = getIntent().getIntExtra("flag", -1);
		// The request is issued after flag is assigned above, so onParams reads the value from the
		// intent.
		UtilHttp.sendGet(Url.RULE_INSTRUCTION_AND_CONTACT_US, flag, this);
	}

	@Override
	public boolean onActionBarClickListener(int function) {

		return true;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams params = new HttpParams();
		params.put("access-token", StaticValues.ACCESS_TOKEN);
		params.put("id", flag);
		return params;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		// A null or empty reply is ignored. A reply missing either key shows a toast, and if only
		// "content" is missing the title has already been set.
		if (UtilString.isNotNull(t)) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				bar.setTitleText(jsonObject.getString("title"));
				tv_content.setText(jsonObject.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
				UtilToast.makeText(this, "获取数据失败");
			}
		}
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

}
