/*
 * Hosts the main screen as a FragmentTabHost whose tabs are built from three parallel arrays in
 * ConfigApp.MainConfig: fragment classes, icons and titles. onCreate checks for an app update,
 * starts JPush with the stored company id as alias, keeps a static reference to itself, then
 * builds the tabs. Each tab's title is also its tag. The label TextViews collected while building
 * are recoloured on every tab change so that only the selected one is highlighted. A company id of
 * 0 on tab change opens the login screen instead, and the back key needs two presses to end the
 * process.
 */
package com.dormerex.shipcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.app.ConfigApp;
import com.dormerex.shipcustom.app.Url;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.uitls.Exit;
import com.dormerex.shipcustom.uitls.UtilUpdateApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class MainActivity extends FragmentActivity implements AimHttpCallBack {
	private static final int UPDATE = 0x000093;

	/**
	 * Set to the running activity in onCreate so other code can reach it statically; nothing here
	 * clears it.
	 */
	public static MainActivity instance;

	// 定义FragmentTabHost对象
	private FragmentTabHost mTabHost;
	private Gson gson;

	// 定义数组来存放Fragment界面
	private Class fragmentArray[] = ConfigApp.MainConfig.fragmentArray;

	// 定义数组来存放按钮图片
	private int mImageViewArray[] = ConfigApp.MainConfig.iconArray;

	// Tab选项卡的文字
	private String mTextviewArray[] = ConfigApp.MainConfig.titleArray;

	/**
	 * Tab label views in tab order, filled by getTabItemView and scanned by the tab-change
	 * listener to set colours.
	 */
	private List<TextView> lText;

	Exit exit = new Exit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		gson = new Gson();
		UtilUpdateApp updateApp = new UtilUpdateApp(this, Url.BANBEN_UPDATE);

		updateApp.checkedUpdate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// The alias is the stored company id as text, so push messages can be addressed to the
		// logged-in company.
		JPushInterface.setAlias(this, UtilShare.getInstance().getLoginInfo().getCompany_id() + "", null);
		instance = this;
		// initData must run before initView because getTabItemView adds each label to lText during
		// tab setup.
		initData();
		initView();
	}

	private void initView() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		setupTabView();
	}

	private void initData() {
		lText = new ArrayList<TextView>();
	}

	private void setupTabView() {
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		// The tab count comes from fragmentArray, so the icon and title arrays must be at least as
		// long, and entries at the same index describe one tab.
		int count = fragmentArray.length;

		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			// 将Tab按钮Fragment,包含我们定义的Fragment界面
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Company id 0 counts as not logged in: the login screen is started and the label
				// colours are left unchanged.
				if (UtilShare.getInstance().getLoginInfo().getCompany_id() == 0) {
					Intent intentCustom = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intentCustom);
				} else {
					for (int i = 0; i < lText.size(); i++) {
						// Matching works because each tab's tag and its label text are both
						// mTextviewArray[i]; duplicate titles would highlight every matching
						// label.
						if (lText.get(i).getText().toString().equals(tabId)) {
							lText.get(i).setTextColor(MainActivity.this.getResources().getColor(R.color.main_blue));
						} else {
							lText.get(i).setTextColor(MainActivity.this.getResources().getColor(R.color.gray5));
						}
					}
				}

			}

		});
	}

	/**
	 * 
	 * 给Tab按钮设置图标和文字
	 */
	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.main_tab_bottom, null);

		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		iv_icon.setImageResource(mImageViewArray[index]);

		TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon);
		tv_icon.setText(mTextviewArray[index]);
		// Only the first tab starts highlighted, because the host shows the tab at index 0 first.
		if (index == 0) {
			tv_icon.setTextColor(MainActivity.this.getResources().getColor(R.color.main_blue));
		}

		lText.add(tv_icon);
		return view;
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		// MainActivity supplies no request parameters, and all the callbacks below are empty.
		return null;
	}

	@Override
	public void onStart(int paramFlag) {

	}

	@Override
	public void onLoading(long count, long current, int paraFlag) {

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press shows a hint and calls exit.doExitInOneSecond(). A later press
			// while exit.isExit() is true ends the process with System.exit(1). Returning true
			// stops the default back handling from finishing the activity.
			if (exit.isExit()) {
				System.exit(1);
			} else {
				Toast.makeText(getApplicationContext(), "连按两下退出", Toast.LENGTH_SHORT).show();
				exit.doExitInOneSecond();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
