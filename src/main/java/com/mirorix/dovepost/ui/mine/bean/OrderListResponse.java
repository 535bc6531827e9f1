package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.ui.home.bean.OrderBean;

import java.util.List;

public class OrderListResponse extends BaseResponse {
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
