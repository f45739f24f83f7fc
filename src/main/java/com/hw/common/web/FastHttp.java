/*
 * Runs a GET request on a new daemon thread and posts the resulting ResponseEntity to the main
 * thread. There the callback's stop is checked before callBack runs.
 */
package com.hw.common.web;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程发起GET请求，结果在主线程回调
 */
public class FastHttp {

    public static void ajaxGet(final String url, final AjaxCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ResponseEntity entity = get(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stop is asked on the main thread just before delivery, so a caller can
                        // turn down a result that arrives late.
                        if (!callBack.stop()) {
                            callBack.callBack(entity);
                        }
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static ResponseEntity get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each take up to 10 seconds before an exception ends the
            // request with status -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // Codes of 400 and above read the error stream, which may be null, and a null stream
            // gives empty content.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            // Only 200 maps to 0; 404 stays 404 and 204 stays 204. The body is always decoded as
            // UTF-8.
            return new ResponseEntity(url, code == HttpURLConnection.HTTP_OK ? 0 : code, out.toString("UTF-8"));
        } catch (Exception e) {
            return new ResponseEntity(url, -1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
