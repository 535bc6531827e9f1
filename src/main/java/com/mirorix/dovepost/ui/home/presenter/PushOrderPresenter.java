/*
 * Serves PushOrderView with three requests: fetching new orders, grabbing an order, and looking up
 * the deliverer's money. Each goes through getNetWork with an anonymous RetrofitCallBack. Every
 * onSuccess checks, in order, for a null body, then errCode 2 (a null message to the view, then
 * reLogin), then any other nonzero errCode (the server's msg), then a null data object, before
 * reading fields. Transport errors produce a fixed message and log the exception. No state is kept
 * between calls.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.PushOrderReponse;
import com.mirorix.dovepost.ui.home.bean.RobberyOrderReponse;
import com.mirorix.dovepost.ui.home.view.PushOrderView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;

import mvp.cn.rx.MvpRxPresenter;

public class PushOrderPresenter extends MvpRxPresenter<PushOrderView> {

    //获取新订单
    public void newsOrder(String deliverNum, final int type) {
        // The type value is never sent in the request. It is captured by the anonymous callback,
        // which is why it is declared final, and handed back unchanged with the orders.
        getNetWork(RetrofitUtils.getInstance().newsOrder(deliverNum), new RetrofitCallBack<PushOrderReponse>() {
            @Override
            public void onSuccess(PushOrderReponse t) {
                if (t == null) {
                    getView().onPostFail("获取新订单失败");
                    return;
                }
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // Only the data wrapper is checked here, so getOrders() may still return null and
                // is passed to the view as is.
                if (t.getData() == null) {
                    getView().onPostFail("获取新订单失败");
                    return;
                }

                getView().setNesOrder(t.getData().getOrders(), type);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("获取新订单失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }


    //抢单
    public void robberyOrder(String deliverNum, String id) {
        // Sends the deliverer number together with the order id. On success the view receives the
        // order object from the reply's data.
        getNetWork(RetrofitUtils.getInstance().robberyOrder(deliverNum, id), new RetrofitCallBack<RobberyOrderReponse>() {
            @Override
            public void onSuccess(RobberyOrderReponse t) {
                if (t == null) {
                    getView().onPostFail("抢单失败");
                    return;
                }
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // A reply with errCode 0 but no data is still treated as a failed grab, with the
                // same text as a null body.
                if (t.getData() == null) {
                    getView().onPostFail("抢单失败");
                    return;
                }
                getView().setData(t.getData().getOrder());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("抢单失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }

    //个人资料获取
    public void info(String deliverNum) {
        // Uses the same request as the info call in MainPresenter, but only the money field of the
        // user entity is forwarded.
        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            @Override
            public void onSuccess(MyInfoResponse t) {
                if (t == null) {
                    getView().onPostFail("信息获取失败");
                    return;
                }
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // Both the data object and its user entity must be non-null before getMoney() can
                // be read.
                if (t.getData() == null || t.getData().getUserEntity() == null) {
                    getView().onPostFail("信息获取为空");
                    return;
                }
                getView().setInfoData(t.getData().getUserEntity().getMoney());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("信息获取失败,请检查网络");
            }
        });
    }

}
