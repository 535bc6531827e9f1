/*
 * Wraps one AppointmentifnoBean at data.performance on a BaseResponse; getData and getPerformance
 * each return null when that level was never filled.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class AppointmentifnoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AppointmentifnoBean performance;

        public AppointmentifnoBean getPerformance() {
            return performance;
        }
    }
}
