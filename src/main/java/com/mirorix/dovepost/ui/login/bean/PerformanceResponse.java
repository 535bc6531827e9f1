/*
 * Response envelope whose data part is a PerformanceBean; the error code and message come from
 * BaseResponse.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class PerformanceResponse extends BaseResponse {
    private PerformanceBean data;

    public PerformanceBean getData() {
        return data;
    }

    public void setData(PerformanceBean data) {
        this.data = data;
    }
}
