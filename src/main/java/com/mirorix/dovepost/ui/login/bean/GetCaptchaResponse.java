/*
 * BaseResponse with one extra string, code, read through getCode.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class GetCaptchaResponse extends BaseResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
