/*
 * Shows short toasts with one call; it must run on a thread with a Looper.
 */
package com.dormerex.shipcustom.uitls;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {

	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
