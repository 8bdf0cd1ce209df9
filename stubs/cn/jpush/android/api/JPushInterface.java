/*
 * Calls only store their argument statically; unlike JPush, init registers nothing and setAlias
 * never calls its callback.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service's JPushInterface: it keeps what the app gives it and
 * sends nothing; the broadcasts it names reach MyJPushReceiver from whoever sends them.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static boolean debugMode;
    public static Context context;
    public static String alias;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        JPushInterface.context = context;
    }

    public static void setAlias(Context context, String alias, Object callback) {
        JPushInterface.alias = alias;
    }
}
