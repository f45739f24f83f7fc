/*
 * Top-up request body: the constructor sets only the amount, and payType, bankCardNum and bankName
 * stay null until their setters run.
 */
package com.pi.small.goal.module;

//充值
public class Req_Pay extends Req_Base {
    /**
     * Whole fen, so a top-up of 100 yuan is 10000.
     */
    private Integer amount;//金额(分)
    private Integer payType;//支付方式
    private String bankCardNum;//银行卡号
    private String bankName;//银行名称

    public Req_Pay(Integer amount) {
        this.amount = amount;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
