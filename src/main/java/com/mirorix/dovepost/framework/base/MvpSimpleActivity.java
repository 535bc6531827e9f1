/*
 * MVP base Activity. onCreate builds the presenter through the subclass's createPresenter and
 * attaches this page as its view, after BaseActivity has registered the page. onDestroy detaches
 * it before BaseActivity tears down, and failure messages that are not empty become toasts.
 */
package com.mirorix.dovepost.framework.base;

import android.os.Bundle;
import android.text.TextUtils;

import mvp.cn.common.MvpView;
import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * MVP页面基类：onCreate里创建presenter并绑定view，onDestroy时解绑
 */
public abstract class MvpSimpleActivity<V extends MvpView, P extends MvpRxSimplePresenter<V>> extends BaseActivity implements MvpView {

    private P presenter;

    /**
     * Called once per onCreate and must not return null, because attachView is called on the
     * result right away.
     */
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is unchecked, so it only holds if the concrete subclass really implements V.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 接口失败：有提示语就toast，登录过期时msg为null，不提示
     */
    @Override
    public void onPostFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
