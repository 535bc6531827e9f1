/*
 * Carries one order at data.orderEntity on a BaseResponse, using OrderBean from the home package,
 * so order details share that type.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.ui.home.bean.OrderBean;

public class OrderDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean orderEntity;

        public OrderBean getOrderEntity() {
            return orderEntity;
        }
    }
}
