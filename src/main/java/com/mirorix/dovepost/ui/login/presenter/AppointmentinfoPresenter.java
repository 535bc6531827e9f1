/*
 * Requests performanceDetail for a deliverNum and turns the outcome into one view call: setData
 * with the performance part, or onPostFail. Network errors, null responses, nonzero error codes
 * and missing data all end in onPostFail. errCode 2 also sends the user through AppManager's
 * reLogin.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.bean.AppointmentifnoResponse;
import com.mirorix.dovepost.ui.login.view.AppintmentinfoView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class AppointmentinfoPresenter extends MvpRxSimplePresenter<AppintmentinfoView> {
    public AppointmentinfoPresenter() {
    }

    public void performanceDetail(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().performanceDetail(deliverNum),
                new RetrofitCallBack<AppointmentifnoResponse>() {
                    @Override
                    public void onPostFail(Throwable e) {
                        getView().onPostFail("获取失败,请检查网络");
                        LogUtils.d("接口调用异常：" + e.toString());
                    }

                    @Override
                    public void onSuccess(AppointmentifnoResponse response) {
                        if (response == null) {
                            getView().onPostFail("获取失败");
                        } else {
                            // errCode 2 is checked before the generic nonzero case; the view gets
                            // null instead of a message, and then reLogin runs.
                            if (response.errCode == 2) {
                                getView().onPostFail(null);
                                AppManager.getAppManager().reLogin();
                            } else {
                                if (response.errCode != 0) {
                                    //失败
                                    getView().onPostFail(response.msg);

                                } else {
                                    // A success without data fails, but data with a null
                                    // performance part is still passed to setData as null.
                                    if (response.getData() == null) {
                                        getView().onPostFail("获取失败");
                                    } else {
                                        getView().setData(response.getData().getPerformance());
                                    }
                                }
                            }
                        }
                    }

                    // Nothing is done on completion; all view updates happen in onPostFail and
                    // onSuccess.
                    @Override
                    public void onComplete() {

                    }

                });
    }
}
