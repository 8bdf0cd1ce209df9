/*
 * Lets the logged-in user change their password. initData reads the account phone from the stored
 * login info and wires the confirm button and the action bar. A confirm tap copies the three
 * fields into the String fields and checks them. Only when all three are filled and the two new
 * entries match does sendPost send phone, old and new password. On a success status the server
 * message is shown, the stored login info gets the new password and the screen closes.
 */
package com.dormerex.shipcustom.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.LoginEntity;
import com.dormerex.shipcustom.view.AimActionBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 修改密码界面
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, AimActionBar.OnActionBarClickListerner{
	@BindView(id=R.id.set_ab)
	private AimActionBar set_ab;
	
	@BindView(id = R.id.original_pwd_et)
	private EditText original_pwd_et;
	@BindView(id = R.id.new_pwd_et)
	private EditText new_pwd_et;
	@BindView(id = R.id.confirm_new_pwd_et)
	private EditText confirm_new_pwd_et;
	@BindView(id = R.id.confirm_btn_change_pwd)
	private Button confirm_btn_change_pwd;
	/**
	 * Set on every confirm tap and read later by sendPost and its success callback, so newPwd
	 * still holds the value that was sent when it is written into the login info.
	 */
	private String originalPwd;
	private String newPwd;
	private String confirmPwd;
	/**
	 * Read once in initData, so initData must run before any confirm tap; it is the account key
	 * sent with the change request.
	 */
	private String phone;
	private KJHttp kjHttp;
	
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_change_pwd);
	}
	
	@Override
	public void initData() {
		super.initData();
		phone = UtilShare.getInstance().getLoginInfo().getPhone();
		kjHttp = new KJHttp();
		Log.i("ffff","phone"+phone);
		confirm_btn_change_pwd.setOnClickListener(this);
		set_ab.setOnActionBarClickListerner(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_btn_change_pwd:
			originalPwd = original_pwd_et.getText().toString();
			newPwd = new_pwd_et.getText().toString();
			confirmPwd = confirm_new_pwd_et.getText().toString();
			if (originalPwd.equals("")) {
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
			}else if (newPwd.equals("")) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			}else if (confirmPwd.equals("")) {
				Toast.makeText(this, "请再次输入新密码确认", Toast.LENGTH_SHORT).show();
			}else if (newPwd.equals(confirmPwd)) {
				sendPost();
			}else {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onActionBarClickListener(int function) {
		// Only the left action-bar button is handled, as a back press; false is returned for every
		// function.
		if (AimActionBar.BUTTON_LEFT == function) {
			// 返回
			onBackPressed();
		}
		return false;
	}
	/**
	 * Builds the form with phone, oldpassword and newpassword and posts it to Url.CHANGE_PWD; the
	 * result arrives in the anonymous HttpCallBack below.
	 */
	private void sendPost() {
		HttpParams params = new HttpParams();  
	       //上传phone参数  
	        params.put("phone", phone);  
	        //上传password参数  
	        params.put("oldpassword", originalPwd);
	        //上传password参数  
	        params.put("newpassword",newPwd);  
	        //上传包含phone和password的post请求  
	        kjHttp.post(Url.CHANGE_PWD, params, false, 
	        		new HttpCallBack() {
						
						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							Toast.makeText(ChangePasswordActivity.this, "发送请求失败，请检查网络并重试", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);
							JSONObject json;
							try {
								json = new JSONObject(response);
								// A status of 1 counts as success: the server's msg is shown, the
								// stored login entity is read, given newPwd and written back so
								// later reads of the login info carry the new password, then the
								// screen closes.
								if (json.getInt("status")==1) {
									Toast.makeText(ChangePasswordActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
									LoginEntity loginEntity = UtilShare.getInstance().getLoginInfo();
									loginEntity.setPassword(newPwd);
									UtilShare.getInstance().setLoginInfo(loginEntity);
									onBackPressed();
									
								}else {
									Toast.makeText(ChangePasswordActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
							}
						}

					});
	}
}
