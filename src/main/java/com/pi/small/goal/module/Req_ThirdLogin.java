/*
 * Login request built from a third-party sign-in: the provider, the provider's access token, the
 * user's name, nickname and avatar, plus a WeChat open id and a numeric login type. It does not
 * extend Req_Base, so its token field holds the provider's token and not the app token.
 */
package com.pi.small.goal.module;

//第三方登录
public class Req_ThirdLogin {
    private String thirdParty;//qq, wechat, weibo
    private String token;//第三方access token
    private String username;
    private String nickname;
    private String photoUrl;//头像
    private String weChatOpenId;
    /**
     * Names the provider as a number, while thirdParty names it as text. The five-argument
     * constructor sets neither this field nor weChatOpenId, so both stay null until set.
     */
    private Integer loginType;//1 QQ, 2 微信, 3 微博

    public Req_ThirdLogin() {
    }

    public Req_ThirdLogin(String thirdParty, String token, String username, String nickname, String photoUrl) {
        this.thirdParty = thirdParty;
        this.token = token;
        this.username = username;
        this.nickname = nickname;
        this.photoUrl = photoUrl;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getWeChatOpenId() {
        return weChatOpenId;
    }

    public void setWeChatOpenId(String weChatOpenId) {
        this.weChatOpenId = weChatOpenId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }
}
