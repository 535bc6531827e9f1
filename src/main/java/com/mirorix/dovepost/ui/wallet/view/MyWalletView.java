/*
 * Gets wallet data either as an InfoBean with a withdraw flag, or as a bare status string.
 */
package com.mirorix.dovepost.ui.wallet.view;

import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import mvp.cn.common.MvpView;

public interface MyWalletView extends MvpView {

    void setData(InfoBean infoBean, boolean isWithdraw);

    void setData(String status);
}
