/*
 * Holds a user's balance as a double amount in fen, which stays 0 until set.
 */
package com.pi.small.goal.module;

//余额
public class Res_UserBalance {
    private double money;//余额(分)

    public Res_UserBalance() {
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
