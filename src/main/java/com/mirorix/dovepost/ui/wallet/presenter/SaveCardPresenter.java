/*
 * Sends the new bank card's fields through RetrofitUtils.saveCard and maps the reply to
 * SaveCardView. A reply with errCode 0 leads to addSucc, errCode 2 leads to onPostFail(null) plus
 * a re-login, and anything else leads to onPostFail with a message.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.view.SaveCardView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class SaveCardPresenter extends MvpRxSimplePresenter<SaveCardView> {

    /**
     * The seven strings are forwarded to saveCard in the same order; none is checked or trimmed
     * here.
     */
    public void saveCard(String deliverNum, String cardnum, String cardType, String username,String idcard,String idtype,String phone) {
        getNetWork(RetrofitUtils.getInstance().saveCard(deliverNum, cardnum, cardType,username,idcard,idtype,phone), new RetrofitCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    getView().onPostFail("添加银行卡失败");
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
                getView().addSucc();
            }

            @Override
            public void onPostFail(Throwable e) {
                // A thrown error shows a fixed message that points to the network, then logs the
                // throwable.
                getView().onPostFail("添加银行卡失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }

            // Completion needs no handling, because every view update already happened in
            // onSuccess or onPostFail.
            @Override
            public void onComplete() {

            }
        });
    }
}
