/*
 * Fragment counterpart of MvpSimpleActivity. The presenter is created and attached in onCreate and
 * detached in onDestroy. Failure messages that are not empty are toasted through the host
 * Activity, and dismissProgressDialog does nothing because fragments show no loading dialog.
 */
package com.mirorix.dovepost.framework.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.mirorix.dovepost.framework.utils.ToastUtil;

import mvp.cn.common.MvpView;
import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * MVP Fragment基类：onCreate里创建presenter并绑定view，onDestroy时解绑
 */
public abstract class MvpSimpleFragment<V extends MvpView, P extends MvpRxSimplePresenter<V>> extends BaseFragment implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is unchecked, so the concrete fragment must itself implement V.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showToast(String msg) {
        // The toast uses the host Activity as its Context, so call this only while the fragment is
        // attached.
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onPostFail(String msg) {
        // A null or empty message, for example on login expiry, shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    /**
     * Fragment不显示加载框，这里无需处理
     */
    @Override
    public void dismissProgressDialog() {
    }
}
