/*
 * View contract that receives an OrderBean list plus three argument-free status callbacks.
 */
package com.mirorix.dovepost.ui.mine.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface OrderListView extends MvpView {

    void reach();

    void setData(List<OrderBean> list);

    void extraction();

    void success();
}
