/*
 * Bills screen with two tabs, unconfirmed and confirmed. Each tab text is a click-bound widget. A
 * click greys both texts, highlights the clicked one and puts a new fragment for that tab into the
 * list container. initWidget sends a click to the unconfirmed tab, so the screen opens on it.
 */
package com.dormerex.shipcustom.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dormerex.shipcustom.BaseActivity;
import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.fragment.BillsAlreadyFragment;
import com.dormerex.shipcustom.fragment.BillsNotFragment;
import com.dormerex.shipcustom.view.AimActionBar;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的账单：未确认 / 已确认
 */
public class BillsActivity extends BaseActivity implements AimActionBar.OnActionBarClickListerner {
	@BindView(id = R.id.messege_ab)
	private AimActionBar messege_ab;
	@BindView(id = R.id.bills_not_tv, click = true)
	private TextView bills_not_tv;
	@BindView(id = R.id.bills_already_tv, click = true)
	private TextView bills_already_tv;

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_bills);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		messege_ab.setOnActionBarClickListerner(this);
		// Opens on the unconfirmed tab through the same click path, which also sets both tab
		// colours.
		widgetClick(bills_not_tv);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		bills_not_tv.setTextColor(Color.parseColor("#888888"));
		bills_already_tv.setTextColor(Color.parseColor("#888888"));
		((TextView) v).setTextColor(Color.parseColor("#BBD8F1"));
		getSupportFragmentManager().beginTransaction().replace(R.id.bills_list_content,
				v == bills_not_tv ? new BillsNotFragment() : new BillsAlreadyFragment()).commit();
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		if (AimActionBar.BUTTON_LEFT == function) {
			finish();
		}
		// Only the back button is handled, and it closes the screen.
		return false;
	}
}
