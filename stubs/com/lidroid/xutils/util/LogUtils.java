package com.lidroid.xutils.util;

import android.util.Log;

/** Stand-in for xUtils 2's LogUtils. */
public class LogUtils {

    public static void i(String content) {
        // Always logs under the fixed tag xUtils, while xUtils' LogUtils can be switched off and
        // builds the tag from the caller.
        Log.i("xUtils", content);
    }
}
