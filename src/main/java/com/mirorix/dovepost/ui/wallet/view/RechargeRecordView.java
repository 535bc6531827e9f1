/*
 * Receives one page of recharge records, which RechargeRecodPresenter takes from the response's
 * data list.
 */
package com.mirorix.dovepost.ui.wallet.view;

import com.mirorix.dovepost.ui.wallet.bean.RechargeRecordBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface RechargeRecordView extends MvpView {

    void setData(List<RechargeRecordBean> beans);
}
