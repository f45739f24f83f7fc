// Replacement for com.yolanda.nohttp.download.DownloadQueue (NoHttp 1.0.x), written for this project: downloads on worker threads.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadQueue {

    private final ExecutorService pool;

    public DownloadQueue(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NoHttp-download");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** An existing file is kept as it is unless isDeleteOld was given. */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.what = what;
        request.listener = listener;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response;
                // A partial file is never resumed, because NoHttp.createDownloadRequest drops
                // isRange; NoHttp itself can continue such a file with a range request.
                if (request.file.exists() && !request.deleteOld) {
                    response = null;
                } else {
                    request.file.delete();
                    response = request.execute();
                }
                DownloadRequest.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null || response.isSucceed()) {
                            listener.onFinish(what, request.file.getAbsolutePath());
                        } else {
                            request.file.delete();
                            listener.onDownloadError(what, response.getException());
                        }
                    }
                });
            }
        });
    }
}
