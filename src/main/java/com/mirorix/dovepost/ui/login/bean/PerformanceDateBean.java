/*
 * Groups PerformanceTimeBean entries under one times string, returning the stored list without
 * copying.
 */
package com.mirorix.dovepost.ui.login.bean;

import java.util.List;

public class PerformanceDateBean {
    private String times;
    private List<PerformanceTimeBean> pers;

    public String getTimes() {
        return times;
    }

    public List<PerformanceTimeBean> getPers() {
        return pers;
    }
}
