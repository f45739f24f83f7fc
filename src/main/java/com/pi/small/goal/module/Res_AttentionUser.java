/*
 * One class serves as both the followed-users page and its entries: the outer object carries rows
 * and total, and each row carries the followed user's id, nickname and avatar key.
 */
package com.pi.small.goal.module;

import java.util.List;

//我的关注
public class Res_AttentionUser {
    private List<Res_AttentionUser> rows;
    /**
     * An int, so it reads as 0 rather than null when never set.
     */
    private int total;
    private String follow;//关注的用户id
    private String nickName;//昵称
    private String userHead;//头像key

    public Res_AttentionUser() {
    }

    public List<Res_AttentionUser> getRows() {
        return rows;
    }

    public void setRows(List<Res_AttentionUser> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
