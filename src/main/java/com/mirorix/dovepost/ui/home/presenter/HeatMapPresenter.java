/*
 * Runs a single thermograph request and routes its result to HeatMapView with the same errCode
 * handling as GrabOrderPresenter: code 2 sends a null message and forces a new login, and other
 * non-zero codes show the server's msg.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.ThermographResponse;
import com.mirorix.dovepost.ui.home.view.HeatMapView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Sends the robbery mode and a coordinate pair and hands the returned list to HeatMapView.
 */
public class HeatMapPresenter extends MvpRxSimplePresenter<HeatMapView> {

    /**
     * lat and lng are passed to RetrofitUtils.thermograph unchanged, in that order.
     */
    public void thermograph(String deliverNum, int robbery, double lat, double lng) {
        // The request is built first and then handed to getNetWork, which calls the callbacks
        // below.
        getNetWork(RetrofitUtils.getInstance().thermograph(deliverNum, robbery, lat, lng), new RetrofitCallBack<ThermographResponse>() {

            @Override
            public void onPostFail(Throwable throwable) {
                getView().onPostFail("提交失败,请检查网络");
                LogUtils.d("接口调用异常：" + throwable.toString());
            }

            @Override
            public void onSuccess(ThermographResponse response) {
                // A null body counts as a failure and shows fixed text, since there is no server
                // msg to show.
                if (response == null) {
                    getView().onPostFail("提交失败");
                } else {
                    if (response.errCode == 2) {
                        getView().onPostFail(null);
                        AppManager.getAppManager().reLogin();
                    } else if (response.errCode != 0) {
                        getView().onPostFail(response.msg);
                    } else {
                        // A successful reply with no data is dropped: the view gets neither a list
                        // nor an error.
                        if(response.getData() != null) {
                            getView().setThermograph(response.getData().getList());
                        }
                    }

                }
            }

            // Nothing runs on completion; all results reach the view through the two callbacks
            // above.
            @Override
            public void onComplete() {

            }
        });
    }


}
