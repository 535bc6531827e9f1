/*
 * Delivers one InfoBean at data.userEntity; UpdataInfoResponse carries the same bean type under
 * deliverEntity instead.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class MyInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean userEntity;

        public InfoBean getUserEntity() {
            return userEntity;
        }
    }
}
