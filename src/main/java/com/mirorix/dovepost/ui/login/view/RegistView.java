package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.UserBean;

import mvp.cn.common.MvpView;

public interface RegistView extends MvpView{

    /**
     * Passes the phone, password and token back along with the registered user bean.
     */
    void registSucc(String phone,String pwd, UserBean bean, String token);
    void getCaptchaSucc(String code);
}
