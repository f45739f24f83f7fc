/*
 * Request body for binding a bank card: the cardholder's name, ID number, card number,
 * bank-registered phone, SMS code and payment password, plus the token inherited from Req_Base.
 * The one- and two-argument constructors fill only the code, or the code and the payment password.
 * Every other field stays null until its setter is called.
 */
package com.pi.small.goal.module;

//绑定银行卡
public class Req_AddBankCard extends Req_Base {
    private String name;//持卡人姓名
    private String idNum;//身份证号
    private String bankCardNum;//银行卡号
    private String mphone;//银行预留手机号
    private String code;//短信验证码
    private String payPass;//支付密码

    /**
     * Leaves every field except the inherited token null.
     */
    public Req_AddBankCard() {
    }

    public Req_AddBankCard(String code) {
        this.code = code;
    }

    public Req_AddBankCard(String code, String payPass) {
        this.code = code;
        this.payPass = payPass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPayPass() {
        return payPass;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }
}
