/*
 * Requests authFaildetail for a deliverNum and passes the content of the returned fail record to
 * the view, or a message to onPostFail. Outcomes are checked in order: transport error, null
 * response, errCode 2 (which also triggers re-login), other nonzero codes with the server message,
 * then missing data.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.bean.AuthFailureResponse;
import com.mirorix.dovepost.ui.login.view.AuthFailureView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class AuthFailurePresenter extends MvpRxSimplePresenter<AuthFailureView> {
    public AuthFailurePresenter() {
    }

    public void authFaildetail(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().authFaildetail(deliverNum),
                new RetrofitCallBack<AuthFailureResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        LogUtils.d("接口调用异常：" + e.toString());
                        // The exception is logged before the view is told, so the cause is kept
                        // even though the view only gets a fixed message.
                        getView().onPostFail("失败原因获取失败,请检查网络");
                    }

                    @Override
                    public void onSuccess(AuthFailureResponse response) {
                        if (response == null) {
                            getView().onPostFail("失败原因获取失败");
                        } else {
                            // This check must stay ahead of the nonzero check, or code 2 would be
                            // shown as an ordinary error and reLogin would never run.
                            if (response.errCode == 2) {
                                getView().onPostFail(null);
                                AppManager.getAppManager().reLogin();
                            } else {
                                if (response.errCode != 0) {
                                    //失败
                                    getView().onPostFail(response.msg);

                                } else {
                                    // A success without data or fail object is reported as an
                                    // empty-reason failure.
                                    if (response.getData() != null && response.getData().getFail() != null) {
                                        // The fail record's content is passed as is, so a null
                                        // content still reaches setData.
                                        getView().setData(response.getData().getFail().getContent());
                                    } else {
                                        getView().onPostFail("失败原因获取为空");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
