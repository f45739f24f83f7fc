/*
 * The callback contract for FastHttp requests, in which stop is checked before callBack runs.
 */
package com.hw.common.web;

public interface AjaxCallBack {
    /**
     * 返回true时不再回调callBack
     */
    boolean stop();

    /**
     * 在主线程回调
     */
    void callBack(ResponseEntity responseEntity);
}
