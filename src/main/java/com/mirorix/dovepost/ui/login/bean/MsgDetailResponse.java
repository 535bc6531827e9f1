/*
 * Holds a single MsgBean at data.message on a BaseResponse, the same bean type that MsgResponse
 * returns as a list.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class MsgDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MsgBean message;

        public MsgBean getMessage() {
            return message;
        }
    }
}
