package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for KJFrameForAndroid's KJHttp, written from this app's callers. Each request runs on a
 * background thread over HttpURLConnection; the callbacks run on the main thread. A POST whose
 * params hold a file is sent as multipart/form-data, any other POST as a url-encoded form. No
 * response is cached.
 */
public class KJHttp {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final String BOUNDARY = "----KJHttpBoundary";

    public void get(String url, HttpParams params, HttpCallBack callBack) {
        String query = encode(params);
        request("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, callBack);
    }

    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        // useCache is ignored here, while KJHttp caches the response when it is true.
        request("POST", url, params, null, callBack);
    }

    /** Saves the body of url in storeFilePath; onSuccess is given that path. */
    public void download(String storeFilePath, String url, HttpCallBack callBack) {
        request("GET", url, null, new File(storeFilePath), callBack);
    }

    private void request(final String method, final String url, final HttpParams params, final File store,
                         final HttpCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onPreStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    if (params != null) {
                        writeBody(conn, params);
                    }
                    final int code = conn.getResponseCode();
                    if (code >= 400) {
                        final String error = read(conn.getErrorStream(), new ByteArrayOutputStream(), 0, null, null).toString("UTF-8");
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(code, error);
                                callBack.onFinish();
                            }
                        });
                        return;
                    }
                    // A file is written aside and renamed into place once complete, so that a
                    // reader of the same path never sees it half-written.
                    File part = store == null ? null : File.createTempFile(store.getName(), ".part", store.getParentFile());
                    OutputStream out = store == null ? new ByteArrayOutputStream() : new FileOutputStream(part);
                    read(conn.getInputStream(), out, conn.getContentLengthLong(), main, callBack).close();
                    if (store != null && !part.renameTo(store)) {
                        throw new IOException("cannot move " + part + " to " + store);
                    }
                    final String result = store == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : store.getAbsolutePath();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                            callBack.onFinish();
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(-1, e.toString());
                            callBack.onFinish();
                        }
                    });
                }
            }
        });
    }

    private static <T extends OutputStream> T read(InputStream in, T out, final long count, Handler main,
                                                   final HttpCallBack callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            current += n;
            if (main != null) {
                final long loaded = current;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(count, loaded);
                    }
                });
            }
        }
        if (in != null) {
            in.close();
        }
        return out;
    }

    private static void writeBody(HttpURLConnection conn, HttpParams params) throws IOException {
        conn.setDoOutput(true);
        if (params.fileParams.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(encode(params).getBytes("UTF-8"));
            return;
        }
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            read(new FileInputStream(entry.getValue()), out, 0, null, null);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static String encode(HttpParams params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
