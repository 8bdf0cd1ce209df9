/*
 * The reset runs on the Looper of the thread that calls doExitInOneSecond, normally the main
 * thread. A second call does not cancel the reset posted by an earlier one.
 */
package com.dormerex.shipcustom.uitls;

import android.os.Handler;

/** Back pressed twice within one second leaves: the first press arms isExit for a second. */
public class Exit {
	private boolean isExit = false;

	public boolean isExit() {
		return isExit;
	}

	public void doExitInOneSecond() {
		isExit = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isExit = false;
			}
		}, 1000);
	}
}
