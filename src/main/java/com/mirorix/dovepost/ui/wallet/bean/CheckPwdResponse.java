/*
 * Carries one string at data.check; SetPayPwdActivity's checkPwd treats only "y" as a matching old
 * password.
 */
package com.mirorix.dovepost.ui.wallet.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class CheckPwdResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String check;

        public String getCheck() {
            return check;
        }
    }
}
