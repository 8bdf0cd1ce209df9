/*
 * Collects a company registration: five certificate photos, company name, fax, contact, a password
 * typed twice, and a ship list, then posts them to Url.USER_REGISTER. Tapping an image view
 * records its slot in photoWhere and opens the picker. onActivityResult crops the picked image
 * through startPhotoZoom and uploads it with request flag 1 to 5. UtilHttp calls onParams to build
 * each request and onSuccess to store the returned URL in the matching *_url field. Flag 6 is the
 * final registration; its params read those stored URLs and the ship list.
 */
package com.dormerex.shipcustom.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.entity.ShipEntity;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilPhoto;
import com.dormerex.shipcustom.view.AimActionBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 注册
 * 
 */
public class RegristActivity extends BaseActivity implements View.OnClickListener,
		AimHttpCallBack, AimActionBar.OnActionBarClickListerner {
	@BindView(id = R.id.custom_waterage)
	private ImageView custom_waterage;
	@BindView(id = R.id.custom_business_license)
	private ImageView custom_business_license;
	@BindView(id = R.id.custom_company_code)
	private ImageView custom_company_code;
	@BindView(id = R.id.custom_tax_certificate)
	private ImageView custom_tax_certificate;
	@BindView(id = R.id.custom_opening_accounts)
	private ImageView custom_opening_accounts;
	@BindView(id = R.id.custom_name)
	private EditText custom_name;
	@BindView(id = R.id.fax)
	private EditText fax;
	@BindView(id = R.id.link_edt)
	private EditText link_edt;
	@BindView(id = R.id.custom_info_btn)
	private Button custom_info_btn;
	@BindView(id = R.id.custom_ship_content)
	private TextView custom_ship_content;
	@BindView(id = R.id.custom_info_ab)
	private AimActionBar custom_info_ab;

	@BindView(id = R.id.passwd_edt)
	private EditText passwd_edt;

	@BindView(id = R.id.passwd_agin_edt)
	private EditText passwd_agin_edt;

	private KJBitmap kjBitmap;
	private List<ShipEntity> shipEntityList;
	/**
	 * Holds "1" to "5", naming the certificate slot in the order of the five image views above. It
	 * is set when the picker opens and read when the crop returns with code 123, so only the last
	 * tapped slot receives the image.
	 */
	private String photoWhere = "";// 用于标识选择哪个图片

	private String password;
	private String company_name;
	private String faxa;
	private String link;

	/**
	 * Local paths of the cropped images, one per slot; onParams uploads the matching file for
	 * flags 1 to 5.
	 */
	private String transport_card;
	private String business_card;
	private String mechanism;
	private String tax_card;
	private String open_account_card;

	/**
	 * Server URLs parsed from each upload reply in onSuccess. Each stays null until its slot's
	 * upload succeeds, and the flag 6 request sends whatever values they hold at that moment.
	 */
	private String transport_card_url;
	private String business_card_url;
	private String mechanism_url;
	private String tax_card_url;
	private String open_account_card_url;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_register);

	}

	@Override
	public void initWidget() {
		super.initWidget();
		custom_waterage.setOnClickListener(this);
		custom_business_license.setOnClickListener(this);
		custom_company_code.setOnClickListener(this);
		custom_tax_certificate.setOnClickListener(this);
		custom_opening_accounts.setOnClickListener(this);
		custom_info_ab.setOnActionBarClickListerner(this);
		custom_info_btn.setOnClickListener(this);
		custom_ship_content.setOnClickListener(this);
	}

	/**
	 * Phone number passed in by the launching screen as the "phone" extra and sent with the
	 * registration.
	 */
	private String phone;

	@Override
	public void initData() {
		super.initData();
		kjBitmap = new KJBitmap();
		shipEntityList = new ArrayList<ShipEntity>();
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_ship_content:
			Intent intent = new Intent(this,
					RegisterCustomShipListActivity.class);
			// The list is attached only when it has entries, so the ship list screen starts empty
			// on the first visit and shows earlier entries after that. Its result comes back under
			// request code 3.
			if (shipEntityList.size() != 0) {
				intent.putExtra("shipList", (Serializable) shipEntityList);
			}
			startActivityForResult(intent, 3);
			break;
		case R.id.custom_waterage:
			UtilPhoto.showSelectIconNoCrop(RegristActivity.this);
			photoWhere = "1";
			break;
		case R.id.custom_business_license:

			UtilPhoto.showSelectIconNoCrop(RegristActivity.this);
			photoWhere = "2";
			break;
		case R.id.custom_company_code:

			UtilPhoto.showSelectIconNoCrop(RegristActivity.this);
			photoWhere = "3";
			break;
		case R.id.custom_tax_certificate:
			UtilPhoto.showSelectIconNoCrop(RegristActivity.this);
			photoWhere = "4";
			break;
		case R.id.custom_opening_accounts:
			UtilPhoto.showSelectIconNoCrop(RegristActivity.this);
			photoWhere = "5";
			break;
		// Checks run in order: matching passwords, phone, name, fax, contact, then at least one
		// ship. The first failing check shows its toast and stops, and the flag 6 request is sent
		// only when all pass. Example: equal passwords with an empty fax field shows the fax toast
		// and sends nothing.
		case R.id.custom_info_btn:
			if (passwd_edt.getText().toString()
					.equals(passwd_agin_edt.getText().toString())) {
				password = passwd_edt.getText().toString();
				if (!"".equals(phone)) {
					if (!custom_name.getText().toString().isEmpty()) {
						company_name = custom_name.getText().toString();
						if (!fax.getText().toString().isEmpty()) {
							faxa = fax.getText().toString();
							if (!link_edt.getText().toString().isEmpty()) {
								link = link_edt.getText().toString();

								if (shipEntityList.size() != 0) {
									UtilHttp.sendPost(
											Url.USER_REGISTER,
											6, this);
								} else {
									Toast.makeText(this, "请填写船舶信息", 1500).show();
								}
							} else {
								Toast.makeText(this, "请填写公司联系人", 1500).show();
							}

						} else {
							Toast.makeText(this, "请填写公司传真", 1500).show();
						}
					} else {
						Toast.makeText(this, "请填写公司名称", 1500).show();
					}
				} else {
					Toast.makeText(this, "请填写手机号码", 1500).show();
				}
			} else {
				Toast.makeText(this, "请俩次输入密码相同", 1500).show();
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Codes 100 and 101 both hand a source image to startPhotoZoom: the first uses the URI in
		// the returned intent, the second the temp file held by UtilPhoto.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {// 相册
			Uri uri = data.getData();
			startPhotoZoom(uri);
		}

		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {// 拍照
			Uri uri = Uri.fromFile(UtilPhoto.sdcardTempFile);
			startPhotoZoom(uri);
		}

		// Example: after tapping custom_tax_certificate, photoWhere is "4", so the cropped path
		// goes to tax_card, is uploaded with flag 4 and is shown in that view.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {// 裁剪后的图片

			// mCurrentPhotoFile is the file chosen in startPhotoZoom, so this branch depends on
			// that method having launched the crop.
			String fileName = mCurrentPhotoFile.getPath();

			if (photoWhere.equals("1")) {
				transport_card = fileName;
				UtilHttp.sendPost(Url.UPLOAD_IMG, 1, this);
				kjBitmap.display(custom_waterage, fileName);
			} else if (photoWhere.equals("2")) {
				business_card = fileName;
				UtilHttp.sendPost(Url.UPLOAD_IMG, 2, this);
				kjBitmap.display(custom_business_license, fileName);
			} else if (photoWhere.equals("3")) {
				mechanism = fileName;
				UtilHttp.sendPost(Url.UPLOAD_IMG, 3, this);
				kjBitmap.display(custom_company_code, fileName);
			} else if (photoWhere.equals("4")) {
				tax_card = fileName;
				UtilHttp.sendPost(Url.UPLOAD_IMG, 4, this);
				kjBitmap.display(custom_tax_certificate, fileName);
			} else if (photoWhere.equals("5")) {
				open_account_card = fileName;
				UtilHttp.sendPost(Url.UPLOAD_IMG, 5, this);
				kjBitmap.display(custom_opening_accounts, fileName);
			}

		}

		// Code 3 is checked in its own switch, outside the RESULT_OK tests, so any returned intent
		// replaces the list; with no intent the previous list is kept.
		switch (requestCode) {
		case 3:// 船舶编辑
			if (data != null) {
				shipEntityList = (List<ShipEntity>) data.getExtras()
						.getSerializable("shipList");
			}

			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Crop output target, shared between startPhotoZoom and the code 123 branch of
	 * onActivityResult.
	 */
	File mCurrentPhotoFile;

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 600 by 600. The output goes to a new file in
	 * the root of external storage, named by the current time in milliseconds plus ".jpg", and the
	 * result returns under code 123.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		String mFileName = System.currentTimeMillis() + ".jpg";
		mCurrentPhotoFile = new File(Environment.getExternalStorageDirectory(),
				mFileName);
		intent.putExtra("output", Uri.fromFile(mCurrentPhotoFile));
		startActivityForResult(intent, 123);
	}

	/**
	 * Looks up the MediaStore DATA column for the URI and returns its value from the first row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Returns false without acting on any action bar button.
	 */
	@Override
	public boolean onActionBarClickListener(int function) {

		return false;
	}

	/**
	 * Builds the body for each request flag: 1 to 5 attach one image file under its slot's field
	 * name, and 6 sends the text fields, the five uploaded URLs and the ship list. Any other flag
	 * gets empty params.
	 */
	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams params = new HttpParams();
		switch (paramFlag) {
		case 1:
			params.put("transport_card", new File(transport_card));
			break;
		case 2:
			params.put("business_card", new File(business_card));
			break;
		case 3:
			params.put("mechanism", new File(mechanism));
			break;
		case 4:
			params.put("tax_card", new File(tax_card));
			break;
		case 5:
			params.put("open_account_card", new File(open_account_card));
			break;
		case 6:

			params.put("password", password);
			params.put("phone", phone);
			params.put("company_name", company_name);
			params.put("fax", faxa);
			params.put("link", link);

			params.put("transport_card", transport_card_url);
			params.put("business_card", business_card_url);
			params.put("mechanism", mechanism_url);
			params.put("tax_card", tax_card_url);
			params.put("open_account_card", open_account_card_url);

			// Each ship becomes bracketed keys indexed by list position. For example, the first
			// ship's name goes under "ship[0][ship_name]" and the second's under
			// "ship[1][ship_name]".
			for (int i = 0; i < shipEntityList.size(); i++) {
				params.put("ship[" + i + "][ship_name]", shipEntityList.get(i)
						.getShip_name().toString());
				params.put("ship[" + i + "][ship_capacity]",
						shipEntityList.get(i).getShip_capacity().toString());
				params.put("ship[" + i + "][ship_capacity_num]",
						shipEntityList.get(i).getShip_capacity_num());
				params.put("ship[" + i + "][ship_long]", shipEntityList.get(i)
						.getShip_long().toString());
				params.put("ship[" + i + "][ship_wide]", shipEntityList.get(i)
						.getShip_wide().toString());
				params.put("ship[" + i + "][ship_tonnage]",
						shipEntityList.get(i).getShip_tonnage().toString());
				params.put("ship[" + i + "][ship_depth]", shipEntityList.get(i)
						.getShip_depth().toString());
				params.put("ship[" + i + "][ship_cargo]", shipEntityList.get(i)
						.getShip_cargo().toString());
			}
			break;

		default:
			break;
		}

		return params;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	/**
	 * For upload flags the reply must contain "url"; if parsing or that lookup throws, a failure
	 * toast is shown and nothing is stored. Flag 6 parses the reply but reads no url.
	 */
	@Override
	public void onSuccess(String t, int paraFlag) {
		String url = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(t);
			if (paraFlag != 6) {
				url = jsonObject.getString("url");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(RegristActivity.this, paraFlag == 6 ? "注册失败" : "图片上传失败", 1500).show();
			return;
		}

		switch (paraFlag) {
		case 1:
			transport_card_url = url;

			break;
		case 2:
			business_card_url = url;
			break;
		case 3:
			mechanism_url = url;

			break;
		case 4:
			tax_card_url = url;
			break;
		case 5:
			open_account_card_url = url;
			break;
		case 6:
			// A status other than 1 shows the server's msg and keeps this screen open. Status 1
			// opens the login screen and finishes this one.
			if (jsonObject.optInt("status") != 1) {
				Toast.makeText(RegristActivity.this, jsonObject.optString("msg"), 1500).show();
				break;
			}
			Toast.makeText(RegristActivity.this, "注册成功", 1500).show();
			Intent intent = new Intent(RegristActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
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
