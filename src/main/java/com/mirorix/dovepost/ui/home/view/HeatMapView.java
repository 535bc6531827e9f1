/*
 * Lets a presenter hand a heat-map screen the list of ThermographBean items it should display.
 */
package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.ThermographBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface HeatMapView extends MvpView {
    void setThermograph(List<ThermographBean> data);
}
