/*
 * Runs the update in three asynchronous steps: checkedUpdate fetches the version JSON, a higher
 * version_code opens the update dialog, and the dialog's update button starts the download. The
 * same context builds both dialogs, so it must be an Activity that is still showing when the
 * answer arrives. A malformed answer or missing package info is only logged, and a failed download
 * only shows a toast.
 */
package com.dormerex.shipcustom.uitls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.File;

/**
 * Asks the server for the current version ({"version_code", "version_name", "url"}); when its
 * version code is above the app's own, offers it in a dialog, downloads it with a progress dialog
 * and hands the package to the installer.
 */
public class UtilUpdateApp {
	private Context context;
	private String url;

	public UtilUpdateApp(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void checkedUpdate() {
		// The check sends no params, and only onSuccess is overridden, so a failed check shows
		// nothing.
		new KJHttp().get(url, new HttpParams(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject version = new JSONObject(t);
					// The installed versionCode must be strictly lower than the server's. Example:
					// installed 7 and server 8 shows the dialog; server 7 does not.
					int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (version.getInt("version_code") > versionCode) {
						showUpdateDialog(version.getString("version_name"), version.getString("url"));
					}
				} catch (JSONException | PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showUpdateDialog(String versionName, final String apkUrl) {
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage("发现新版本 " + versionName + "，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(apkUrl);
					}
				}).setNegativeButton("取消", null).show();
	}

	private void download(String apkUrl) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		progressDialog.show();
		// A fixed name in the external cache, so each download replaces the previous package.
		final File apk = new File(context.getExternalCacheDir(), "update.apk");
		new KJHttp().download(apk.getAbsolutePath(), apkUrl, new HttpCallBack() {
			@Override
			public void onLoading(long count, long current) {
				// Sizes are cast to int for the dialog, so the bar is exact only while they fit in
				// an int.
				progressDialog.setMax((int) count);
				progressDialog.setProgress((int) current);
			}

			@Override
			public void onSuccess(String t) {
				progressDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start even when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				progressDialog.dismiss();
				UtilToast.makeText(context, strMsg);
			}
		});
	}
}
