/*
 * Read-only area entry, an id and a name, listed under a CityBean.
 */
package com.mirorix.dovepost.ui.mine.bean;

public class AreaBean {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
