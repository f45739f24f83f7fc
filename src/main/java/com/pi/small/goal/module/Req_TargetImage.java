/*
 * Request with no fields of its own, so only the token is sent.
 */
package com.pi.small.goal.module;

//系统封面图片
public class Req_TargetImage extends Req_Base {

    public Req_TargetImage() {
    }
}
