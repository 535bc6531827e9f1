/*
 * Response whose data object holds a list of PushOrderBean, each carrying all of OrderBean's
 * fields.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class PushOrderReponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PushOrderBean> orders;

        public List<PushOrderBean> getOrders() {
            return orders;
        }
    }
}
