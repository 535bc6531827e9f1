/*
 * Lets a message-detail screen receive the single MsgBean it should show from its presenter.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.login.bean.MsgBean;

import mvp.cn.common.MvpView;

public interface MsgDetailView extends MvpView {
    void setData(MsgBean msg);
}
