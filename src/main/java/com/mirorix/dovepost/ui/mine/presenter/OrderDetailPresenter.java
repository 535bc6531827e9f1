/*
 * Drives the screen for a single order: it loads the order and posts the courier's progress steps
 * reach, extraction and success. Each method sends its request through the inherited getNetWork
 * with its own RetrofitCallBack. Loading goes through the shared reply checks and ends in setData
 * with the order entity. reach calls the view back for any server reply. extraction and success
 * show server messages as toasts and pass the getMin value from the reply to the view.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.bean.OrderDetailResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderFinishResponse;
import com.mirorix.dovepost.ui.mine.view.OrderDetailView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Description:<OrderDetailPresenter><br>
 */
public class OrderDetailPresenter extends MvpRxSimplePresenter<OrderDetailView> {

    /**
     * 订单详情
     *
     * @param orderId
     */
    public void orderDetail(String orderId) {
        getNetWork(RetrofitUtils.getInstance().orderDetail(orderId),
                new RetrofitCallBack<OrderDetailResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        getView().onPostFail("订单详情获取失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(OrderDetailResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("订单详情获取失败");
                            return;
                        }
                        // errCode 2 is checked before the general non-zero case. onPostFail gets
                        // null, so no message appears while reLogin runs.
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // A success reply without data ends the callback with no view call, so the
                        // view hears nothing in this case.
                        if (responseBean.getData() == null) {
                            return;
                        }
                        // getOrderEntity is not checked and may be null; only the data wrapper is
                        // tested above.
                        getView().setData(responseBean.getData().getOrderEntity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 到达目的地
     *
     * @param orderId 订单id
     */
    public void reach(String orderId) {
        getNetWork(RetrofitUtils.getInstance().reach(orderId),
                new RetrofitCallBack<BaseResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        // A network failure is shown through showToast rather than onPostFail, and
                        // the view's reach callback is not called in this case.
                        getView().showToast("到达失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        //不论失败与否都进行此操作
                        getView().reach();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 已取货
     *
     * @param orderId 订单id
     */
    public void extraction(String orderId) {
        getNetWork(RetrofitUtils.getInstance().extraction(orderId),
                new RetrofitCallBack<OrderFinishResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        getView().onPostFail("已取货失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(OrderFinishResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("已取货失败");
                            return;
                        }
                        // For errCode 2 the server's msg is shown as a toast before reLogin.
                        // orderDetail differs here: it passes null to onPostFail.
                        if (responseBean.errCode == 2) {
                            getView().showToast(responseBean.msg);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        // Other non-zero codes also go to showToast, not onPostFail. In this
                        // method, onPostFail fires only for a network error or a null body.
                        if (responseBean.errCode != 0) {
                            getView().showToast(responseBean.msg);
                            return;
                        }
                        if (responseBean.getData() == null) {
                            return;
                        }
                        // getMin from the reply data is the single value the view receives for the
                        // pickup step. A reply with null data has already returned without
                        // notifying the view.
                        getView().extraction(responseBean.getData().getMin());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 已完成
     *
     * @param orderId 订单id
     */
    public void success(String orderId) {
        getNetWork(RetrofitUtils.getInstance().success(orderId),
                new RetrofitCallBack<OrderFinishResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        getView().onPostFail("已完成失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(OrderFinishResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("已完成失败");
                            return;
                        }
                        // Same code mapping as extraction: errCode 2 toasts msg then calls
                        // reLogin, and other non-zero codes only toast msg.
                        if (responseBean.errCode == 2) {
                            getView().showToast(responseBean.msg);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().showToast(responseBean.msg);
                            return;
                        }
                        if (responseBean.getData() == null) {
                            return;
                        }
                        // getMin from the completion reply goes to the view's success. A null data
                        // block has already ended the callback silently.
                        getView().success(responseBean.getData().getMin());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
