/*
 * Settings screen whose rows open other screens: the rule and contact pages
 * (RuleInstructionAndContactUs with flag 1 or 2), the password change screen, an update check
 * through UtilUpdateApp, and logout. Click listeners are registered in initData. The
 * AimHttpCallBack methods are empty because no UtilHttp request is made here.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.uitls.UtilUpdateApp;
import com.dormerex.shipcustom.view.AimActionBar;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class SetActivity extends BaseActivity implements AimHttpCallBack,
		View.OnClickListener, AimActionBar.OnActionBarClickListerner {
	
	@BindView(id = R.id.set_ab)
	private AimActionBar set_ab;
	
	@BindView(id = R.id.set_decription)
	private TextView set_decription;
	@BindView(id = R.id.set_contact)
	private TextView set_contact;
	@BindView(id = R.id.set_version_update)
	private TextView set_version_update;
	@BindView(id = R.id.set_leave_btn)
	private Button set_leave_btn;
	
	@BindView(id = R.id.change_pwd_tv)
	private TextView change_pwd_tv;
	

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_set);
	}
	@Override
	public void initWidget() {
		super.initWidget();
		
	}
	@Override
	public void initData() {
		super.initData();
		set_contact.setOnClickListener(this);
		set_decription.setOnClickListener(this);
		set_leave_btn.setOnClickListener(this);
		set_version_update.setOnClickListener(this);
		change_pwd_tv.setOnClickListener(this);
		set_ab.setOnActionBarClickListerner(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.set_decription:
			// Flags 1 and 2 become the id that RuleInstructionAndContactUs sends, which selects
			// the page the server returns.
			Intent intent = new Intent(this,RuleInstructionAndContactUs.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.set_contact:
			Intent intent1= new Intent(SetActivity.this,RuleInstructionAndContactUs.class);
			intent1.putExtra("flag", 2);
			startActivity(intent1);
			break;
		case R.id.set_version_update:
			UtilUpdateApp appUpdate = new UtilUpdateApp(SetActivity.this, Url.BANBEN_UPDATE);
  			appUpdate.checkedUpdate();
			break;
		case R.id.change_pwd_tv:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		// Logout clears stored shared data, opens the login screen, then finishes both this
		// activity and the one held in MainActivity.instance, so that static field must be set
		// before this runs.
		case R.id.set_leave_btn:
			UtilShare.getInstance().clearShareData();
			Intent intent2 = new Intent(SetActivity.this, LoginActivity.class);
            startActivity(intent2);
            finish();
            MainActivity.instance.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 导航条监听事件
	 */
	@Override
	public boolean onActionBarClickListener(int function) {
		// Only the left button closes the screen; other buttons do nothing, and false is returned
		// in every case.
		switch (function) {
		case AimActionBar.BUTTON_LEFT:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
	@Override
	public HttpParams onParams(int paramFlag) {
		
		return null;
	}
	@Override
	public void onStart(int paramFlag) {
		
	}
	@Override
	public void onSuccess(String t, int paraFlag) {
		
	}
	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		
	}
	@Override
	public void onFinish(int paraFlag) {
		
	}
	@Override
	public void onLoading(long count, long current, int paraFlag) {
		
	}

}
