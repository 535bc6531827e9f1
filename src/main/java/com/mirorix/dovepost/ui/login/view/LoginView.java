package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.UserBean;

import mvp.cn.common.MvpView;

public interface LoginView extends MvpView{

    /**
     * Hands the phone, password and token back to the view together with the returned user bean.
     */
    void loginSucc(String phone, String pwd, UserBean bean, String token);

    void getCaptchaSucc(String code);

}
