/*
 * One selectable performance slot: read-only id, times and address, plus a check flag that alone
 * can be changed.
 */
package com.mirorix.dovepost.ui.login.bean;

public class PerformanceTimeBean {
    private int performanceId;
    private String times;
    private String address;
    /**
     * Starts false; setCheck is its only mutator.
     */
    private boolean check;

    public int getPerformanceId() {
        return performanceId;
    }

    public String getTimes() {
        return times;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
