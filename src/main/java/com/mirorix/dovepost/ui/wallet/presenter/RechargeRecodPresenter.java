/*
 * Requests one page of recharge records through RetrofitUtils and handles the reply in a
 * RetrofitCallBack, which makes exactly one view call per reply. The checks in onSuccess run in a
 * fixed order, so a response that fails an earlier check never reaches a later one.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.RechargeRecordResponse;
import com.mirorix.dovepost.ui.wallet.view.RechargeRecordView;

import mvp.cn.rx.MvpRxSimplePresenter;

/**
 * Loads one page of recharge records for deliverNum and reports each outcome to RechargeRecordView.
 */
public class RechargeRecodPresenter extends MvpRxSimplePresenter<RechargeRecordView> {

    public void recharges(String deliverNum, int curPage) {
        getNetWork(RetrofitUtils.getInstance().recharges(deliverNum, curPage), new RetrofitCallBack<RechargeRecordResponse>() {

            @Override
            public void onSuccess(RechargeRecordResponse response) {
                if (response == null) {
                    getView().onPostFail("充值记录获取失败");
                    return;
                }
                // errCode 2 is caught before the general nonzero check: the view gets
                // onPostFail(null), then AppManager reLogin() runs. Any other nonzero code, such
                // as 5, passes the server's msg to the view instead.
                if (response.errCode == 2) {
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode != 0) {
                    getView().onPostFail(response.msg);
                    return;
                }
                // Even with errCode 0, a missing data object ends in the fixed failure message
                // rather than a setData call.
                if (response.getData() == null) {
                    getView().onPostFail("充值记录获取失败");
                    return;
                }
                getView().setData(response.getData().getList());
            }

            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常：" + e.toString());
                getView().onPostFail("充值记录获取失败,请检查网络");
            }

            // Completion needs no handling, because every view update has already happened in
            // onSuccess or onPostFail.
            @Override
            public void onComplete() {

            }
        });
    }
}
