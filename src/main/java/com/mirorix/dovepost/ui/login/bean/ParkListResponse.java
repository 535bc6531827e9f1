/*
 * Holds a list of ParkBean at data.list on a BaseResponse; getData and getList each return the
 * stored reference unchanged.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class ParkListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ParkBean> list;

        public List<ParkBean> getList() {
            return list;
        }
    }
}
