/*
 * Backs an order detail screen with two requests: orderDetail loads one order, and robberyOrder
 * tries to claim it for a courier. Both go through getNetWork with a RetrofitCallBack and handle
 * errCode 2 by passing a null message to onPostFail and then calling AppManager.reLogin.
 * orderDetail passes server messages to onPostFail, while robberyOrder reports a claim outcome
 * only as grabOrderSucc or grabOrderFail.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.RobberyOrderReponse;
import com.mirorix.dovepost.ui.home.view.WaitOrderDetailView;
import com.mirorix.dovepost.ui.mine.bean.OrderDetailResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class WaitOrderDetailPresenter extends MvpRxSimplePresenter<WaitOrderDetailView> {



    /**
     * A success with null data calls nothing on the view; otherwise getOrderEntity goes to setData
     * even when it is null, since only the wrapper is checked.
     */
    public void orderDetail(String orderId){

        getNetWork(RetrofitUtils.getInstance().orderDetail(orderId), new RetrofitCallBack<OrderDetailResponse>() {

            @Override
            public void onPostFail(Throwable throwable) {
                getView().onPostFail("订单详情获取失败,请检查网络");
                LogUtils.d("接口调用异常："+throwable.toString());
            }

            @Override
            public void onSuccess(OrderDetailResponse response) {

                if (response == null) {
                    getView().onPostFail("订单详情获取失败");
                    return;
                }

                if (response.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();

                    return;
                }
                if (response.errCode != 0) {

                    getView().onPostFail(response.msg);
                    return;
                }

                if(response.getData() != null){
                    getView().setData(response.getData().getOrderEntity());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sends deliverNum and orderId together; on success the view receives the order the server
     * returns from getData().getOrder(), not the one loaded earlier by orderDetail.
     */
    public void robberyOrder(String deliverNum,String orderId){

        getNetWork(RetrofitUtils.getInstance().robberyOrder(deliverNum,orderId), new RetrofitCallBack<RobberyOrderReponse>() {

            @Override
            public void onPostFail(Throwable throwable) {

                getView().onPostFail("抢单失败,请检查网络");
                LogUtils.d("接口调用异常："+throwable.toString());
            }

            @Override
            public void onSuccess(RobberyOrderReponse response) {

                // A null response, any non-zero errCode other than 2 and a success without data
                // all end in grabOrderFail, and response.msg is never shown. Only network errors
                // reach onPostFail with text.
                if(response == null){
                    getView().grabOrderFail();
                    return;
                }
                if (response.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0 || response.getData() == null) {

                    getView().grabOrderFail();
                    return;
                }

                // getOrder may still return null at this point, because only the data wrapper was
                // checked above.
                getView().grabOrderSucc(response.getData().getOrder());

            }

            @Override
            public void onComplete() {

            }
        });

    }


}
