// Replacement for com.yolanda.nohttp.error.NotFoundCacheError (NoHttp 1.0.x), written for this project: no cached response (never thrown: there is no cache).
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {
}
