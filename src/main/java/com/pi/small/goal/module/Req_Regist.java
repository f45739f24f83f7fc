/*
 * One request body shared by registration, code login, password reset and phone binding. The
 * two-argument constructor leaves password null for flows that need only phone and code; the
 * three-argument one also sets the password. The inherited token goes along in every case.
 */
package com.pi.small.goal.module;

//注册/验证码登录/找回密码/绑定手机
public class Req_Regist extends Req_Base {
    private String mphone;//手机号
    private String password;//密码
    private String code;//验证码

    public Req_Regist(String mphone, String code) {
        this.mphone = mphone;
        this.code = code;
    }

    public Req_Regist(String mphone, String password, String code) {
        this.mphone = mphone;
        this.password = password;
        this.code = code;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
