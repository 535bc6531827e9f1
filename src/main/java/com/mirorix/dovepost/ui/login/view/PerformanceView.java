/*
 * MVP view contract receiving a list of PerformanceDateBean items and an entry-success callback.
 */
package com.mirorix.dovepost.ui.login.view;

import com.mirorix.dovepost.ui.login.bean.PerformanceDateBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface PerformanceView extends MvpView{

    void setData(List<PerformanceDateBean> datas);

    void enterSucc();
}
