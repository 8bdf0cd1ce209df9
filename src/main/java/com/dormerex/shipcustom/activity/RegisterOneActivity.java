/*
 * Runs the first registration step, which verifies a mobile number with an SMS code. The get-code
 * button posts with flag 0; when the server answers with status 1, a 60-second countdown starts
 * and keeps that button disabled. The next button posts with flag 1; on status 1 it opens
 * RegristActivity with the phone number. The same flag chooses the parameters in onParams and the
 * branch in onSuccess, so the three must stay in step. xUtils injects the views in initData.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.dormerex.shipcustom.uitls.UtilString;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

@ContentView(R.layout.activity_register_one)
public class RegisterOneActivity extends BaseActivity implements
		AimHttpCallBack
{

	private TimeCount timeCount;

	@ViewInject(R.id.et_register_one_phone)
	private EditText phoneEt;

	@ViewInject(R.id.et_register_one_code)
	private EditText codeEt;

	@ViewInject(R.id.btn_register_one_next)
	private Button nextBtn;

	@ViewInject(R.id.btn_register_one_getcheckcode)
	private Button getcheckcodeBtn;

	@Override
	public void initData()
	{
		super.initData();
		ViewUtils.inject(this);
		timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	@Override
	public HttpParams onParams(int flag)
	{
		HttpParams params = new HttpParams();
		// Both requests send the trimmed phone number. Only flag 1 adds the trimmed code, so a
		// flag 0 request carries no code.
		params.put("phone", phoneEt.getText().toString().trim());
		// logged before the verification code is added
		Log.i("woshishui", params.toString());
		if (flag == 1)
		{
			params.put("code", codeEt.getText().toString().trim());

		}
		return params;
	}

	@Override
	public void onStart(int paramFlag)
	{

	}

	@Override
	public void onSuccess(String result, int flag)
	{
		Log.i("woshishui", result);
		// A reply that UtilString.isNotNull rejects skips all handling. Malformed JSON is only
		// printed, so in either case no toast appears and nothing starts.
		if (UtilString.isNotNull(result))
			switch (flag)
			{
			case 0:
				try
				{
					JSONObject jb = new JSONObject(result);
					// The server's message is shown whatever the status; only status 1 goes on to
					// the next action.
					Toast.makeText(getApplicationContext(),
							jb.getString("msg"), Toast.LENGTH_SHORT).show();
					if (jb.getInt("status") == 1)// 发送成功
					{
						timeCount.start();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			case 1:
				try
				{
					JSONObject jb = new JSONObject(result);
					Toast.makeText(getApplicationContext(),
							jb.getString("msg"), Toast.LENGTH_SHORT).show();
					if (jb.getInt("status") == 1)
					{
						Intent intent = new Intent(this, RegristActivity.class);
						intent.putExtra("phone", phoneEt.getText().toString()
								.trim());
						startActivity(intent);
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops later onTick and onFinish calls from updating the button after the
		// activity is destroyed.
		timeCount.cancel();
		super.onDestroy();
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag)
	{

	}

	@Override
	public void onFinish(int paraFlag)
	{

	}

	@Override
	public void onLoading(long count, long current, int paraFlag)
	{

	}

	@OnClick(value =
	{ R.id.btn_register_one_next })
	public void onClickNext(View v)
	{
		// A valid number and a non-empty code are both required before the check request is sent.
		// If either fails, the same phone-number toast is shown.
		if (UtilPhone.isMobileNO(phoneEt.getText().toString().trim())
				&& !TextUtils.isEmpty(codeEt.getText().toString().trim()))
		{
			Log.i("woshishui", "发送。。。。。。。。。。。。。。。。");
			UtilHttp.sendPost(Url.CHECK_REGIST_PHONE, 1, this);
		} else
		{
			Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(value =
	{ R.id.btn_register_one_getcheckcode })
	public void onClickGetCheckCode(View v)
	{
		if (UtilPhone.isMobileNO(phoneEt.getText().toString().trim()))
		{
			UtilHttp.sendPost(
					Url.REGIST_GET_PHONE, 0, this);
		} else
		{
			Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/** 
	 * 定义一个倒计时的内部类 
	 */
	class TimeCount extends CountDownTimer
	{

		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		}

		/*  
		 * 计时完毕时触发
		 */
		@Override
		public void onFinish()
		{
			getcheckcodeBtn.setText("获取验证码");
			getcheckcodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// The button is disabled on every tick, so it stays unclickable for the whole
			// countdown. For example, 59500 ms left shows 59, because the integer division drops
			// the remainder.
			getcheckcodeBtn.setClickable(false);
			getcheckcodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 521 is passed on to this activity's caller with the same data. Any returned
		// result, 521 or not, also closes this step.
		if (resultCode == 521)
		{
			setResult(521, data);
		}
		finish();

	}
}
