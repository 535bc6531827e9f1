/*
 * Read-only recharge record: time and amount as strings, and payType as an int that reads 0 if
 * unset.
 */
package com.mirorix.dovepost.ui.wallet.bean;

public class RechargeRecordBean {
    private String createTime;
    private String money;
    private int payType;

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }
}
