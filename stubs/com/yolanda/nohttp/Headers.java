// Replacement for com.yolanda.nohttp.Headers (NoHttp 1.0.x), written for this project: the status of a response.
package com.yolanda.nohttp;

public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
