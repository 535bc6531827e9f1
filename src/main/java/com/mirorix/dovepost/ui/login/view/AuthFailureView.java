/*
 * MVP view contract that receives a single reason string to show.
 */
package com.mirorix.dovepost.ui.login.view;

import mvp.cn.common.MvpView;

public interface AuthFailureView extends MvpView{

    void setData(String reason);
}
