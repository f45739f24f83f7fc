/*
 * Request body naming, by id, the user to follow or unfollow, sent with the inherited token.
 */
package com.pi.small.goal.module;

//关注/取消关注
public class Req_Attention extends Req_Base {
    private String follow;//关注的用户id

    public Req_Attention(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
