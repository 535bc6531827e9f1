/*
 * BaseResponse carrying the city list at data.list, each CityBean holding its own areas, so the
 * whole tree arrives in one response.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class CityResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CityBean> list;

        public List<CityBean> getList() {
            return list;
        }
    }
}
