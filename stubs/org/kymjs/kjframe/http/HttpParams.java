package org.kymjs.kjframe.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for KJFrameForAndroid's HttpParams: the text and file fields of one request. A null
 * text value is left out.
 */
public class HttpParams {
    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    @Override
    public String toString() {
        return urlParams.toString();
    }
}
