/*
 * Response whose data holds an int count, a double todayMoney and a list of OrderBean. count is a
 * separate field and is not computed from the list here.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class TodayOrdersResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private double todayMoney;
        private List<OrderBean> list;

        public int getCount() {
            return count;
        }

        public double getTodayMoney() {
            return todayMoney;
        }

        public List<OrderBean> getList() {
            return list;
        }
    }
}
