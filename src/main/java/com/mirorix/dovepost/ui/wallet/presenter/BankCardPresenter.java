/*
 * Fetches the bank cards saved for a deliverNum and feeds them to BankCardView. The request goes
 * through getNetWork, and on a reply the callback rejects, in order, a null reply, errCode 2 (null
 * message, then reLogin), any other non-zero errCode (the server's msg) and missing data; only
 * then is the list passed on. A transport error reaches onPostFail(Throwable) instead, which shows
 * a network message and logs the exception.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.MyBankCardResponse;
import com.mirorix.dovepost.ui.wallet.view.BankCardView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class BankCardPresenter extends MvpRxSimplePresenter<BankCardView> {

    /**
     * Loads the user's saved cards for deliverNum and hands the list inside data to the view.
     */
    public void myCards(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().myCards(deliverNum), new RetrofitCallBack<MyBankCardResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(MyBankCardResponse response) {
                if (response==null){
                    getView().onPostFail("银行卡类型获取失败");
                    return;
                }
                // Must come before the non-zero check below, or code 2 would show msg without
                // calling reLogin.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // Only data is null-checked; a null list inside it is passed to setData as is.
                if (response.getData()==null){
                    getView().onPostFail("银行卡类型获取失败");
                    return;
                }
                getView().setData(response.getData().getList());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("银行卡类型获取失败,请检查网络");
                LogUtils.d("接口调用异常："+e.toString());
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
