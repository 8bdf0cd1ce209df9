/*
 * Shows the login form, checks that account and password are filled, and posts them with the
 * shared access token to the login URL. UtilHttp is given this activity as callback, so the
 * request's parameters come from onParams and the reply comes back to onSuccess, both picked out
 * by the LOGIN flag. initData prefills the fields from the stored login info and sends the request
 * at once when auto-login was saved. A reply with status 1 saves the auto-login choice and the
 * typed credentials, opens MainActivity and closes this screen; any other reply turns auto-login
 * off.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.LoginEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class LoginActivity extends BaseActivity implements AimHttpCallBack, OnClickListener{
	/**
	 * Request flag given to UtilHttp and matched again in onParams and onSuccess to recognise the
	 * login call.
	 */
	private final int LOGIN = 0x000;
	private Gson gson;
	@BindView(id = R.id.login_id)
	private EditText login_id;
	@BindView(id = R.id.login_password)
	private EditText login_password;
	@BindView(id = R.id.login_btn)
	private Button login_btn;
	@BindView(id = R.id.login_check)
	private CheckBox login_check;
	@BindView(id = R.id.login_forget)
	private TextView login_forget;
	@BindView(id = R.id.login_feg)
	private TextView login_feg;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		login_btn.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login_feg.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_forget:
				Intent forgetIntent = new Intent(this, FindPassWordActivity.class);
				startActivity(forgetIntent);
				break;
			case R.id.login_btn:
				// Both checks return before any request is sent, so an empty account or password
				// only shows a toast.
				if(UtilString.isNull(login_id.getText().toString())){
					UtilToast.makeText(this, "输入账号不能为空");
					return;
				}
				if(UtilString.isNull(login_password.getText().toString())){
					UtilToast.makeText(this, "输入密码不能为空");
					return;
				}
				UtilHttp.sendPost(Url.LOGIN, LOGIN, this);
				break;
			case R.id.login_feg:
				Intent feg = new Intent(this, RegisterOneActivity.class);
				startActivity(feg);
				break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		gson = new Gson();
		// The fields are filled before the auto-login post because onParams reads the phone and
		// password straight from these EditTexts.
		login_check.setChecked(UtilShare.getInstance().getAutoLogin());
		login_id.setText(UtilShare.getInstance().getLoginInfo().getPhone());
		login_password.setText(UtilShare.getInstance().getLoginInfo().getPassword());
		if(UtilShare.getInstance().getAutoLogin()){
			UtilHttp.sendPost(Url.LOGIN, LOGIN, this);
		}
		
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams params = new HttpParams();
		switch (paramFlag) {
			case LOGIN:
				params.put("access-token", StaticValues.ACCESS_TOKEN);
				// Phone and password are trimmed before sending; the copies saved in onSuccess are
				// read from the fields without trimming.
				params.put("phone", login_id.getText().toString().trim());
				params.put("password", login_password.getText().toString().trim());
				Log.d(TAG, "登陆用户："+login_id.getText().toString().trim());
				break;
		}
		return params;
	}

	@Override
	public void onStart(int paramFlag) {
	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {
	}

	@Override
	public void onSuccess(String t, int paraFlag) {
		Log.d(TAG, t);
		switch (paraFlag) {
			case LOGIN:
				try {
					LoginEntity loginEntity = gson.fromJson(t, LoginEntity.class);
					// Status 1 means accepted. A parsed entity with any other status still carries
					// a message to show. A null result, which Gson gives for an empty body, falls
					// through to the generic failure toast.
					if(loginEntity!=null&&loginEntity.getStatus() == 1){
						UtilToast.makeText(this, loginEntity.getMsg());
						if(login_check.isChecked()){
							UtilShare.getInstance().setAutoLogin(true);
						}else{
							UtilShare.getInstance().setAutoLogin(false);
						}
						// The form's phone and password are copied into the entity before it is
						// saved, so the next initData can prefill them and auto-login can resend
						// them.
						loginEntity.setPhone(login_id.getText().toString());
						loginEntity.setPassword(login_password.getText().toString());
						UtilShare.getInstance().setLoginInfo(loginEntity);
						showActivity(this, MainActivity.class);
						finish();			
					}else if (loginEntity != null) {
						UtilShare.getInstance().setAutoLogin(false);
						// On any status other than 1, the entity is saved as returned, without the
						// typed phone and password copied in.
						UtilShare.getInstance().setLoginInfo(loginEntity);
						UtilToast.makeText(this, loginEntity.getMsg());				
					}else {
						UtilToast.makeText(this, "登陆失败");
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					UtilToast.makeText(this, "登陆失败");
				}

				break;

			default:
				break;
		}
		
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		Log.d(TAG, strMsg);
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {
	}

}
