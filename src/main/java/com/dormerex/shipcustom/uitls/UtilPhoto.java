/*
 * Starts picture picking for forms. Each time, showSelect creates a new temporary file path under
 * external storage and shows a two-item dialog. The camera writes into that file; the gallery,
 * when crop is on, also writes a square crop into it. startPhotoZoom sends a chosen uri to the
 * crop activity and asks for the picture back as data. The temporary file is a static field shared
 * by all callers, so a result must be handled before the next pick replaces it.
 */
package com.dormerex.shipcustom.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture picking for the forms. Results come back to the activity's onActivityResult as request
 * 100 (gallery), 101 (camera, the photo in sdcardTempFile) and 102 (crop, the picture in the
 * "data" extra).
 */
public class UtilPhoto {
	public static File sdcardTempFile;

	/** Camera or gallery; the gallery crops the picked picture into sdcardTempFile. */
	public static void showSelectIcon(Activity activity) {
		showSelect(activity, true);
	}

	/** Camera or gallery; the gallery answers with the picked picture's uri. */
	public static void showSelectIconNoCrop(Activity activity) {
		showSelect(activity, false);
	}

	private static void showSelect(final Activity activity, final boolean crop) {
		// The time in milliseconds gives each pick a new file name, so an older photo is not
		// overwritten.
		sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "photo_" + System.currentTimeMillis() + ".jpg");
		new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes to sdcardTempFile, so the picture for request 101 is read
					// from that file and not from the result intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
					activity.startActivityForResult(intent, 101);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					if (crop) {
						putCropExtras(intent);
						intent.putExtra("output", Uri.fromFile(sdcardTempFile));
					}
					activity.startActivityForResult(intent, 100);
				}
			}
		}).show();
	}

	public static void startPhotoZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		putCropExtras(intent);
		// return-data asks the crop to send the picture itself in the result instead of writing it
		// to a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 102);
	}

	private static void putCropExtras(Intent intent) {
		intent.putExtra("crop", "true");
		// An aspect of 1:1 and an output of 300 by 300 make every crop a square 300 pixels wide.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
	}
}
