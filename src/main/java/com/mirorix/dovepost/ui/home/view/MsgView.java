/*
 * Lets a message-list screen receive the full list of MsgBean entries from its presenter.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.login.bean.MsgBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface MsgView extends MvpView {
    void setData(List<MsgBean> msg);
}
