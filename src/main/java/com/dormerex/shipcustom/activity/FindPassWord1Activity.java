/*
 * Second step of password recovery: it takes the phone number passed from the previous screen,
 * asks for a new password twice and posts it along with the phone. The button calls complete,
 * which validates the input before sending. onParams then reads the pass and phone fields set
 * earlier. onSuccess shows the server message and leaves the screen when the status is 1.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.view.AimActionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.StringUtils;

@ContentView(R.layout.activity_find_pass_word1)
/**
 * 忘记密码
 */
public class FindPassWord1Activity extends BaseActivity implements AimHttpCallBack {

    @ViewInject(R.id.find_pass_2ab)
    private AimActionBar actionBar;
    @ViewInject(R.id.edt_findpass1_pass)
    private EditText edt_pass;
    @ViewInject(R.id.edt_findpass1_pass1)
    private EditText edt_pass1;
    private HashMap<String, Object> params;

    /**
     * Set by complete just before the request and read by onParams, so these hold the trimmed
     * input of the most recent tap.
     */
    private String pass;
    private String pass1;
    private String phone;

    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", pass);
        return params;
    }

    @Override
    public void onSuccess(String result, int callbackflag) {
        LogUtils.i(result);
        try {
            // An empty reply is ignored without any message. Missing keys do not throw, because
            // the opt accessors return defaults; only malformed JSON reaches the catch.
            if (!StringUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");
                String msg = jsonObject.optString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                // Status 1 is the only success case. Any other status shows the message and keeps
                // the user here to try again.
                if (status == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("username", phone);
                    intent.putExtra("pass", pass);
                    onBackPressed();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        ViewUtils.inject(this);
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(View v) {
        complete();
    }

    private void complete() {
        pass = edt_pass.getText().toString().trim();
        pass1 = edt_pass1.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty, and the two
        // must then match exactly. For example, " abc" and "abc " both become "abc" and pass.
        if (StringUtils.isEmpty(pass) || StringUtils.isEmpty(pass1)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else {
            if (!pass.equals(pass1)) {
                Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                UtilHttp.sendPost(Url.FIND_PASS_NEW_PASS, 0, this);
            }

        }
    }

    @Override
    public void onStart(int paramFlag) {

    }

    @Override
    public void onFinish(int paraFlag) {

    }

    /**
     * Request failures produce no message on this screen.
     */
    @Override
    public void onFailure(int errorNo, String strMsg, int paraFlag) {

    }

    @Override
    public void onLoading(long count, long current, int paraFlag) {

    }
}
