/*
 * One bank card as listed in Res_BankCard: card number, last digits, bank name and logo, card
 * type. Two more fields live only on the device: the typed payment password and a selection flag
 * that starts false. The class is Serializable, so it can be put in a Bundle. The inherited token
 * is not serialized, because Req_Base is not Serializable, and is read from AppCache again when
 * the object is rebuilt.
 */
package com.pi.small.goal.module;

import java.io.Serializable;

//银行卡
public class Req_BankInfo extends Req_Base implements Serializable {
    private String cardNum;//银行卡号
    private String subCardNum;//尾号
    private String bankName;//银行名称
    private String bankLogo;//银行图标
    private String cardtype;//卡类型
    private String pwd;//本地输入的支付密码
    private Boolean checked = false;//本地选中

    public Req_BankInfo() {
    }

    public Req_BankInfo(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getSubCardNum() {
        return subCardNum;
    }

    public void setSubCardNum(String subCardNum) {
        this.subCardNum = subCardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
