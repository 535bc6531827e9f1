/*
 * One point given as an rlat and rlon pair of doubles.
 */
package com.mirorix.dovepost.ui.home.bean;

public class ThermographBean {
    private double rlat;
    private double rlon;

    public double getRlat() {
        return rlat;
    }

    public double getRlon() {
        return rlon;
    }
}
