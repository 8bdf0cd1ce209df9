/*
 * First step of password recovery: it requests an SMS code for a phone number, then verifies the
 * phone and code before moving to the new-password screen. Both buttons route through onClick.
 * requestCode posts with flag 0, the next button posts with flag 1, and onParams and onSuccess
 * switch on that flag. A 60-second TimeCount disables the code button after the server accepts a
 * send, and it is cancelled when verification succeeds.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilPhone;
import com.dormerex.shipcustom.view.AimActionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.StringUtils;

@ContentView(R.layout.activity_find_pass_word)
/**
 * 忘记密码第一页
 */
public class FindPassWordActivity extends BaseActivity implements AimHttpCallBack {
    @ViewInject(R.id.find_pass_ab)
    private AimActionBar actionBar;
    @ViewInject(R.id.edt_findpass_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_findpass_code)
    private EditText edt_code;
    @ViewInject(R.id.btn_code)
    private Button btn;
    /**
     * Stored from the input fields right before each request, because onParams reads them later
     * when UtilHttp builds the form.
     */
    private String phone;
    private String code;
    private TimeCount timeCount;
    private HashMap<String, Object> params;

    /**
     * Flag 0 sends the phone alone and flag 1 adds the entered code; both also send status 1.
     */
    @Override
    public HttpParams onParams(int paramFlag) {
        HttpParams params = new HttpParams();
        switch (paramFlag) {
            case 0:
                params.put("phone", phone);
                params.put("status", 1);
                break;
            case 1:
                params.put("phone", phone);
                params.put("code", code);
                params.put("status", 1);
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(String result, int callbackflag) {
        if (!StringUtils.isEmpty(result)) {
            switch (callbackflag) {
                case 0:
                    try {
                        JSONObject object = new JSONObject(result);
                        String msg = object.optString("msg");
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        // getInt throws if status is missing or not a number. That lands in the
                        // catch and skips the countdown, after the message toast has already been
                        // shown.
                        int state = object.getInt("status");
                        if (state == 1) {
                            // The countdown starts only after the server accepts the send, so a
                            // rejected request leaves the button usable.
                            timeCount.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        JSONObject object = new JSONObject(result);
                        String msg = object.optString("msg");
                        int state = object.optInt("status");
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        // On success the phone is passed on as an extra. The countdown is stopped
                        // so its callbacks no longer touch this screen's button, and the screen
                        // finishes so that back does not return to it.
                        if (state == 1) {
                            Intent intent = new Intent(this, FindPassWord1Activity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            timeCount.cancel();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        ViewUtils.inject(this);
        // A total of 60,000 ms with 1,000 ms ticks gives a countdown of about 60 seconds, shown in
        // whole seconds.
        timeCount = new TimeCount(60000, 1000);
    }

    @OnClick({ R.id.btn_next, R.id.btn_code })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                requestCode();
                break;
            case R.id.btn_next:
                // Checks run in order: empty phone, phone format via UtilPhone.isMobileNO, then
                // empty code, and only the first failure is reported. The phone is re-read here,
                // so it may differ from the number the code was sent to.
                code = edt_code.getText().toString().trim();
                phone=edt_phone.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!UtilPhone.isMobileNO(phone)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (StringUtils.isEmpty(code)) {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            UtilHttp.sendPost(Url.FIND_PASS_CHECK_PHONE, 1, this);
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result with request code 101 comes back as RESULT_OK, it is forwarded unchanged
        // as this screen's result and the screen closes.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            onBackPressed();
        }
    }

    // 请求验证码
    private void requestCode() {
        phone = edt_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (!UtilPhone.isMobileNO(phone)) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            } else {
                UtilHttp.sendPost(Url.FIND_PASS_SEND_PHONE, 0, this);
            }

        }
    }

    /**
     * Counts down on the code button: onTick keeps the button unclickable and onFinish restores
     * its label and clickability.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn.setText("获取验证码");
            btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setClickable(false);
            // Integer division drops the fraction, so 42,700 ms left shows 42.
            btn.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    @Override
    public void onStart(int paramFlag) {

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
