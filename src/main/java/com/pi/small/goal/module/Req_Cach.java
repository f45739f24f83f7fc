/*
 * Serializable withdrawal request carrying an amount, a bank card number and a payment password,
 * all as strings; it extends Req_Base.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//提现
public class Req_Cach extends Req_Base implements Serializable {
    private String amount;//金额
    private String bankCardNum; //银行卡号
    private String payPass; //支付密码

    /**
     * Sets all three fields at once. The no-argument constructor below leaves them null.
     */
    public Req_Cach(String amount, String bankCardNum, String payPass) {
        this.amount = amount;
        this.bankCardNum = bankCardNum;
        this.payPass = payPass;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getPayPass() {
        return payPass;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

    public Req_Cach() {
        super();
    }
}
