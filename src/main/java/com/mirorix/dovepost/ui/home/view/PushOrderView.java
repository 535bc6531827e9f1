/*
 * Lets a presenter update a push-order screen with three things: one order's data, a money string,
 * and a list of PushOrderBean entries tagged with an int type.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.bean.PushOrderBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface PushOrderView extends MvpView {
    void setData(OrderBean data);
    void setInfoData(String money);
    void setNesOrder(List<PushOrderBean> orders, int type);
}
