// Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), written for this project.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
