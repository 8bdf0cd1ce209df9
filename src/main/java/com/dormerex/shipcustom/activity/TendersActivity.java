/*
 * Hosts three tender list tabs (all, already bid, finished) above one content area. A tab click
 * greys all labels, highlights the clicked one and calls switchFragment, which detaches the shown
 * fragment and attaches the chosen one in a single transaction. Fragments are looked up by tag in
 * the fragment manager and created only when absent, so detached ones are reused. The HTTP
 * callbacks do nothing.
 */
package com.dormerex.shipcustom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.fragment.TendersAllFragment;
import com.dormerex.shipcustom.fragment.TendersAlreadyFragment;
import com.dormerex.shipcustom.fragment.TendersFinishedFragment;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.view.AimActionBar;

import org.kymjs.kjframe.http.HttpParams;

public class TendersActivity extends FragmentActivity implements View.OnClickListener, AimHttpCallBack,
		AimActionBar.OnActionBarClickListerner {
	/**
	 * Pending transaction shared by the attach and detach helpers; it is null when nothing is
	 * pending.
	 */
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager;

	private TextView tenders_all_tv;
	private TextView tenders_already_tv;
	private TextView tenders_finished_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tenders);
		initView();
		switchFragment("all");
	}

	private void initView() {
		mFragmentManager = getSupportFragmentManager();
		// 获取控件
		tenders_all_tv = (TextView) findViewById(R.id.tenders_all_tv);
		tenders_already_tv = (TextView) findViewById(R.id.tenders_already_tv);
		tenders_finished_tv = (TextView) findViewById(R.id.tenders_finished_tv);
		// 设置监听
		tenders_all_tv.setOnClickListener(this);
		tenders_already_tv.setOnClickListener(this);
		tenders_finished_tv.setOnClickListener(this);
		((AimActionBar) findViewById(R.id.tenders_ab)).setOnActionBarClickListerner(this);
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		if (AimActionBar.BUTTON_LEFT == function) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tenders_all_tv:
			// 1 清除选中状态
			clearSelection();
			// 2设置高亮
			tenders_all_tv.setTextColor(Color.parseColor("#BBD8F1"));
			// 3.切换面板
			switchFragment("all");
			break;

		case R.id.tenders_already_tv:
			// 1 清除选中状态
			clearSelection();
			// 2设置高亮
			tenders_already_tv.setTextColor(Color.parseColor("#BBD8F1"));
			// 3.切换面板
			switchFragment("already");
			break;

		case R.id.tenders_finished_tv:
			// 1 清除选中状态
			clearSelection();
			// 2设置高亮
			tenders_finished_tv.setTextColor(Color.parseColor("#BBD8F1"));
			// 3.切换面板
			switchFragment("finished");
			break;

		default:
			break;
		}
	}

	@Override
	public HttpParams onParams(int paramFlag) {
		return null;
	}

	@Override
	public void onStart(int paramFlag) {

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
	public void onLoading(long count, long current, int paraFlag) {

	}

	/**
	 * Creates the transaction only when none is pending and gives it a fade, so the detach and the
	 * attach of one switch share it and commit together.
	 */
	protected FragmentTransaction ensureTransaction() {
		if (mFragmentTransaction == null) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}

		return mFragmentTransaction;
	}

	protected void attachFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			// A detached fragment is reattached and keeps its instance; one never added is added
			// under its tag so findFragmentByTag finds it next time; one already attached is left
			// alone.
			if (f.isDetached()) {
				ensureTransaction();
				mFragmentTransaction.attach(f);
			} else if (!f.isAdded()) {
				ensureTransaction();
				mFragmentTransaction.add(layout, f, tag);
			}
		}
	}

	protected void detachFragment(Fragment f) {
		if (f != null && !f.isDetached()) {
			ensureTransaction();
			mFragmentTransaction.detach(f);
		}
	}

	protected void commitTransactions() {
		// Clearing the field after the commit makes the next switch start a new transaction, since
		// a committed one cannot be reused.
		if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
			mFragmentTransaction.commit();
			mFragmentTransaction = null;
		}
	}

	/**
	 * Tag of the tab now shown; it stays null until the first switch, so that first call detaches
	 * nothing.
	 */
	private String mCurrentFragmentTag = null;

	private Fragment getFragment(String tag) {
		Fragment f = mFragmentManager.findFragmentByTag(tag);

		if (f == null) {
			// Any tag other than these three gives null, which attachFragment ignores.
			if (TextUtils.equals("all", tag)) {
				f = new TendersAllFragment();
			} else if (TextUtils.equals("already", tag)) {
				f = new TendersAlreadyFragment();
			} else if (TextUtils.equals("finished", tag)) {
				f = new TendersFinishedFragment();
			}
		}

		return f;
	}

	private void switchFragment(String tag) {
		// Choosing the tab already shown does nothing, so a repeated click does not rebuild its
		// fragment.
		if (!TextUtils.equals(mCurrentFragmentTag, tag)) {
			if (mCurrentFragmentTag != null) {
				detachFragment(getFragment(mCurrentFragmentTag));
			}
			attachFragment(R.id.tenders_list_content, getFragment(tag), tag);
			mCurrentFragmentTag = tag;

			commitTransactions();
		}
	}

	private void clearSelection() {
		// Resets all three labels to grey; onClick then highlights only the chosen one.
		tenders_all_tv.setTextColor(Color.parseColor("#888888"));
		tenders_finished_tv.setTextColor(Color.parseColor("#888888"));
		tenders_already_tv.setTextColor(Color.parseColor("#888888"));
	}
}
