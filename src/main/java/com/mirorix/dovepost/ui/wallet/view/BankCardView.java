/*
 * Receives the bank card list that a presenter loaded, as BankCardBean items.
 */
package com.mirorix.dovepost.ui.wallet.view;

import com.mirorix.dovepost.ui.wallet.bean.BankCardBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface BankCardView extends MvpView {

    void setData(List<BankCardBean> beans);
}
