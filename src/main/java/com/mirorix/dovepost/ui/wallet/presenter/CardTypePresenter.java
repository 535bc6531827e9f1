/*
 * Loads the bank card type list for CardTypeView through getNetWork. The callback screens the
 * reply in four steps: null reply, errCode 2 (null message, then reLogin), any other non-zero
 * errCode (the server's msg) and missing data, and a reply that clears them all has its list
 * passed to setData. A transport error shows a network message and logs the exception; the failure
 * texts match those in BankCardPresenter.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.CardTypeResponse;
import com.mirorix.dovepost.ui.wallet.view.CardTypeView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class CardTypePresenter extends MvpRxSimplePresenter<CardTypeView> {

    /**
     * Fetches the card type list. The deliverNum argument is forwarded to typelist unchanged.
     */
    public void typelist(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().typelist(deliverNum), new RetrofitCallBack<CardTypeResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(CardTypeResponse response) {
                if (response==null){
                    getView().onPostFail("银行卡类型获取失败");
                    return;
                }
                // Checked ahead of the general non-zero branch so that code 2 leads to reLogin
                // rather than only to the server message.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // Guards only data itself; getList() may still hand setData a null list.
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
