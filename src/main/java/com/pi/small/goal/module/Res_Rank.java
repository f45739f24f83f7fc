/*
 * One entry of a support ranking, or a container for a whole ranking. rows holds further Res_Rank
 * entries, while position, nickName, money in fen and headPath describe a single entry.
 */
package com.pi.small.goal.module;

import java.util.List;

//支持排行
public class Res_Rank {
    private List<Res_Rank> rows;
    /**
     * position is an int that stays 0 until set; nothing here derives it from the order of rows.
     */
    private int position;
    private String nickName;//昵称
    private double money;//金额(分)
    private String headPath;//头像key

    public Res_Rank() {
    }

    public List<Res_Rank> getRows() {
        return rows;
    }

    public void setRows(List<Res_Rank> rows) {
        this.rows = rows;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
