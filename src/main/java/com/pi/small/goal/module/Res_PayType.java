/*
 * Describes one payment choice in a list: an icon resource number, a display name, a payType code
 * and whether it is currently checked.
 */
package com.pi.small.goal.module;

//支付方式
public class Res_PayType {
    private int icon;
    private String name;
    private int payType;//0 余额, 1 支付宝, 2 微信
    /**
     * The boxed flag starts as false rather than null, so getChecked() returns false for a new
     * instance from either constructor until setChecked changes it.
     */
    private Boolean checked = false;

    public Res_PayType() {
    }

    public Res_PayType(int icon, String name, int payType) {
        this.icon = icon;
        this.name = name;
        this.payType = payType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
