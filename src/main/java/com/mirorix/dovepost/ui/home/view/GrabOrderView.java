/*
 * Declares what a grab-order screen must accept from its presenter: a single OrderBean to show and
 * a money value passed as a string.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;

import mvp.cn.common.MvpView;

public interface GrabOrderView extends MvpView {
    void setData(OrderBean data);
    void setInfoData(String money);
}
