/*
 * Implementations tell requests apart only by the flag, so one screen can run several requests
 * through one callback if each request gets its own flag. onParams is asked for the request's
 * params before the request starts.
 */
package com.dormerex.shipcustom.http;

import org.kymjs.kjframe.http.HttpParams;

/**
 * A screen's side of UtilHttp: the params of the request marked paramFlag, then its callbacks on
 * the main thread, each with the same flag.
 */
public interface AimHttpCallBack {
	HttpParams onParams(int paramFlag);

	void onStart(int paramFlag);

	void onLoading(long count, long current, int paraFlag);

	void onSuccess(String t, int paraFlag);

	void onFailure(int errorNo, String strMsg, int paraFlag);

	void onFinish(int paraFlag);
}
