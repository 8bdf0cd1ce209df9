/*
 * Edits a bill's cost details and submits them, either as a new bill or as a confirmation, chosen
 * by the intent's "tag" extra. initData reads the bill passed as the "bill" extra; for tag 0 it
 * locks the company, ship and voyage fields and requests their values through UtilHttp with flag
 * BILL_INFO. The submit button runs validateData, then for tag 0 posts a multipart form through
 * xUtils in submit(), and otherwise posts BILL_CONFIRM through UtilHttp. UtilHttp calls back
 * onParams for the body and onSuccess or onFailure with the same flag. The statements image comes
 * from the gallery or camera, passes through a crop step and is saved to bill_statements_file,
 * which both submit paths attach.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BaseEntity;
import com.dormerex.shipcustom.entity.BillEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilFile;
import com.dormerex.shipcustom.uitls.UtilPhoto;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 新建清单提交
 * 
 */

public class BillFormActivity extends BaseActivity implements AimHttpCallBack,View.OnClickListener {
	private final int BILL_CREATE = 0;// 清单创建提交
	private final int BILL_CONFIRM = 1;// 清单确认提交
	private final int BILL_INFO = 2;// 清单信息请求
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
	/**
	 * Shows the saved statements image in bill_statements once the crop result has been written.
	 */
	private KJBitmap kjBitmap;

	/**
	 * Null until a photo has been picked; both submit paths check it before attaching the image.
	 */
	private File bill_statements_file;
	/**
	 * Starts as the bill from the intent, used for its cost_id; the BILL_INFO response replaces it
	 * with the server's copy.
	 */
	private BillEntity billEntity;

