/*
 * Response whose data object holds a list of ThermographBean points, each an rlat and rlon pair.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class ThermographResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ThermographBean> list;

        public List<ThermographBean> getList() {
            return list;
        }
    }
}
