/*
 * Receives transaction detail entries as a list of DealDetailsBean items from its presenter.
 */
package com.mirorix.dovepost.ui.wallet.view;

import com.mirorix.dovepost.ui.wallet.bean.DealDetailsBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface DealDetailsView extends MvpView {

    void setData(List<DealDetailsBean> beans);
}
