// Replacement for com.yolanda.nohttp.rest.RequestQueue (NoHttp 1.0.x), written for this project: worker threads run the requests, callbacks go to the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private final ExecutorService pool;
    private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<Request<?>>());

    public RequestQueue(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NoHttp");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** onStart, then onSucceed (any HTTP answer) or onFailed (transport error), then onFinish; a canceled request gets nothing more. */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                if (request.canceled) {
                    pending.remove(request);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = request.execute();
                pending.remove(request);
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (request.canceled) {
                                return;
                            }
                            if (response.isSucceed()) {
                                listener.onSucceed(what, response);
                            } else {
                                // The tag argument is always null in this stub, whereas NoHttp
                                // passes the tag set on the request.
                                listener.onFailed(what, request.url, null, response.getException(), response.getHeaders().getResponseCode(), response.networkMillis);
                            }
                        } finally {
                            listener.onFinish(what);
                        }
                    }
                });
            }
        });
    }

    /** No request carries a sign here, so none matches. */
    public void cancelBySign(Object sign) {
    }

    public void cancelAll() {
        synchronized (pending) {
            for (Request<?> request : pending) {
                request.canceled = true;
            }
        }
    }

    public void stop() {
        cancelAll();
        pool.shutdown();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
