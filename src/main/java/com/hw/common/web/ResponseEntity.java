/*
 * Holds the result of one HTTP call: its URL, status and body text, or the exception text when
 * status is -1. Its fields have no setters.
 */
package com.hw.common.web;

/**
 * status为0表示成功拿到HTTP 200的响应，否则为HTTP状态码或-1(网络错误)
 */
public class ResponseEntity {

    private String url;
    private int status;
    private String content;

    public ResponseEntity(String url, int status, String content) {
        this.url = url;
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContentAsString() {
        return content;
    }

    @Override
    public String toString() {
        return "ResponseEntity{url=" + url + ", status=" + status + ", content=" + content + "}";
    }
}
