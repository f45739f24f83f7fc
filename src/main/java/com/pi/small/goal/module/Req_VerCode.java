/*
 * Request carrying only the phone number for a verification code; like Req_Collect it does not
 * extend Req_Base.
 */
package com.pi.small.goal.module;

//发送验证码
public class Req_VerCode  {
    private String mphone; //手机号
    public Req_VerCode(String mphone) {
        this.mphone = mphone;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }
}
