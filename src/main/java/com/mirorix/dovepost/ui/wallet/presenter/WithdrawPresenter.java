/*
 * Sends a withdrawal request through RetrofitUtils.saveDrawal and turns the reply into one
 * WithdrawView call. A reply with errCode 0 leads to withdrawSucc, errCode 2 leads to a re-login,
 * and anything else leads to onPostFail.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.view.WithdrawView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Submits a withdrawal. money is sent as the given string, with no parsing or range check here.
 */
public class WithdrawPresenter extends MvpRxSimplePresenter<WithdrawView> {

    /**
     * All six values are passed through unchanged and in the same order, including payPassword, so
     * the caller must have it before starting a withdrawal.
     */
    public void saveDrawal(String deliverNum, String type, String money,String cardId,String cardno,String payPassword) {
        getNetWork(RetrofitUtils.getInstance().saveDrawal(deliverNum, type, money,cardId,cardno,payPassword), new RetrofitCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    getView().onPostFail("提现失败");
                    return;
                }
                // errCode 2 must be tested before the general nonzero branch; otherwise it would
                // show msg instead of triggering reLogin().
                if (response.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0) {
                    getView().onPostFail(response.msg);
                    return;
                }
                getView().withdrawSucc();
            }

            @Override
            public void onPostFail(Throwable e) {
                // A thrown error, such as a failed connection, gets the fixed network message,
                // because no server msg is available here.
                getView().onPostFail("提现失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
