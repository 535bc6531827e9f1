/*
 * Fetches one page of messages for a deliverer and a message type, then passes the list to
 * MsgView. Failures become a message string, and errCode 2 sends a null message before calling
 * reLogin. Network errors show a fixed message and log the exception.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.view.MsgView;
import com.mirorix.dovepost.ui.login.bean.MsgResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class MsgPresenter extends MvpRxSimplePresenter<MsgView> {

    //消息列表
    public void msgList(String deliverNum, int type, int page) {
        // The type and page values are forwarded as given. No paging state is kept here, so the
        // caller must supply the page number on every call.
        getNetWork(RetrofitUtils.getInstance().msgList(deliverNum, type, page), new RetrofitCallBack<MsgResponse>() {
            @Override
            public void onSuccess(MsgResponse t) {
                if (t == null) {
                    getView().onPostFail("消息列表获取失败");
                    return;
                }
                // Must come before the nonzero check so that code 2 reaches reLogin rather than
                // the msg branch.
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // A null list counts as a failure. An empty list passes through to setData, so the
                // view receives an empty page rather than an error.
                if (t.getData() == null || t.getData().getList() == null) {
                    getView().onPostFail("消息列表获取失败");
                    return;
                }
                getView().setData(t.getData().getList());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("消息列表获取失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }
        });
    }
}
