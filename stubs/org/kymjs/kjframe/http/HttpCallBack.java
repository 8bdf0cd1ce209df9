package org.kymjs.kjframe.http;

/**
 * Stand-in for KJFrameForAndroid's HttpCallBack. KJHttp calls each method on the main thread.
 */
public abstract class HttpCallBack {
    public void onPreStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
