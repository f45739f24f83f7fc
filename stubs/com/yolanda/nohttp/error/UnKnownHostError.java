// Replacement for com.yolanda.nohttp.error.UnKnownHostError (NoHttp 1.0.x), written for this project: the host name could not be resolved.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
