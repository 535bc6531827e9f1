/*
 * Response whose data object holds a list of OrderBean: the same list as TodayOrdersResponse,
 * without count or todayMoney.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class WaitOrderReponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> list;

        public List<OrderBean> getList() {
            return list;
        }
    }
}
