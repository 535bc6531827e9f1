/*
 * MVP view contract through which an InfoBean is delivered to the screen.
 */
package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import mvp.cn.common.MvpView;

public interface AuthStatusView extends MvpView{

    void setData(InfoBean bean);
}
