// Replacement for com.aliyun.mbaas.oss.storage.OSSFile (Aliyun OSS Android SDK) written for this project: signed PUT/GET of an object on a worker thread.
package com.aliyun.mbaas.oss.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.aliyun.mbaas.oss.callback.GetFileCallback;
import com.aliyun.mbaas.oss.callback.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Each upload or download starts a new thread with one HttpURLConnection. open() stamps it with a
 * fresh Date and signs it, check() requires a 2xx code, and the callback then runs on the main
 * thread through post().
 */
public class OSSFile extends OSSData {

    private String uploadPath;
    private String contentType;
    private boolean checkMd5;

    public OSSFile(OSSBucket bucket, String objectKey) {
        super(bucket, objectKey);
    }

    public void setUploadFilePath(String localPath, String contentType) {
        this.uploadPath = localPath;
        this.contentType = contentType;
    }

    public void enableUploadCheckMd5sum() {
        checkMd5 = true;
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole file is read into memory and sent in one request; there is no
                    // multipart or resumable upload.
                    byte[] data = copy(new FileInputStream(uploadPath), new ByteArrayOutputStream()).toByteArray();
                    // When the MD5 check is off, the empty string leaves out the Content-MD5
                    // header and is signed as empty.
                    String md5 = checkMd5 ? Base64.encodeToString(MessageDigest.getInstance("MD5").digest(data), Base64.NO_WRAP) : "";
                    HttpURLConnection conn = open("PUT", md5, contentType);
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(data.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    check(conn);
                    conn.disconnect();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(key);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(key, e);
                        }
                    });
                }
            }
        }).start();
    }

    public void downloadToInBackground(final String localPath, final GetFileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open("GET", "", "");
                    check(conn);
                    new File(localPath).getAbsoluteFile().getParentFile().mkdirs();
                    copy(conn.getInputStream(), new FileOutputStream(localPath));
                    conn.disconnect();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(key, localPath);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(key, e);
                        }
                    });
                }
            }
        }).start();
    }

    private HttpURLConnection open(String method, String md5, String type) throws IOException {
        String date = httpDate();
        HttpURLConnection conn = (HttpURLConnection) new URL(url()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Date", date);
        if (type.length() > 0) {
            conn.setRequestProperty("Content-Type", type);
        }
        if (md5.length() > 0) {
            conn.setRequestProperty("Content-MD5", md5);
        }
        conn.setRequestProperty("Authorization", sign(method, md5, type, date));
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("OSS HTTP " + conn.getResponseCode());
        }
    }

    private static <T extends OutputStream> T copy(InputStream in, T out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return out;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
