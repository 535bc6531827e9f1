/*
 * Loads a courier's paged order list filtered by status, and posts order steps from the list
 * screen, reporting to an OrderListView. myOrders is the only method here that touches a progress
 * dialog. It dismisses the dialog on network failure when showDialog is set, and in onComplete
 * whenever a view is attached. extraction, success and reach each post one step for an order. The
 * first two call the view with no arguments and route errors through onPostFail, unlike the detail
 * presenter's versions.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.bean.OrderFinishResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderListResponse;
import com.mirorix.dovepost.ui.mine.view.OrderListView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Description:<OrderListPresenter><br>
 */
public class OrderListPresenter extends MvpRxSimplePresenter<OrderListView> {

    /**
     * 我的订单
     *
     * @param deliverNum
     * @param status 订单状态
     * @param page  分页id
     * @param showDialog 是否显示对话框
     */
    public void myOrders(String deliverNum, String status, int page, boolean showDialog) {
        // status and page are forwarded as given. The presenter keeps no paging state, so the
        // caller tracks which page it asked for.
        getNetWork(RetrofitUtils.getInstance().myOrders(deliverNum, status, page),
                new RetrofitCallBack<OrderListResponse>() {
                    @Override
                    public void onPostFail(final Throwable ex) {
                        // showDialog is read only here, to dismiss the progress dialog before the
                        // failure message is sent. This method never opens the dialog itself.
                        if (getView() != null && showDialog) {
                            getView().dismissProgressDialog();
                        }
                        getView().onPostFail("订单列表获取失败,请检查网络");
                        LogUtils.d("接口调用异常：" + ex.toString());
                    }

                    @Override
                    public void onSuccess(OrderListResponse responseBean) {
                        if (responseBean == null) {
                            getView().onPostFail("订单列表获取失败");
                            return;
                        }
                        // errCode 2 sends null to onPostFail and then reLogin. Any other non-zero
                        // code shows the server's msg.
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // On success with null data, setData is skipped and no failure is
                        // reported. getList may itself be null and is passed through as is.
                        if (responseBean.getData() != null) {
                            getView().setData(responseBean.getData().getList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete dismisses the dialog regardless of showDialog, guarded only
                        // by the view still being attached.
                        if (getView() != null) {
                            getView().dismissProgressDialog();
                        }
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
                        // errCode 2 sends null to onPostFail and then calls reLogin. Other
                        // non-zero codes show the server msg.
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // The reply data is never read: extraction() takes no value, whereas the
                        // detail presenter passes getMin.
                        getView().extraction();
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
                        if (responseBean.errCode == 2) {
                            getView().onPostFail(null);
                            AppManager.getAppManager().reLogin();
                            return;
                        }
                        if (responseBean.errCode != 0) {
                            getView().onPostFail(responseBean.msg);
                            return;
                        }
                        // As with extraction, only errCode is inspected and the data block is
                        // ignored.
                        getView().success();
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
                        // A network failure becomes a toast, and the view's reach callback is
                        // skipped in this case.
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

}
