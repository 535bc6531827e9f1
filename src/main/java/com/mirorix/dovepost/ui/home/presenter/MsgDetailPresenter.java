/*
 * Loads one message by its id and hands the message content to MsgDetailView. The reply is checked
 * in this order: a null body, then errCode 2 (a null message to the view and a call to reLogin),
 * then other nonzero codes (the server's msg), then the data object. Transport errors are logged
 * and reported with a fixed network message.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.view.MsgDetailView;
import com.mirorix.dovepost.ui.login.bean.MsgDetailResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class MsgDetailPresenter extends MvpRxSimplePresenter<MsgDetailView> {

    //消息详情
    public void msgDetail(final String messageId) {
        getNetWork(RetrofitUtils.getInstance().msgDetail(messageId), new RetrofitCallBack<MsgDetailResponse>() {
            @Override
            public void onSuccess(MsgDetailResponse t) {
                if (t == null) {
                    getView().onPostFail("消息详情获取失败");
                    return;
                }
                // Checked before the generic nonzero test, so code 2 leads to reLogin instead of
                // showing t.msg.
                if (t.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (t.errCode != 0) {
                    getView().onPostFail(t.msg);
                    return;
                }
                // With no data the method returns and no callback reaches the view, not even a
                // failure message.
                if (t.getData() == null) {
                    return;
                }
                getView().setData(t.getData().getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("消息详情获取失败,请检查网络");
            }
        });
    }
}
