/*
 * Asks the server whether a password is set for deliverId and passes the check value to
 * PwdManagerView; the request and its checks match MyWalletPresenter.isPassword. A null reply,
 * errCode 2 (null message, then reLogin) or any other non-zero errCode ends in onPostFail, and a
 * transport error shows a network message and is logged.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.CheckPwdResponse;
import com.mirorix.dovepost.ui.wallet.view.PwdManagerView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class PwdManagerPresenter extends MvpRxSimplePresenter<PwdManagerView> {


    public void isPassword(String deliverId) {
        getNetWork(RetrofitUtils.getInstance().isPassword(deliverId), new RetrofitCallBack<CheckPwdResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(CheckPwdResponse response) {
                if (response==null){
                    getView().onPostFail("检查是否设置密码失败");
                    return;
                }
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // A successful reply with null data ends with no view call at all, so a view
                // waiting on setData or onPostFail gets neither.
                if (response.getData()!=null) {
                    getView().setData(response.getData().getCheck());
                }
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("检查是否设置密码失败,请检查网络");
                LogUtils.d("接口调用异常："+e.toString());
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
