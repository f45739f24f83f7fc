// Replacement for com.yolanda.nohttp.download.DownloadRequest (NoHttp 1.0.x), written for this project: a GET whose body is written to a file.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadRequest extends Request<String> {

    final File file;
    final boolean deleteOld;
    int what;
    DownloadListener listener;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        file = new File(fileFolder, fileName);
        deleteOld = isDeleteOld;
    }

    /** Writes a 2xx body to the file, reporting start and progress; answers the file's path. */
    @Override
    protected Object readBody(final Headers headers, InputStream in, final long length, String charset) throws Exception {
        if (headers.getResponseCode() / 100 != 2 || in == null) {
            throw new ServerError("下载失败, HTTP " + headers.getResponseCode());
        }
        post(new Runnable() {
            @Override
            public void run() {
                // isResume is always false and rangeSize always 0, as no range request is ever
                // made, unlike NoHttp's resumable downloads.
                listener.onStart(what, false, 0, headers, length);
            }
        });
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long count = 0;
            int last = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                count += n;
                final int progress = length > 0 ? (int) (count * 100 / length) : 0;
                if (progress > last) {
                    last = progress;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(what, progress, length);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file.getAbsolutePath();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
