package com.mirorix.dovepost.ui.home.view;

import com.mirorix.dovepost.ui.home.bean.OrderBean;
import com.mirorix.dovepost.ui.home.bean.VersionBean;

import java.util.List;

import mvp.cn.common.MvpView;

public interface MainView extends MvpView {
    void setData(int withdrawableAmount,double expectIncome, List<OrderBean> orderBeans);
    void setVersion(VersionBean data);
    void setUpdateOrders(int totalNum);
    void setUpdateRobbery(int totalNum);
    void success();
    void setInfoData(int status, int token, String msg);
    void extraction();
    void reach();
}
