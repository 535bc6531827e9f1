/*
 * Receives the available card types as a list of CardTypeBean items.
 */
package com.mirorix.dovepost.ui.wallet.view;

import com.mirorix.dovepost.ui.wallet.bean.CardTypeBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface CardTypeView extends MvpView {

    void setData(List<CardTypeBean> beans);
}
