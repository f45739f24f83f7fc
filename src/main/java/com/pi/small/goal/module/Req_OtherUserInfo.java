/*
 * Request for another user's profile: userId is fixed by the constructor, while the follow id
 * stays null unless set afterwards.
 */
package com.pi.small.goal.module;

//其他用户信息
public class Req_OtherUserInfo extends Req_Base {
    private String userId;//用户id
    private String follow;//关注的用户id

    public Req_OtherUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
