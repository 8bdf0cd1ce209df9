/*
 * The method argument is ignored and every request is posted, unlike xUtils, which sends with the
 * given HTTP method.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Stand-in for xUtils 2's HttpUtils: send posts the params (multipart when they hold a file)
 * through the KJHttp stand-in, which runs it off the main thread and answers on it.
 */
public class HttpUtils {

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        new KJHttp().post(url, params.params, false, new HttpCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String t) {
                callBack.onSuccess(new ResponseInfo<T>((T) t));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                callBack.onFailure(new HttpException(errorNo, strMsg), strMsg);
            }
        });
    }
}
