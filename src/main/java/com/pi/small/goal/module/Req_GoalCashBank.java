/*
 * Request body that names a bank card, a goal id and a payment password, all strings starting as
 * empty.
 */
package com.pi.small.goal.module;

public class Req_GoalCashBank extends Req_Base{
    /**
     * These empty defaults are always overwritten by the constructor's arguments, which become
     * null if null is passed.
     */
    private String bankCardNum="";    /*银行卡号*/
    private String target="";    /*目标id*/
    private String payPass="";    /* 支付密码*/

    public Req_GoalCashBank(String bankCardNum, String target, String payPass) {
        this.bankCardNum = bankCardNum;
        this.target = target;
        this.payPass = payPass;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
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
    
}
