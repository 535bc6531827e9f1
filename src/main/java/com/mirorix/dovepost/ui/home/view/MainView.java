/*
 * Lists the callbacks a presenter uses to update the home screen: completed-order count, today's
 * income and order list, version info, order-status and robbery flags, a money string, and three
 * data-less signals (success, extraction, reach).
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.bean.VersionBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface MainView extends MvpView {
    void setData(int completeOrderNum,double todayIncome, List<OrderBean> orderBeans);
    void setVersion(VersionBean data);
    void setUpdateOrders(int orderStatus);
    void setUpdateRobbery(int robbery);
    void success();
    void setInfoData(int orderStatus, int robbery, String money);
    void extraction();
    void reach();
}
