// Replacement for com.yolanda.nohttp.RequestMethod (NoHttp 1.0.x), written for this project.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST, PUT
}
