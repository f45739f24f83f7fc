/*
 * Base for request bodies; the token is read from AppCache once, when each request object is
 * constructed.
 */
package com.pi.small.goal.module;

import com.pi.small.goal.utils.AppCache;

//请求基类, 带上当前用户的token
public class Req_Base {
    private String token = AppCache.getToken();

    public Req_Base() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
