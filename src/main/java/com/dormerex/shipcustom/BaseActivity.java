/*
 * Base screen for the app's activities: it keeps a layout inflater and a class-name log tag, and
 * drops the window title bar.
 */
package com.dormerex.shipcustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import org.kymjs.kjframe.KJActivity;

public class BaseActivity extends KJActivity {
	protected LayoutInflater inflater;
	protected String TAG = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it is ready for any code run inside it, while TAG
		// stays null until that call returns.
		inflater = LayoutInflater.from(this);
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
	}
	@Override
	public void setRootView() {
		// Android requires this before setContentView, so subclasses call super.setRootView()
		// first and then set their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
