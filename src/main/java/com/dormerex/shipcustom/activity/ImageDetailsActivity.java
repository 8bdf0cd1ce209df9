/*
 * Full-screen viewer for the picture whose path or URL arrives in the "image_path" extra. KJBitmap
 * loads it into the bound image view in initData. Tapping the image, the only click-bound view,
 * closes the screen.
 */
package com.dormerex.shipcustom.activity;

import android.view.View;
import android.widget.ImageView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;

/**
 * 查看证件大图，点击关闭
 */
public class ImageDetailsActivity extends BaseActivity {
	@BindView(id = R.id.zoom_image_view, click = true)
	private ImageView zoom_image_view;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_image_details);
	}

	@Override
	public void initData() {
		super.initData();
		new KJBitmap().display(zoom_image_view, getIntent().getStringExtra("image_path"));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		finish();
	}
}
