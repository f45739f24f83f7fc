// Replacement for com.yolanda.nohttp.error.TimeoutError (NoHttp 1.0.x), written for this project: connect or read timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
