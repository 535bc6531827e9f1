/*
 * Holds the reply to a WeChat payment-signing request: the BaseResponse status fields plus a
 * nested DataBean with the jsParam, prepayid and partnerId strings, filled through setters and
 * read through getters, as RechargePresenter.wxsign does for jsParam.
 */
package com.mirorix.dovepost.ui.wallet.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class WechatPayResponse extends BaseResponse {


    /**
     * Can be null; RechargePresenter.wxsign reports a failure in that case before reading anything
     * from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String jsParam;
        private String prepayid;

        private String partnerId;

        public String getJsParam() {
            return jsParam;
        }

        public void setJsParam(String jsParam) {
            this.jsParam = jsParam;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }
    }
}
