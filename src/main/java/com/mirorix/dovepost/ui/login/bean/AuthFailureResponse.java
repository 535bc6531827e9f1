/*
 * Carries a failure text nested as data.fail.content on a BaseResponse, reached through
 * getData().getFail().getContent(); each level is null unless filled from outside.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class AuthFailureResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FailBean fail;

        public FailBean getFail() {
            return fail;
        }

        public static class FailBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
