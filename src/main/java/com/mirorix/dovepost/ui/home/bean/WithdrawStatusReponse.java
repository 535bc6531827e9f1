/*
 * Response that nests an int two objects down, read as getData().getStatus().getStatus(). Either
 * object level is null if it was never set.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class WithdrawStatusReponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StatusBean status;

        public StatusBean getStatus() {
            return status;
        }

        public static class StatusBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
