/*
 * Fetches the performance list and submits an entry for one performance, reporting to a
 * PerformanceView. performanceList passes the list inside the response data to setData.
 * performanceEnter sends a delivery number, a performance id and free-text content, and calls
 * enterSucc on success. Both use the same errCode rules: 2 sends null to the view and restarts
 * login, other nonzero codes show msg, and 0 is success. Network errors produce a fixed message
 * and a log line.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.bean.PerformanceResponse;
import com.mirorix.dovepost.ui.login.view.PerformanceView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class PerformancePresenter extends MvpRxSimplePresenter<PerformanceView> {

    public void performanceList() {
        getNetWork(RetrofitUtils.getInstance().performanceList(), new RetrofitCallBack<PerformanceResponse>() {
            @Override
            public void onSuccess(PerformanceResponse response) {
                if (response == null) {
                    getView().onPostFail("场次获取失败");
                    return;
                }
                if (response.errCode == 2) {
                    // The null message ends the request on the view before AppManager restarts
                    // login.
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                } else if (response.errCode != 0) {
                    getView().onPostFail(response.msg);
                } else {
                   // Only data is checked; if the list inside it is null, it is passed to setData
                   // unchanged.
                   if (response.getData() == null) {
                        getView().onPostFail("场次获取失败");
                    } else{
                        getView().setData(response.getData().getList());
                    }
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                // The view message comes before the log line; the order does not change what the
                // view receives.
                getView().onPostFail("场次获取失败,请检查网络");
                LogUtils.d("接口调用异常：" + t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * performanceId and content are sent as given; nothing here checks their range or length, so
     * the server decides whether they are valid.
     */
    public void performanceEnter(String deliverNum, int performanceId, String content) {
        getNetWork(RetrofitUtils.getInstance().performanceEnter(deliverNum, performanceId, content), new RetrofitCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    getView().onPostFail("报名失败");
                    return;
                }
                if (response.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                } else if (response.errCode != 0) {
                    getView().onPostFail(response.msg);
                } else {
                    // enterSucc takes no arguments; nothing from the response body is passed on.
                    getView().enterSucc();
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                // On a transport failure the view gets a fixed network message, and the exception
                // is only logged.
                getView().onPostFail("报名失败,请检查网络");
                LogUtils.d("接口调用异常：" + t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
