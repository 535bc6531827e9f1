/*
 * Fetches a user's details by delivery number and passes either the user entity or a failure
 * message to an AuthStatusView. The request and a RetrofitCallBack go to the inherited getNetWork,
 * whose callback maps the response's errCode to one view call: 2 restarts login, any other nonzero
 * value shows the server message, and 0 passes on the nested user entity.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.view.AuthStatusView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class AuthStatusPresenter extends MvpRxSimplePresenter<AuthStatusView> {

    public void info(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            @Override
            public void onSuccess(MyInfoResponse response) {
                // A null body is treated as a failure, so the view still gets a message.
                if (response == null) {
                    getView().onPostFail("认证详情获取失败");
                    return;
                }
                if (response.errCode == 2) {
                    // The null message tells the view the request has ended, and then AppManager
                    // restarts login.
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                } else if (response.errCode != 0) {
                    getView().onPostFail(response.msg);
                } else {
                    // Both data and its user entity must be present; if either is missing, the
                    // success code is reported as an empty result.
                    if (response.getData() != null && response.getData().getUserEntity() != null) {
                        getView().setData(response.getData().getUserEntity());
                    } else {
                        getView().onPostFail("认证详情获取为空");
                    }

                }
            }

            @Override
            public void onPostFail(Throwable t) {
                // Transport errors are logged, and the view gets a network hint instead of the
                // exception text.
                LogUtils.d("接口调用异常：" + t.toString());
                getView().onPostFail("认证详情获取失败,请检查网络");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
