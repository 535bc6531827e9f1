package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.UserBean;

import mvp.cn.common.MvpView;

public interface RegistView extends MvpView{

    /**
     * Passes the device id, phone and push id back along with the registered user bean.
     */
    void registSucc(String deviceId,String phone, UserBean bean, String pushId);
    void getCaptchaSucc(String msg);
}
