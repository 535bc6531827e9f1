package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface AuthenticationView extends MvpView {

    /**
     * code arrives as a raw string and is not parsed here.
     */
    void setData(String code);
}
