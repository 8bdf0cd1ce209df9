/*
 * Shows the logged-in user's company profile, lets the user switch into an edit mode, and submits
 * the edited text fields plus any newly chosen certificate images back to the server. initData
 * registers six image views with their upload keys in imageList and fires the COMPANY request. The
 * HTTP helper hands each request flag back to onParams, which builds the form, and to onSuccess,
 * which parses the reply. Editing is possible only after a successful load, because
 * setActionBarState gates isUpdate on isSuccess. While editing, tapping an image marks its holder
 * selected and opens a picker; onActivityResult then stores the picked file on that holder so the
 * next COMPANY_EDIT uploads it.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerex.roundedimageview.RoundedImageView;
import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.StaticValues;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.entity.BaseEntity;
import com.dormerex.shipcustom.entity.CustomEntity;
import com.dormerex.shipcustom.entity.FirstEvent;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.http.UtilHttp;
import com.dormerex.shipcustom.uitls.UtilFile;
import com.dormerex.shipcustom.uitls.UtilPhoto;
import com.dormerex.shipcustom.uitls.UtilString;
import com.dormerex.shipcustom.uitls.UtilToast;
import com.dormerex.shipcustom.view.AimActionBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class CustomActivity extends BaseActivity implements
		View.OnClickListener, AimHttpCallBack, AimActionBar.OnActionBarClickListerner {
	@BindView(id = R.id.custom_info_ab)
	private AimActionBar custom_info_ab;
	@BindView(id = R.id.custom_info_btn)
	private Button custom_info_btn;
	@BindView(id = R.id.custom_touxiang)
	private RoundedImageView custom_touxiang;
	@BindView(id = R.id.custom_name)
	private EditText custom_name;
	@BindView(id = R.id.custom_ship_count)
	private EditText custom_ship_count;
	@BindView(id = R.id.custom_phone)
	private EditText custom_phone;
	@BindView(id = R.id.custom_fax)
	private EditText custom_fax;
	@BindView(id = R.id.custom_link)
	private EditText custom_link;
	@BindView(id = R.id.custom_ship_content)
	private TextView custom_ship_content;
	@BindView(id = R.id.custom_waterage)
	private  ImageView custom_waterage;

	@BindView(id = R.id.custom_business_license)
	private  ImageView custom_business_license;

	@BindView(id = R.id.custom_company_code)
	private  ImageView custom_company_code;

	@BindView(id = R.id.custom_tax_certificate)
	private  ImageView custom_tax_certificate;

	@BindView(id = R.id.custom_opening_accounts)
	private  ImageView custom_opening_accounts;

	/**
	 * Request flags passed to UtilHttp.sendPost and handed back to onParams and onSuccess to tell
	 * the two requests apart.
	 */
	private final int COMPANY = 0;
	private final int COMPANY_EDIT = 2;
	private List<View> shipL;
	/**
	 * Last parsed COMPANY reply; onParams reads its company id for COMPANY_EDIT, so a submit
	 * relies on a prior load.
	 */
	private CustomEntity customEntity;
	/**
	 * One holder per tappable image, in the order added in initData; onClick, onActivityResult and
	 * onParams walk it to find the selected view and the files to upload.
	 */
	private List<ImageHolder> imageList;
	/**
	 * True while the form is in edit mode; it decides whether an image tap opens a picker or the
	 * full-size viewer, and whether the right action bar text submits.
	 */
	private boolean isUpdate = false;
	/**
	 * Set only by the COMPANY reply; setActionBarState will not enter edit mode while it is false.
	 */
	private boolean isSuccess = false;
	private KJBitmap kjBitmap;
	private Gson gson;
	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_custom_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		custom_waterage.setOnClickListener(this);
		custom_business_license.setOnClickListener(this);
		custom_company_code.setOnClickListener(this);
		custom_tax_certificate.setOnClickListener(this);
		custom_opening_accounts.setOnClickListener(this);
		custom_touxiang.setOnClickListener(this);
		custom_info_ab.setOnActionBarClickListerner(this);
		custom_info_btn.setOnClickListener(this);
		custom_ship_content.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// imageList must exist before the first image tap, since onClick's default branch iterates
		// it.
		imageList = new ArrayList<>();
		// The second argument is the form field name the image is uploaded under in onParams.
		addImageList(custom_business_license,"business_card");
		addImageList(custom_company_code,"mechanism");
		addImageList(custom_opening_accounts, "open_account_card");
		addImageList(custom_tax_certificate,"tax_card");
		addImageList(custom_touxiang, "head_pic");
		addImageList(custom_waterage,"transport_card");
		gson = new Gson();
		kjBitmap = new KJBitmap();
		// The reply fills the form through onSuccess and refresh, and sets isSuccess.
		UtilHttp.sendPost(Url.COMPANY_INFO, COMPANY, this);
		custom_info_ab.setOnActionBarClickListerner(this);
	}

	/**
	 * Every holder starts unselected and with no imageFile, so onParams leaves it out until a
	 * picture has been chosen for it.
	 */
	private void addImageList(ImageView view,String key){
		ImageHolder imageHolder = new ImageHolder();
		imageHolder.view = view;
		imageHolder.isSelected = false;
		imageHolder.key = key;
		imageList.add(imageHolder);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.custom_ship_content:
				Intent intent = new Intent(this, CustomShipListActivity.class);
				intent.putExtra("companyId", UtilShare.getInstance().getLoginInfo().getCompany_id());
				startActivity(intent);
				break;
			case R.id.custom_info_btn:
				UtilHttp.sendPost(Url.COMPANY_EDIT, COMPANY_EDIT, this);
				break;
			// The remaining ids are the six image views. In edit mode a tap opens a picker;
			// otherwise it opens the stored URL full size.
			default:
				if(isUpdate) {
					// Only the head picture uses the cropping picker, which is why
					// onActivityResult treats head_pic differently.
					if(v.getId() == R.id.custom_touxiang){
						UtilPhoto.showSelectIcon(this);
					}else{
						UtilPhoto.showSelectIconNoCrop(this);
					}
					// After this loop the tapped view's holder is the only selected one, so a
					// later picker result is applied to the most recently tapped image.
					for(int i = 0;i < imageList.size();i++){
						if(v.getId() == imageList.get(i).view.getId()){
							imageList.get(i).isSelected = true;
						}else{
							imageList.get(i).isSelected = false;
						}
					}
				}else if(v.getTag() != null){
					// The tag holds the image URL set in refresh; before the first successful load
					// it is null and the tap does nothing.
					showActivity(v.getTag().toString());
				}
				break;
		}
	}

	/**
	 * Opens the image viewer only when UtilString.isNotNull accepts the path.
	 */
	private void showActivity(String image_url) {
		if(UtilString.isNotNull(image_url)) {
			Bundle data = new Bundle();
			data.putString("image_path", image_url);
			showActivity(this, ImageDetailsActivity.class, data);
		}
	}

	/**
	 * Copies each field into the form and loads each image URL, storing the same URL as the view's
	 * tag so view mode can open it full size. A null entity leaves the form untouched.
	 */
	private void refresh(CustomEntity customEntity) {
		if (customEntity != null) {
			custom_name.setText(customEntity.getCompany_name());
			// Concatenating with an empty string turns the ship count into text for setText.
			custom_ship_count.setText(customEntity.getShip_num() + "");
			custom_phone.setText(customEntity.getPhone());
			custom_fax.setText(customEntity.getFax());
			custom_link.setText(customEntity.getLink());
			kjBitmap.display(custom_waterage,customEntity.getTransport_card());
			custom_waterage.setTag(customEntity.getTransport_card());
			kjBitmap.display(custom_business_license,customEntity.getBusiness_card());
			custom_business_license.setTag(customEntity.getBusiness_card());
			kjBitmap.display(custom_company_code,customEntity.getMechanism());
			custom_company_code.setTag(customEntity.getMechanism());
			kjBitmap.display(custom_tax_certificate,customEntity.getTax_card());
			custom_tax_certificate.setTag(customEntity.getTax_card());
			kjBitmap.display(custom_opening_accounts,customEntity.getOpen_account_card());
			custom_opening_accounts.setTag(customEntity.getOpen_account_card());
			kjBitmap.display(custom_touxiang,customEntity.getHead_pic());
			custom_touxiang.setTag(customEntity.getHead_pic());
		}
	}

	/**
	 * Enables or disables the five text fields together and adds or removes the edit marker at
	 * their right edge.
	 */
	private void updateCustomState(boolean flg) {
		custom_name.setEnabled(flg);
		custom_ship_count.setEnabled(flg);
		custom_phone.setEnabled(flg);
		custom_fax.setEnabled(flg);
		custom_link.setEnabled(flg);
		if (flg) {
			setRightDrawable(custom_name);
			setRightDrawable(custom_ship_count);
			setRightDrawable(custom_phone);
			setRightDrawable(custom_fax);
			setRightDrawable(custom_link);
		} else {
			custom_name.setCompoundDrawables(null, null, null, null);
			custom_ship_count.setCompoundDrawables(null, null, null, null);
			custom_phone.setCompoundDrawables(null, null, null, null);
			custom_fax.setCompoundDrawables(null, null, null, null);
			custom_link.setCompoundDrawables(null, null, null, null);
		}
	}

	private void setRightDrawable(EditText editText) {
		Drawable drawable = getResources().getDrawable(R.drawable.edit_right);
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		editText.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		// The left button closes the screen; the right text submits while editing and otherwise
		// tries to enter edit mode.
		if (AimActionBar.BUTTON_LEFT == function) {
			finish();
		} else if (AimActionBar.TEXT_RIGHT == function) {
			if (isUpdate) {
				UtilHttp.sendPost(Url.COMPANY_EDIT, COMPANY_EDIT, this);
			} else {
				setActionBarState();
			}
		}
		return false;
	}

	private void setActionBarState() {
		// Worked cases: not editing and loaded (false, true) gives true; editing gives false
		// whatever isSuccess is, which is how a successful submit returns to view mode; never
		// loaded gives false and the toast below.
		isUpdate = !isUpdate && isSuccess;
		updateCustomState(isUpdate);
		if (isUpdate) {
			custom_info_ab.setRightText("提交");
		} else {
			// Leaving edit mode restores the edit label; if loading failed, the user gets a
			// failure toast and stays in view mode.
			if(isSuccess)
			custom_info_ab.setRightText("编辑");
			else
				UtilToast.makeText(this,"获取数据失败,不能提交");
		}
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		HttpParams params = new HttpParams();
		switch (paramFlag) {
			case COMPANY:
				params.put("company_id", UtilShare.getInstance().getLoginInfo().getCompany_id());
				break;
			case COMPANY_EDIT:
				// The id comes from the last loaded entity, not from the login info used for
				// COMPANY.
				params.put("company_id", customEntity.getCompany_id());
				params.put("access-token", StaticValues.ACCESS_TOKEN);
				params.put("fax", custom_fax.getText().toString());
				params.put("link", custom_link.getText().toString());
				params.put("phone", custom_phone.getText().toString());
				params.put("ship_num", custom_ship_count.getText().toString());
				params.put("company_name", custom_name.getText().toString());
				// Only holders with a picked file are uploaded, each under its key; untouched
				// images are left out of the form.
				for (int i = 0; i < imageList.size(); i++) {
					if (imageList.get(i).imageFile != null) {
						params.put(imageList.get(i).key, imageList.get(i).imageFile);
					}
				}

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
		Log.i(TAG, t);
		switch (paraFlag) {
			case COMPANY:
				try {
					// A syntax error is caught below; a null result leaves the form unchanged and
					// isSuccess false.
					customEntity = gson.fromJson(t, CustomEntity.class);
					refresh(customEntity);
					isSuccess = customEntity != null;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					UtilToast.makeText(this, "获取数据失败");
					isSuccess = false;
				}
				break;
			case COMPANY_EDIT:
				try {
					BaseEntity baseEntity = gson.fromJson(t, BaseEntity.class);
					UtilToast.makeText(this, baseEntity.getMsg());
					// Status 1 counts as success: setActionBarState flips isUpdate back to false,
					// and the profile is reloaded so the form and image tags show the server's
					// values.
					if (baseEntity.getStatus() == 1) {
						setActionBarState();
						UtilHttp.sendPost(Url.COMPANY_INFO, COMPANY, this);
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					UtilToast.makeText(this, "数据修改失败");
				}
				break;
		}
		// Posted after every successful reply of either request, including ones whose body failed
		// to parse, since neither catch returns.
		EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
	}

	@Override
	public void onFailure(int errorNo, String strMsg, int paraFlag) {
		// Failures of either request only show the message; isSuccess and isUpdate are left as
		// they were.
		UtilToast.makeText(this, strMsg);
	}

	@Override
	public void onFinish(int paraFlag) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 100: picked from gallery, 101: taken with camera, 102: cropped result
		if (requestCode == 100 && resultCode == RESULT_OK) {

			// Gallery result: head_pic is shown from UtilPhoto.sdcardTempFile, while other images
			// use the file path resolved from the returned URI. The loop stops at the first
			// selected holder.
			for(int i = 0;i < imageList.size();i++){
				if(imageList.get(i).isSelected){
					if(imageList.get(i).key.equals("head_pic")){
						kjBitmap.display(imageList.get(i).view,UtilPhoto.sdcardTempFile.getAbsolutePath());
						imageList.get(i).imageFile = UtilPhoto.sdcardTempFile;
						break;
					}else {
						String imagePath = UtilFile.uri2filePath(this, data.getData());
						kjBitmap.display(imageList.get(i).view, imagePath);
						imageList.get(i).imageFile = new File(imagePath);
						break;
					}
				}
			}
		} else if (requestCode == 101
				&& resultCode == RESULT_OK) {

			// Camera result: head_pic is sent to cropping and gets its file only when the 102
			// result arrives; other images use the captured temp file directly.
			for(int i = 0;i < imageList.size();i++){
				if(imageList.get(i).isSelected){
					if(imageList.get(i).key.equals("head_pic")){
						UtilPhoto.startPhotoZoom(this,Uri.fromFile(UtilPhoto.sdcardTempFile));
						break;
					}else {
						kjBitmap.display(imageList.get(i).view,UtilPhoto.sdcardTempFile.getAbsolutePath());
						imageList.get(i).imageFile = UtilPhoto.sdcardTempFile;
						break;
					}
				}
			}

		}else if(requestCode == 102 && data != null){

			// Every selected holder receives the cropped bitmap; after onClick at most one is
			// selected.
			for(int i = 0;i < imageList.size();i++){
				if(imageList.get(i).isSelected){
					sentPicToNext(data,imageList.get(i));
				}
			}
		}
	}

	/**
	 * Shows the bitmap from the "data" extra, then writes it as JPEG at quality 100 to
	 * UtilPhoto.sdcardTempFile and points the holder's imageFile there, so the next submit uploads
	 * the crop.
	 */
	private void sentPicToNext(Intent picdata,ImageHolder imageHolder) {

		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			if(photo != null){
				imageHolder.view.setImageBitmap(photo);
			}
			ByteArrayOutputStream stream = null;
			BufferedOutputStream outputStream = null;
			FileOutputStream fos = null;
			try {
				stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] photodata = stream.toByteArray();
				//将byte写入硬盘
				fos = new FileOutputStream(UtilPhoto.sdcardTempFile);
				outputStream = new BufferedOutputStream(fos);
				outputStream.write(photodata);

				imageHolder.imageFile = UtilPhoto.sdcardTempFile;

			} catch (Exception e) {
				e.getStackTrace();
			} finally{

				// Each stream is closed in its own try so a failure closing one does not skip the
				// others; closing outputStream flushes its buffered JPEG bytes into fos.
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * Ties an image view to its upload key, its selection state from onClick and the file picked
	 * for it.
	 */
	private class ImageHolder{
		ImageView view;
		boolean isSelected;
		String key;
		File imageFile;
	}
	/**
	 * Pages over the views in shipL, using each view as its own page key, so isViewFromObject is
	 * an identity check.
	 */
	class ShipAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return shipL.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(shipL.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(shipL.get(position));
			return shipL.get(position);
		}

	}
}
