/*
 * MVP view callbacks for a completed update and a received captcha.
 */
package com.mirorix.dovepost.ui.login.view;

import mvp.cn.common.MvpView;

public interface ForgetPwdView extends MvpView {

    void updateSucc(String phone, String password);
    void getCaptchaSucc(String code);
}
