/*
 * Login request body with phone number and password. Unlike most request types here, it does not
 * extend Req_Base, so it carries no token field.
 */
package com.pi.small.goal.module;

//登录
public class Req_Login {
    private String mphone;//手机号
    private String password;//密码

    public Req_Login(String mphone, String password) {
        this.mphone = mphone;
        this.password = password;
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
}
