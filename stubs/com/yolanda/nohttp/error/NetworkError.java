// Replacement for com.yolanda.nohttp.error.NetworkError (NoHttp 1.0.x), written for this project: no connection could be made.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
