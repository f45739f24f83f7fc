/*
 * Serializable request for payment-password operations, holding a card number, an ID number, and
 * old, new and current payment passwords.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

public class Req_RecharePwd extends Req_Base implements Serializable{
    private String bankCardNum; //银行卡号
    private String oldPass; //原支付密码
    private String newPass;//新支付密码
    private String payPass;//支付密码
    private String idNum;//身份证号

    public Req_RecharePwd() {
        super();
    }
    /**
     * Sets only the card and ID numbers. The three password fields stay null until their setters
     * are called.
     */
    public Req_RecharePwd(String bankCardNum, String idNum) {

        this.bankCardNum = bankCardNum;
        this.idNum = idNum;
    }

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getPayPass() {
        return payPass;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

}
