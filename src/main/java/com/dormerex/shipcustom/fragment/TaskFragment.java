/*
 * Hosts three child list fragments under R.id.tenders_list_content and swaps between them with
 * three tab labels. switchFragment detaches the current child and attaches or adds the new one,
 * all in one transaction. ensureTransaction opens that transaction lazily, and commitTransactions
 * commits it and clears it. Children are looked up by tag ("all", "already", "finished") in the
 * child FragmentManager, so each one is created once and then reused.
 */
package com.dormerex.shipcustom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseFragment;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.activity.LoginActivity;
import com.dormerex.shipcustom.app.UtilShare;
import com.dormerex.shipcustom.http.AimHttpCallBack;
import com.dormerex.shipcustom.listview.AimUpDownListView;
import com.dormerex.shipcustom.listview.OnLoadMoreListener;
import com.dormerex.shipcustom.listview.OnPullRefreshListener;
import com.dormerex.shipcustom.view.AimActionBar;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/** 
 * 任务列表  
 * 
 */
public class TaskFragment extends BaseFragment implements AimHttpCallBack, OnLoadMoreListener, OnPullRefreshListener, View.OnClickListener {

	@BindView(id = R.id.tenders_ab)
	private AimActionBar tenders_ab;// 标题栏
	@BindView(id = R.id.tenders_all_tv)
	private TextView tenders_all_tv;// 全部 
	@BindView(id = R.id.tenders_already_tv)
	private TextView tenders_already_tv;// 已确认
	@BindView(id = R.id.tenders_finished_tv)
	private TextView tenders_finished_tv;// 完成

	private FragmentManager mFragmentManager;
	/**
	 * Holds the open transaction between ensureTransaction and commitTransactions, and null
	 * otherwise; mCurrentFragmentTag names the attached child and is null before the first switch.
	 */
	private FragmentTransaction mFragmentTransaction;
	private String mCurrentFragmentTag = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_tenders;
	}

	@Override
	public void init() {
		initView();
		// Shows the all list first; initView must set mFragmentManager before this call.
		switchFragment("all");
	}

	private void initView() {
		// Uses the child manager, so the tab fragments live inside this fragment and not in the
		// activity.
		mFragmentManager = getChildFragmentManager();
		tenders_ab.setLeftBackground(null);
		tenders_all_tv.setOnClickListener(this);
		tenders_already_tv.setOnClickListener(this);
		tenders_finished_tv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A company_id of 0 sends the user to LoginActivity, and no tab switch happens.
		if (UtilShare.getInstance().getLoginInfo().getCompany_id()==0){
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
		}else {
			switch (v.getId()) {
				case R.id.tenders_all_tv:
					// clearSelection greys all three labels, and then the tapped one is
					// highlighted.
					clearSelection();
					tenders_all_tv.setTextColor(Color.parseColor("#BBD8F1"));
					switchFragment("all");
					break;
				case R.id.tenders_already_tv:
					clearSelection();
					tenders_already_tv.setTextColor(Color.parseColor("#BBD8F1"));
					switchFragment("already");
					break;
				case R.id.tenders_finished_tv:
					clearSelection();
					tenders_finished_tv.setTextColor(Color.parseColor("#BBD8F1"));
					switchFragment("finished");
					break;
			}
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

	@Override
	public void onPullDownRefresh(AimUpDownListView aimUpDownListView) {

	}

	@Override
	public void onLoadMore(AimUpDownListView aimUpDownListView) {

	}

	protected FragmentTransaction ensureTransaction() {
		if (mFragmentTransaction == null) {
			// The fade transition is set once per new transaction and applies to every detach and
			// attach queued in it.
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		return mFragmentTransaction;
	}

	protected void attachFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			// A detached child keeps its state in the manager and only needs attach; a child never
			// added is added with its tag so getFragment can find it later; an attached child is
			// left alone.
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
		// Nothing is committed when no step was queued; clearing the field afterwards makes the
		// next switch open a new transaction, since a transaction can be committed only once.
		if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
			mFragmentTransaction.commit();
			mFragmentTransaction = null;
		}
	}
	
	private Fragment getFragment(String tag) {
		Fragment f = mFragmentManager.findFragmentByTag(tag);
		// An unknown tag returns null, which attachFragment and detachFragment ignore.
		if (f == null) {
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
		// Tapping the current tab does nothing. From all to already, all is detached, already is
		// added on first use, and both steps commit together; going back to all then only attaches
		// it.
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
		tenders_all_tv.setTextColor(Color.parseColor("#888888"));
		tenders_finished_tv.setTextColor(Color.parseColor("#888888"));
		tenders_already_tv.setTextColor(Color.parseColor("#888888"));
	}
}
