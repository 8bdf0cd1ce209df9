/*
 * Receives JPush broadcasts, logs each action, prints custom messages and notification arrivals,
 * and opens MessegeActivity when the user taps a notification.
 */
package com.dormerex.shipcustom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class MyJPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.i("shuchu", "onReceive - " + intent.getAction());
		// Registration-id broadcasts are matched, but nothing is done with them.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("用户点击打开了通知");

			Intent i = new Intent(context, MessegeActivity.class);
			// A receiver's context has no activity task, so Android requires this flag to start an
			// activity from it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 没有这条语句，程序会崩
			context.startActivity(i);
		} else {
			Log.i("shuchu", "Unhandled intent - " + intent.getAction());
		}
	}
}
