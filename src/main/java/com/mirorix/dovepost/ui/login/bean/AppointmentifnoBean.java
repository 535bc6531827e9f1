/*
 * Read-only holder of a performance's id, times, address and city name; with no setters or
 * constructor, every field stays null or zero unless set from outside.
 */
package com.mirorix.dovepost.ui.login.bean;

public class AppointmentifnoBean {
    private int performanceId;
    private String times;
    private String address;
    private String cityName;

    public int getPerformanceId() {
        return performanceId;
    }

    public String getTimes() {
        return times;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }
}
