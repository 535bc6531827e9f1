/*
 * BaseResponse whose data holds an orderNum and a money string for a recharge, both read back
 * unchanged through getData().
 */
package com.mirorix.dovepost.ui.wallet.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class RechargeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNum;
        private String money;

        public String getOrderNum() {
            return orderNum;
        }

        public String getMoney() {
            return money;
        }
    }
}
