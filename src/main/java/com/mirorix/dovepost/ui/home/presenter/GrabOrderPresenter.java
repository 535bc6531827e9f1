/*
 * Sends the grab-order and rider-info requests through getNetWork and reports each result to
 * GrabOrderView. Both callbacks check in the same order: a null response, errCode 2, any other
 * non-zero errCode, then missing data, before handing data to the view. For errCode 2 the view's
 * onPostFail gets null before AppManager.reLogin runs, so the view has to handle a null message.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.RobberyOrderReponse;
import com.mirorix.dovepost.ui.home.view.GrabOrderView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;

import mvp.cn.rx.MvpRxPresenter;

public class GrabOrderPresenter extends MvpRxPresenter<GrabOrderView> {

    /**
     * deliverNum and orderId go to RetrofitUtils.robberyOrder unchanged; on success only the order
     * inside data reaches setData.
     */
    public void robberyOrder(final String deliverNum, String orderId) {
        getNetWork(RetrofitUtils.getInstance().robberyOrder(deliverNum, orderId), new RetrofitCallBack<RobberyOrderReponse>() {

            @Override
            public void onPostFail(Throwable throwable) {
                getView().onPostFail("抢单失败,请检查网络");
                LogUtils.d("接口调用异常：" + throwable.toString());
            }

            @Override
            public void onSuccess(RobberyOrderReponse response) {
                if (response == null) {
                    getView().onPostFail("抢单失败");
                } else {
                    // Code 2 is kept apart from other errors: the view is told first with no text,
                    // then a new login is started.
                    if (response.errCode == 2) {
                        getView().onPostFail(null);
                        AppManager.getAppManager().reLogin();
                    } else if (response.errCode != 0) {
                        getView().onPostFail(response.msg);
                    } else {
                        if(response.getData() == null)
                            getView().onPostFail("抢单失败");
                        else {
                            getView().setData(response.getData().getOrder());
                        }
                    }

                }
            }

            // Nothing runs on completion; every view update happens in onPostFail or onSuccess.
            @Override
            public void onComplete() {

            }
        });
    }


    public void info(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            @Override
            public void onPostFail(Throwable throwable) {
                LogUtils.d("接口调用异常：" + throwable.toString());
                getView().onPostFail("信息获取失败,请检查网络");
            }

            @Override
            public void onSuccess(MyInfoResponse response) {
                if (response == null) {
                    getView().onPostFail("信息获取失败");
                } else {
                    if (response.errCode == 2) {
                        getView().onPostFail(null);
                        AppManager.getAppManager().reLogin();
                    } else if (response.errCode != 0) {
                        getView().onPostFail(response.msg);
                    } else {
                        // Both data and its user entity must be present; of the entity, only the
                        // money field reaches the view.
                        if (response.getData() == null || response.getData().getUserEntity() == null)
                            getView().onPostFail("信息获取为空");
                        else {
                            getView().setInfoData(response.getData().getUserEntity().getMoney());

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
