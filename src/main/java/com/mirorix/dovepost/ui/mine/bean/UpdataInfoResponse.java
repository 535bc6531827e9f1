/*
 * Returns an InfoBean at data.deliverEntity, the same type MyInfoResponse carries at userEntity,
 * so both replies are read through InfoBean getters.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class UpdataInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean deliverEntity;

        public InfoBean getDeliverEntity() {
            return deliverEntity;
        }
    }
}
