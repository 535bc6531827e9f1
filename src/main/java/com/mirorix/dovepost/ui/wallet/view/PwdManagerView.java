/*
 * Receives a single status string from its presenter through setData.
 */
package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface PwdManagerView extends MvpView {

    void setData(String status);
}
