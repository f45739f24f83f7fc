// Replacement for com.yolanda.nohttp.error.URLError (NoHttp 1.0.x), written for this project: the URL is malformed.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
