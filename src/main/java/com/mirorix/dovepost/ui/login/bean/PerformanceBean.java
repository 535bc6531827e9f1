/*
 * Holds the list of performance dates carried in a response's data part.
 */
package com.mirorix.dovepost.ui.login.bean;

import java.util.List;

public class PerformanceBean {
    private List<PerformanceDateBean> list;

    public List<PerformanceDateBean> getList() {
        return list;
    }

    public void setList(List<PerformanceDateBean> list) {
        this.list = list;
    }

}
