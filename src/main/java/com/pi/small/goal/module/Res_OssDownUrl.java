/*
 * Holds an upload or picture address together with the picture's key, set through setters and read
 * back through getters.
 */
package com.pi.small.goal.module;

//图片上传地址
public class Res_OssDownUrl {
    private String url;//上传地址/图片地址
    private String key;//图片key

    public Res_OssDownUrl() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
