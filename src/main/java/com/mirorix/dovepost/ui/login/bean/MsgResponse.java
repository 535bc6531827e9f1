/*
 * Holds a list of MsgBean at data.list; getList returns the stored reference as it is, possibly
 * null, without copying it.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class MsgResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MsgBean> list;

        public List<MsgBean> getList() {
            return list;
        }
    }
}
