/*
 * One earnings record: an amount in fen stored as a double, and a millisecond time stored as a
 * boxed Long that stays null until set.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//收益
public class Res_Profit implements Serializable {
    private double money;//金额(分)
    private Long atime;//时间(毫秒)

    public Res_Profit() {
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
}
