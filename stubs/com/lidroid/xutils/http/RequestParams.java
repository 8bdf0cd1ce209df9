package com.lidroid.xutils.http;

import org.kymjs.kjframe.http.HttpParams;

import java.io.File;

/** Stand-in for xUtils 2's RequestParams: the body fields and files of a request. */
public class RequestParams {
    public final HttpParams params = new HttpParams();

    public void addBodyParameter(String name, String value) {
        params.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        params.put(name, file);
    }
}
