// Replacement for com.yolanda.nohttp.rest.Response (NoHttp 1.0.x), written for this project: the outcome of one request.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

public class Response<T> {

    private final RequestMethod method;
    private final Headers headers;
    private final T result;
    private final Exception exception;
    final long networkMillis;

    Response(RequestMethod method, int responseCode, T result, Exception exception, long networkMillis) {
        this.method = method;
        this.headers = new Headers(responseCode);
        this.result = result;
        this.exception = exception;
        this.networkMillis = networkMillis;
    }

    /** The body; null when the request failed. */
    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    /** True when the server answered, whatever the HTTP status. */
    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
