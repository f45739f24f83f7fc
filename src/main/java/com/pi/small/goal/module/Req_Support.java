/*
 * Serializable request for supporting a goal: an Integer amount and a goal id, plus an optional
 * payment password, bank card number and payment type.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//钱包打赏
    public class Req_Support extends Req_Base implements Serializable{
        private Integer money;    /*金额*/
        private String target;    /*目标id*/
        private String payPass;   //支付密码
        private String bankNum;   //银行卡号
        private Integer payType;   //支付方式

    /**
     * The only constructor sets just the amount and goal id. Payment password, card number and
     * payment type stay null unless set.
     */
    public Req_Support(Integer money, String target) {
        this.money = money;
        this.target = target;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPayPass() {
        return payPass;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
