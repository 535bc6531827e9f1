/*
 * Response whose data object wraps one VersionBean in its version field.
 */
package com.mirorix.dovepost.ui.home.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class VersionResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }
    }
}
