/*
 * A goal's money trail: the outer object carries rows, and each row records one event with its
 * kind, amount and time, plus the user's nickname and avatar key.
 */
package com.pi.small.goal.module;

import java.util.List;

//目标轨迹
public class Res_GoalContrail {
    private List<Res_GoalContrail> rows;
    private int type;//1 自己存入, 2 赞助, 3 系统奖励, 4 发起
    /**
     * A double in fen, so 1050.0 reads as 10.50 yuan.
     */
    private double money;//金额(分)
    /**
     * A boxed Long, so an unset time is null here, unlike the primitive long used in
     * Res_GoalDetailD and Res_MsgNotify.
     */
    private Long atime;//时间(毫秒)
    private int positon;
    private String nickName;//昵称
    private String headPath;//头像key

    public Res_GoalContrail() {
    }

    public List<Res_GoalContrail> getRows() {
        return rows;
    }

    public void setRows(List<Res_GoalContrail> rows) {
        this.rows = rows;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Long getAtime() {
        return atime;
    }

    public void setAtime(Long atime) {
        this.atime = atime;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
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
}
