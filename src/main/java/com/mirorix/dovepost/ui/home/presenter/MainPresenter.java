/*
 * Runs the home screen's network calls and reports their results to MainView. Each public method
 * sends one RetrofitUtils request through getNetWork and handles the reply in an anonymous
 * RetrofitCallBack. Every onSuccess checks the same things in the same order: a null body, then
 * errCode 2, then any other nonzero errCode, then a missing payload. Only after those checks pass
 * does it hand fields to the view. Transport errors arrive in onPostFail(Throwable), which shows a
 * fixed network message and logs the exception. The class keeps no fields, and each callback
 * fetches the view again through getView().
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.TodayOrdersResponse;
import com.mirorix.dovepost.ui.home.bean.VersionResponse;
import com.mirorix.dovepost.ui.home.view.MainView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;
import com.mirorix.dovepost.ui.mine.bean.OrderFinishResponse;
import com.mirorix.dovepost.ui.mine.bean.UpdataInfoResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * 主页
 */
public class MainPresenter extends MvpRxSimplePresenter<MainView> {

    //今日订单获取
    public void todayOrders(final String deliverNum) {
        // Sends the deliverer number to the today-orders request. On a valid reply the view gets
        // three values from the same data object: the count, today's money and the order list.
        getNetWork(RetrofitUtils.getInstance().todayOrders(deliverNum), new RetrofitCallBack<TodayOrdersResponse>() {
            @Override
            public void onSuccess(TodayOrdersResponse t) {
                // A null body is reported with a fixed message instead of being dereferenced,
                // which would throw inside the callback.
                if (t == null) {
                    getView().onPostFail("今日订单获取失败");
                    return;
                }
                // errCode 2 must be tested before the generic nonzero check. If it came later,
                // code 2 would fall into the t.msg branch and reLogin would never run. The view
                // receives a null message here, so its onPostFail must accept null.
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                // Any other nonzero code shows the server's own text. For example, errCode 5 with
                // msg "X" passes "X" straight to the view.
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // Both the data wrapper and its list must be present. An empty but non-null list
                // still passes and reaches setData.
                if (t.getData() == null || t.getData().getList() == null) {
                    getView().onPostFail("今日订单获取失败");
                    return;
                }
                getView().setData(t.getData().getCount(), t.getData().getTodayMoney(), t.getData().getList());
            }

            // Left empty, because every outcome is reported from onSuccess or onPostFail.
            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                // Errors delivered here get a fixed message, and the exception text goes only to
                // the debug log.
                getView().onPostFail("今日订单获取失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }

    //提货接口
    public void extraction(final String orderId) {
        // Marks the order as picked up. A successful reply carries nothing the view needs, so only
        // the error checks stand before extraction().
        getNetWork(RetrofitUtils.getInstance().extraction(orderId), new RetrofitCallBack<OrderFinishResponse>() {
            @Override
            public void onSuccess(OrderFinishResponse t) {
                if (t == null) {
                    getView().onPostFail("已取货失败");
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
                // Reached only when errCode is 0. The reply's data is never read.
                getView().extraction();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("已取货失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }

    //完成订单
    public void success(String orderId) {
        // Follows the same flow as extraction, but for completing an order. The reply is checked
        // only for null and for its error code.
        getNetWork(RetrofitUtils.getInstance().success(orderId), new RetrofitCallBack<OrderFinishResponse>() {
            @Override
            public void onSuccess(OrderFinishResponse t) {
                if (t == null) {
                    getView().onPostFail("已完成失败");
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
                getView().success();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("已完成失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }

    //到达订单
    public void reach(String orderId) {
        // A plain BaseResponse is enough because only errCode and msg are read.
        getNetWork(RetrofitUtils.getInstance().reach(orderId), new RetrofitCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                if (t == null) {
                    getView().onPostFail("到达失败");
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
                getView().reach();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                // Unlike the other methods, a transport failure here goes to showToast rather than
                // onPostFail. Any view logic tied to onPostFail therefore does not run for this
                // call.
                getView().showToast("到达失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }

    //个人资料获取
    public void info(final String deliverNum) {
        // Fetches the profile and forwards three fields of the user entity, in this order: orders,
        // robbery and money.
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
                // Missing data gets its own message, different from the null-body text, so the two
                // cases show different wording on screen.
                if (t.getData() == null || t.getData().getUserEntity() == null) {
                    getView().onPostFail("信息获取为空");
                    return;
                }
                getView().setInfoData(t.getData().getUserEntity().getOrders(), t.getData().getUserEntity().getRobbery(), t.getData().getUserEntity().getMoney());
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

    //修改接单类型
    public void updateRobbery(final String deliverId, int robbery) {
        // The robbery value is sent as given. The view is then updated with the robbery value read
        // from the reply's deliver entity, not with the argument passed in.
        getNetWork(RetrofitUtils.getInstance().updateRobbery(deliverId, robbery), new RetrofitCallBack<UpdataInfoResponse>() {
            @Override
            public void onSuccess(UpdataInfoResponse t) {
                if (t == null) {
                    getView().onPostFail("修改信息失败");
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
                // Both the data object and its deliver entity must be non-null before robbery is
                // read from them.
                if (t.getData() == null || t.getData().getDeliverEntity() == null) {
                    getView().onPostFail("修改信息失败");
                    return;
                }

                getView().setUpdateRobbery(t.getData().getDeliverEntity().getRobbery());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("修改接单类型,请检查网络");
            }
        });
    }

    //修改接单状态
    public void updateOrders(final String deliverId, int orders) {
        // Mirrors updateRobbery for the orders field. The view receives the orders value taken
        // from the reply's deliver entity, not the argument.
        getNetWork(RetrofitUtils.getInstance().updateOrders(deliverId, orders), new RetrofitCallBack<UpdataInfoResponse>() {
            @Override
            public void onSuccess(UpdataInfoResponse t) {
                if (t == null) {
                    getView().onPostFail("修改接单状态失败");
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
                // Without this check, a reply with errCode 0 but no deliver entity would throw
                // when getOrders() is called.
                if (t.getData() == null || t.getData().getDeliverEntity() == null) {
                    getView().onPostFail("修改接单状态失败");
                    return;
                }

                getView().setUpdateOrders(t.getData().getDeliverEntity().getOrders());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("修改接单状态失败,请检查网络");
            }
        });
    }

    //版本更新
    public void appversion() {
        // Takes no arguments and sends the version request. The reply's version string is handed
        // to setVersion.
        getNetWork(RetrofitUtils.getInstance().appversion(), new RetrofitCallBack<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse t) {
                if (t == null) {
                    getView().onPostFail("版本获取失败");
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
                // A reply with no data ends silently and makes no view callback. The other methods
                // report a failure message in this case.
                if (t.getData() == null) {
                    return;
                }
                getView().setVersion(t.getData().getVersion());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("版本获取失败,请检查网络");
            }
        });
    }

    //轨迹提交
    public void trajectory(String deliverNum, double lat, double lng) {
        // Sends the deliverer number and the latitude and longitude exactly as passed.
        getNetWork(RetrofitUtils.getInstance().trajectory(deliverNum, lat, lng), new RetrofitCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                if (t == null) {
                    getView().onPostFail("提交失败");
                    return;
                }
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                // A successful reply triggers no view callback. Only a null body, errCode 2, other
                // nonzero codes and transport errors reach the view.
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("提交失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }


}
