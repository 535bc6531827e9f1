/*
 * MVP view contract that receives a loaded appointment-info bean for display.
 */
package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.AppointmentifnoBean;

import mvp.cn.common.MvpView;

public interface AppintmentinfoView extends MvpView{

    void setData(AppointmentifnoBean bean);

}
