/*
 * BaseResponse carrying the list of CardTypeBean at data.list; getList hands back the stored list
 * itself, null if absent.
 */
package com.mirorix.dovepost.ui.wallet.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

import java.util.List;

public class CardTypeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CardTypeBean> list;

        public List<CardTypeBean> getList() {
            return list;
        }
    }
}
