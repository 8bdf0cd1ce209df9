/*
 * Sends GET and POST requests through KJHttp for screens that implement AimHttpCallBack. Each call
 * first asks the callback for the params of that flag. It then wraps the callback in an
 * HttpCallBack that passes every KJHttp event on with the same flag, so one screen can route
 * several requests by flag.
 */
package com.dormerex.shipcustom.http;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

public class UtilHttp {

	public static void sendPost(String url, int flag, AimHttpCallBack callBack) {
		new KJHttp().post(url, callBack.onParams(flag), false, toHttpCallBack(flag, callBack));
	}

	public static void sendGet(String url, int flag, AimHttpCallBack callBack) {
		new KJHttp().get(url, callBack.onParams(flag), toHttpCallBack(flag, callBack));
	}

	/**
	 * The flag is captured for each request, so requests that overlap on one callback each report
	 * their own flag.
	 */
	private static HttpCallBack toHttpCallBack(final int flag, final AimHttpCallBack callBack) {
		return new HttpCallBack() {
			@Override
			public void onPreStart() {
				callBack.onStart(flag);
			}

			@Override
			public void onLoading(long count, long current) {
				callBack.onLoading(count, current, flag);
			}

			@Override
			public void onSuccess(String t) {
				callBack.onSuccess(t, flag);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				callBack.onFailure(errorNo, strMsg, flag);
			}

			@Override
			public void onFinish() {
				callBack.onFinish(flag);
			}
		};
	}
}
