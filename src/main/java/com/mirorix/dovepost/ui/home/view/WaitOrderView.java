/*
 * Lets a presenter give the waiting-order list its orders, a robbery flag and a withdraw status
 * code.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface WaitOrderView extends MvpView {
    void setData(List<OrderBean> data);
    void setInfoData(int robbery);
    void getWithdrawStatus(int status);
}
