// Replacement for com.yolanda.nohttp.error.ServerError (NoHttp 1.0.x), written for this project: the server broke off the exchange or answered a download with an error status.
package com.yolanda.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
