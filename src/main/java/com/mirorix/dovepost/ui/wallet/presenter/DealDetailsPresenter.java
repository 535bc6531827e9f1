package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.DealDetailsResponse;
import com.mirorix.dovepost.ui.wallet.view.DealDetailsView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class DealDetailsPresenter extends MvpRxSimplePresenter<DealDetailsView> {

    private RetrofitCallBack<DealDetailsResponse> detailsCall;

    /**
     * Loads one page of transaction details filtered by title. page goes straight into the
     * request, so paging and appending are left to the caller and view. A new call drops the
     * reply of the one before it if that is still under way, so only the latest query answers.
     */
    public void details(String deliverNum, String title, int page) {
        if (detailsCall != null) {
            detailsCall.unsubscribe();
        }
        getNetWork(RetrofitUtils.getInstance().details(deliverNum, title, page), detailsCall = new RetrofitCallBack<DealDetailsResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(DealDetailsResponse response) {
                if (response==null){
                    getView().onPostFail("明细获取失败");
                    return;
                }
                // errCode 2 means reLogin is needed. Checking it after the nonzero branch would
                // turn it into an ordinary error message.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // A null data is a failure, but an empty list still reaches setData.
                if (response.getData()==null){
                    getView().onPostFail("明细获取失败");
                    return;
                }
                getView().setData(response.getData().getList());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("明细获取失败,请检查网络");
                LogUtils.d("接口调用异常："+e.toString());
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
