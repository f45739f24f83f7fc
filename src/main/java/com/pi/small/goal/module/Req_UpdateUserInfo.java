/*
 * Profile update request with nickname, signature, region and avatar key. It has only the
 * no-argument constructor, so each of its fields stays null until its setter runs, and the token
 * comes from Req_Base.
 */
package com.pi.small.goal.module;

//修改用户资料
public class Req_UpdateUserInfo extends Req_Base {
    private String nickName;//昵称
    private String autograph;//签名
    private String region;//地区
    private String headPath;//头像key

    public Req_UpdateUserInfo() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
