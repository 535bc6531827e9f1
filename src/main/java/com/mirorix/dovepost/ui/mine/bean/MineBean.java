/*
 * Read-only summary of avatar, nickname and total, month and yesterday figures, all held as
 * strings, so any arithmetic on the figures needs parsing first.
 */
package com.mirorix.dovepost.ui.mine.bean;

public class MineBean {
    private String avatar;
    private String nickname;
    private String total;
    private String month;
    private String yesterday;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTotal() {
        return total;
    }

    public String getMonth() {
        return month;
    }

    public String getYesterday() {
        return yesterday;
    }
}
