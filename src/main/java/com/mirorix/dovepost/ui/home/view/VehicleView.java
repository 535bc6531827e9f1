/*
 * Lets a presenter give a vehicle screen the user's InfoBean, with a flag saying whether it was
 * updated, and the list of ParkBean choices.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.login.bean.ParkBean;
import com.mirorix.dovepost.ui.mine.bean.InfoBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface VehicleView extends MvpView {
    void setData(InfoBean bean,boolean isUpdated);
    void setParkList(List<ParkBean> parkBeans);
}
