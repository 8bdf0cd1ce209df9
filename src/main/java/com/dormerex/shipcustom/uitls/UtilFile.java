/*
 * Turns a picture uri into a file path: a file uri gives its path directly, and any other uri is
 * queried for the MediaStore DATA column, whose first row is returned.
 */
package com.dormerex.shipcustom.uitls;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UtilFile {

	/** The file path of a file:// uri, or of a gallery content:// uri. */
	public static String uri2filePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}
}
