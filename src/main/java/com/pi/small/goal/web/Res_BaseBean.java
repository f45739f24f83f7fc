/*
 * Wraps a parsed response object and binds part of it to a class chosen by the caller when getData
 * is called; the constructor does not keep the result string.
 */
package com.pi.small.goal.web;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 接口返回数据: getData 用 fastjson 绑定 "data" 对象; 没有 "data" 键时绑定整个返回对象
 * (如百度鹰眼的返回). 没有可绑定的内容时返回 null.
 */
public class Res_BaseBean {
    private JSONObject json;

    public Res_BaseBean(JSONObject json, String result) {
        this.json = json;
    }

    public <T> T getData(Class<T> cls) {
        if (json == null)
            return null;
        // Example: {"state":0,"msg":"ok"} has no other keys, so data is null and getData returns
        // null. A "data" value that is an array or a string is also rejected by the instanceof
        // check below.
        Object data = json.has("data") ? json.opt("data") : (hasPayload(json) ? json : null);
        if (!(data instanceof JSONObject))
            return null;
        try {
            return JSON.parseObject(data.toString(), cls);
        } catch (Exception e) {
            return null;
        }
    }

    //除 state 和 msg 之外还有别的内容
    private static boolean hasPayload(JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("state") && !key.equals("msg"))
                return true;
        }
        return false;
    }
}
