/*
 * Read-only city with id, name and its areas; getAreas returns the stored AreaBean list itself,
 * possibly null.
 */
package com.mirorix.dovepost.ui.mine.bean;

import java.util.List;

public class CityBean {
    private String cityId;
    private String cityName;
    private List<AreaBean> areas;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }
}
