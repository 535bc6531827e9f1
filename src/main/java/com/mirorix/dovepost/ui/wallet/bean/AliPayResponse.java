/*
 * BaseResponse whose data carries a single string, zfb, read through getData().getZfb().
 */
package com.mirorix.dovepost.ui.wallet.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class AliPayResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zfb;

        public String getZfb() {
            return zfb;
        }
    }
}
