package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface SetPwdView extends MvpView {

    void setData();
    /**
     * check receives the check result from CheckPwdResponse; password is the value submitted for
     * checking.
     */
    void checkPwd(String password,String check);
}
