/*
 * Response whose data object carries a single OrderBean rather than a list.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class RobberyOrderReponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }
    }
}
