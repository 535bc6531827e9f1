/*
 * Read-only fund entry of title, money and createTime strings, shown as one row by
 * DealDetailsAdapter.
 */
package com.mirorix.dovepost.ui.wallet.bean;

public class DealDetailsBean {
    private String title;
    private String money;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