	private Gson gson;
	private int tag;// 0 创建提交 1 确认清单提交

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_bill_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		bill_statements.setOnClickListener(this);
		bill_submit.setOnClickListener(this);
	}

	/**
	 * Needs a "bill" extra in the intent; a missing tag extra defaults to 0, the create path.
	 */
	@Override
	public void initData() {
		super.initData();
		kjBitmap = new KJBitmap();
		billEntity = (BillEntity) getIntent().getExtras().get("bill");
		tag = getIntent().getIntExtra("tag", 0);
		// On the create path the identity fields are read-only and are filled from the BILL_INFO
		// response in onSuccess.
		if (tag == 0) {
			bill_company_name.setEnabled(false);
			bill_ship_name.setEnabled(false);
			bill_voyage_no.setEnabled(false);
			UtilHttp.sendPost(Url.BILL_INFO, BILL_INFO, this);
		}
		// onSuccess parses every response with gson, so it must be set before any response is
		// handled.
		gson = new Gson();
	}

	/**
	 * Nothing is sent unless validateData passes; tag then picks the upload route.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bill_statements:// 上传图片
			UtilPhoto.showSelectIconNoCrop(this);
			break;
		case R.id.bill_submit:// 提交
			if (validateData()) {
				if (tag == 0) {
					submit();
				} else
					UtilHttp.sendPost(Url.BILL_CONFIRM, BILL_CONFIRM, this);
			}
			break;
		}
	}

	/**
	 * Sends the create request directly with xUtils HttpUtils as a multipart form, so it does not
	 * go through onParams. All field values are sent as strings, and the response is handled in
	 * the anonymous callback below, not in onSuccess.
	 */
	private void submit() {
		RequestParams params = new RequestParams();
		// Company id comes from the stored login info; appending "" turns the number into the
		// form's string value, e.g. 12 becomes "12".
		params.addBodyParameter("company_id",
				UtilShare.getInstance().getLoginInfo().getCompany_id() + "");
		params.addBodyParameter("company_name", bill_company_name.getText()
				.toString());
		params.addBodyParameter("ship_name", bill_ship_name.getText()
				.toString());
		params.addBodyParameter("voyage_no", bill_voyage_no.getText()
				.toString());
		params.addBodyParameter("voyage_price", bill_voyage_price.getText()
				.toString());
		params.addBodyParameter("voyage_num", bill_voyage_num.getText()
				.toString());
		params.addBodyParameter("stranded_price", bill_stranded_price.getText()
				.toString());
		params.addBodyParameter("total_price", bill_total_price.getText()
				.toString());
		params.addBodyParameter("cost_remarks", bill_cost_remarks.getText()
				.toString());
		params.addBodyParameter("cost_id", billEntity.getCost_id() + "");
		// The image part is added only when a photo was chosen; otherwise the form has no
		// statements field.
		if (bill_statements_file != null)
			params.addBodyParameter("statements", bill_statements_file);
		LogUtils.i("company_id="
				+ UtilShare.getInstance().getLoginInfo().getCompany_id());
		LogUtils.i("company_name=" + bill_company_name.getText().toString());
		LogUtils.i("ship_name=" + bill_ship_name.getText().toString());
		LogUtils.i("voyage_no=" + bill_voyage_no.getText().toString());
		LogUtils.i("voyage_price=" + bill_voyage_price.getText().toString());
		LogUtils.i("voyage_num=" + bill_voyage_num.getText().toString());
		LogUtils.i("stranded_price=" + bill_stranded_price.getText().toString());
		LogUtils.i("total_price=" + bill_total_price.getText().toString());
		LogUtils.i("cost_remarks=" + bill_cost_remarks.getText().toString());
		LogUtils.i("cost_id=" + billEntity.getCost_id());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				Url.BILL_CREATE, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						UtilToast.makeText(BillFormActivity.this, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							BaseEntity baseEntity = gson.fromJson(
									responseInfo.result, BaseEntity.class);
							// Status 1 means the server accepted the bill: the screen closes, and
							// the server's message is still shown as a toast.
							if (baseEntity.getStatus() == 1) {
								finish();
							}
							UtilToast.makeText(BillFormActivity.this,
									baseEntity.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
							UtilToast.makeText(BillFormActivity.this,
									"提交数据失败");
						}

					}
				});
	}

	/**
	 * Checks the fields in screen order and stops at the first one UtilString.isNull treats as
	 * empty, showing a toast for that field; cost remarks are not checked, so they may be left
	 * blank.
	 */
	private boolean validateData() {
		if (UtilString.isNull(bill_company_name.getText().toString())) {
			UtilToast.makeText(this, "公司名称不能为空");
			return false;
		}
		if (UtilString.isNull(bill_ship_name.getText().toString())) {
			UtilToast.makeText(this, "船名不能为空");
			return false;
		}
		if (UtilString.isNull(bill_voyage_no.getText().toString())) {
			UtilToast.makeText(this, "船次不能为空");
			return false;
		}
		if (UtilString.isNull(bill_voyage_price.getText().toString())) {
			UtilToast.makeText(this, "运输单价不能为空");
			return false;
		}
		if (UtilString.isNull(bill_voyage_num.getText().toString())) {
			UtilToast.makeText(this, "承运数量不能为空");
			return false;
		}
		if (UtilString.isNull(bill_stranded_price.getText().toString())) {
			UtilToast.makeText(this, "滞期费不能为空");
			return false;
		}
		if (UtilString.isNull(bill_total_price.getText().toString())) {
			UtilToast.makeText(this, "总价不能为空");
			return false;
		}

		return true;
	}

	/**
	 * The crop step (102) writes to bill_statements_file, so it relies on branch 100 or 101 having
	 * set that field first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100: 相册选图, 101: 拍照, 102: 裁剪结果
		if (requestCode == 100 && resultCode == RESULT_OK) {

			// Converts the gallery content Uri to a file path so the crop can be started on a file
			// Uri.
			String path = UtilFile.uri2filePath(this, data.getData());
			// The gallery image itself is left alone: the crop result is later saved to the shared
			// temp file.
			bill_statements_file = UtilPhoto.sdcardTempFile;
			UtilPhoto.startPhotoZoom(this, Uri.fromFile(new File(path)));
		} else if (requestCode == 101
				&& resultCode == RESULT_OK) {
			// The camera has already written its photo to the temp file, so the crop starts on
			// that file and its output overwrites it.
			bill_statements_file = new File(
					UtilPhoto.sdcardTempFile.getAbsolutePath());
			UtilPhoto.startPhotoZoom(this, Uri.fromFile(bill_statements_file));
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			// The file is written before it is displayed, so the view loads the newly cropped
			// image.
			saveBitmap(data);
			kjBitmap.display(bill_statements, bill_statements_file
					.getAbsolutePath());
		}
	}

	/**
	 * Takes the cropped Bitmap from the result's "data" extra and writes it to
	 * bill_statements_file as JPEG at quality 90. Write errors are only printed, so the submit may
	 * attach a stale or missing file.
	 */
	public void saveBitmap(Intent data) {
		Log.e(TAG, "保存图片");
		Bitmap bm = data.getParcelableExtra("data");
		// Any earlier file at this path is removed first, so the new crop fully replaces it.
		if (bill_statements_file.exists()) {
			bill_statements_file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(bill_statements_file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the request body UtilHttp sends for each flag; flags with no case here get only the
	 * shared fields added after the switch.
	 */
	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams httpParams = new HttpParams();
		switch (paramFlag) {
		case BILL_CREATE:
			httpParams.put("company_id",
					UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("company_name", bill_company_name.getText()
					.toString());
			httpParams
					.put("ship_name", bill_ship_name.getText().toString());
			httpParams.put("voyage_no", bill_voyage_no.getText().toString());
			httpParams.put("voyage_price", bill_voyage_price.getText()
					.toString());
			httpParams
					.put("voyage_num", bill_voyage_num.getText().toString());
			httpParams.put("stranded_price", bill_stranded_price.getText().toString());
			httpParams.put("total_price", bill_total_price.getText().toString());
			httpParams.put("cost_remarks", bill_cost_remarks.getText()
					.toString());
			httpParams.put("cost_id", billEntity.getCost_id());
			// Without a chosen photo the create request sends an empty string in place of the
			// file.
			if (bill_statements_file == null) {
				httpParams.put("statements", "");
			} else
				httpParams.put("statements", bill_statements_file);

			LogUtils.i("company_id="
					+ UtilShare.getInstance().getLoginInfo().getCompany_id());
			LogUtils.i("company_name=" + bill_company_name.getText().toString());
			LogUtils.i("ship_name=" + bill_ship_name.getText().toString());
			LogUtils.i("voyage_no=" + bill_voyage_no.getText().toString());
			LogUtils.i("voyage_price=" + bill_voyage_price.getText().toString());
			LogUtils.i("voyage_num=" + bill_voyage_num.getText().toString());
			LogUtils.i("stranded_price=" + bill_stranded_price.getText().toString());
			LogUtils.i("total_price=" + bill_total_price.getText().toString());
			LogUtils.i("cost_remarks=" + bill_cost_remarks.getText().toString());
			LogUtils.i("cost_id=" + billEntity.getCost_id());
			if (bill_statements_file == null) {
				LogUtils.i("statements");
			} else
				LogUtils.i("statements=" + bill_statements_file.getAbsolutePath());
			break;
		// The info request only needs the bill's cost_id.
		case BILL_INFO:
			httpParams.put("cost_id", billEntity.getCost_id());
			LogUtils.i("costid=" + billEntity.getCost_id());
			break;
		default:
			break;

		}
		// Every flag except BILL_INFO gets the ids, the price fields, the remarks and the image.
		// For BILL_CONFIRM, which has no case above, these are its whole body, without company
		// name, ship name or voyage number.
		if (paramFlag != BILL_INFO) {
			httpParams.put("company_id",
					UtilShare.getInstance().getLoginInfo().getCompany_id());
			httpParams.put("cost_id", billEntity.getCost_id());
			httpParams.put("voyage_price", bill_voyage_price.getText()
					.toString());
			httpParams
					.put("voyage_num", bill_voyage_num.getText().toString());
			httpParams.put("stranded_price", bill_stranded_price.getText()
					.toString());
			httpParams.put("total_price", bill_total_price.getText().toString());
			httpParams.put("cost_remarks", bill_cost_remarks.getText()
					.toString());
			if (bill_statements_file == null) {
				httpParams.put("statements", "");
			} else
				httpParams.put("statements", bill_statements_file);
		}
		return httpParams;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	/**
	 * The flag tells which request answered: create and confirm share the same status handling,
	 * and info fills the locked fields.
	 */
	@Override
	public void onSuccess(String result, int paramFlag) {
		Log.i(TAG, result);
		switch (paramFlag) {
		case BILL_CREATE:
			try {
				BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
				// Status 1 closes the form; the server's message is shown either way.
				if (baseEntity.getStatus() == 1) {
					finish();
				}
				UtilToast.makeText(BillFormActivity.this, baseEntity.getMsg());
			} catch (Exception e) {
				e.printStackTrace();
				UtilToast.makeText(BillFormActivity.this, "提交数据失败");
			}
			break;
		case BILL_CONFIRM:
			try {
				BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
				if (baseEntity.getStatus() == 1) {
					finish();
				}
				UtilToast.makeText(BillFormActivity.this, baseEntity.getMsg());
			} catch (Exception e) {
				e.printStackTrace();
				UtilToast.makeText(BillFormActivity.this, "提交数据失败");
			}
			break;
		case BILL_INFO:
			try {
				// Only company name, ship name and voyage number are copied to the screen; the
				// price fields keep whatever the user typed.
				billEntity = gson.fromJson(result, BillEntity.class);
				/** 清单信息 */
				bill_company_name.setText(billEntity.getCompany_name());
				bill_ship_name.setText(billEntity.getShip_name());
				bill_voyage_no.setText(billEntity.getVoyage_no());
			} catch (Exception e) {
				e.printStackTrace();
				UtilToast.makeText(BillFormActivity.this, "获取数据失败");
			}
			break;
		}
	}

	/**
	 * Every request failure shows the message passed in, with no retry.
	 */
	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		UtilToast.makeText(BillFormActivity.this, strMsg);
	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

	}

	@Override
	public void onFinish(int paraFlag) {

	}

}
