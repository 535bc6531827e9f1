/*
 * BaseResponse extended with a token string and a UserBean, each exposed only through its getter.
 */
package com.mirorix.dovepost.ui.login.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class LoginResponse extends BaseResponse {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }
}
