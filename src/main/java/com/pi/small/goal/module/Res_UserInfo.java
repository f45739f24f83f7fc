/*
 * Holds a signed-in user's profile and session data: the user id and two tokens, contact and
 * profile text, a real-name flag and two amounts in fen. Each value is stored and returned exactly
 * as given, with no validation or conversion. Every field except the two amounts starts at its
 * Java default until a setter runs.
 */
package com.pi.small.goal.module;

//用户信息
public class Res_UserInfo {
    private String userId;
    private String token;
    private String rcToken;//融云token
    private String nickName;
    private String headPath;//头像key
    private String mphone;
    private String region;
    private String autograph;//签名
    /**
     * Stays 0 until set; the only value with a stated meaning is 1.
     */
    private int realAuth;//1 已实名
    /**
     * Both amounts are boxed Doubles initialised to 0.0, so getMoney and getTargetMoney return 0.0
     * rather than null on a fresh instance. A call such as setMoney(null) still makes the getter
     * return null.
     */
    private Double money = 0.0;//余额(分)
    private Double targetMoney = 0.0;//目标金额(分)

    public Res_UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getTargetMoney() {
        return targetMoney;
    }

    public void setTargetMoney(Double targetMoney) {
        this.targetMoney = targetMoney;
    }
}
