package com.mirorix.dovepost.framework.base;

import mvp.cn.common.MvpView;
import mvp.cn.rx.MvpRxPresenter;

/**
 * 使用MvpRxPresenter的MVP页面基类
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpRxPresenter<V>> extends MvpSimpleActivity<V, P> {
}
