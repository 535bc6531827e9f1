/*
 * One selectable recharge amount: money is set once through the constructor, while check starts
 * false and changes only through setCheck.
 */
package com.mirorix.dovepost.ui.wallet.bean;

public class RechargeMoneyBean {
    private String money;
    private boolean check;

    public RechargeMoneyBean(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
