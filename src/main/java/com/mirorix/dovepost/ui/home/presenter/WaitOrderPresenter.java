/*
 * Serves a waiting-order screen with three requests: a paged list of orders open for grabbing, the
 * courier's withdrawal status and the courier profile. Each one uses getNetWork with a
 * RetrofitCallBack that checks for a null reply, then errCode 2 (a null message to onPostFail,
 * then AppManager.reLogin), then other non-zero codes, and last the payload. The calls are
 * independent and the presenter keeps no state; results reach the WaitOrderView through setData,
 * getWithdrawStatus and setInfoData.
 */
package com.mirorix.dovepost.ui.home.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.home.bean.WaitOrderReponse;
import com.mirorix.dovepost.ui.home.bean.WithdrawStatusReponse;
import com.mirorix.dovepost.ui.home.view.WaitOrderView;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;

import mvp.cn.rx.MvpRxSimplePresenter;

public class WaitOrderPresenter extends MvpRxSimplePresenter<WaitOrderView> {



    /**
     * page goes to the server as given; setData receives only the list for that page, and missing
     * data or a missing list is reported as a failure.
     */
    public void robbeds(String deliverNum,int page){

        getNetWork(RetrofitUtils.getInstance().robbeds(deliverNum,page), new RetrofitCallBack<WaitOrderReponse>() {

            @Override
            public void onPostFail(Throwable throwable) {
                getView().onPostFail("待抢订单列表获取失败,请检查网络");
                LogUtils.d("接口调用异常："+throwable.toString());
            }

            @Override
            public void onSuccess(WaitOrderReponse reponse) {

                if (reponse == null) {
                    getView().onPostFail("待抢订单列表获取失败");
                    return;
                }

                if (reponse.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (reponse.errCode != 0) {

                    getView().onPostFail(reponse.msg);
                    return;
                }

                if(reponse.getData() != null && reponse.getData().getList() != null){
                    getView().setData(reponse.getData().getList());
                }else{
                    getView().onPostFail("待抢订单列表获取失败");
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The failure paths differ here: a network error still calls getWithdrawStatus with 0, a null
     * reply calls nothing on the view, and server errors go to onPostFail.
     */
    public void withdrawStatus(String deliverNum){

        getNetWork(RetrofitUtils.getInstance().withdrawStatus(deliverNum), new RetrofitCallBack<WithdrawStatusReponse>() {

            @Override
            public void onPostFail(Throwable throwable) {

                LogUtils.d("接口调用异常："+throwable.toString());
                getView().getWithdrawStatus(0);

            }

            @Override
            public void onSuccess(WithdrawStatusReponse reponse) {

                if (reponse == null) {
                    return;
                }

                if (reponse.errCode == 2) {

                    getView().onPostFail(null);

                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (reponse.errCode != 0) {

                    getView().onPostFail(reponse.msg);
                    return;
                }

                // The status is nested twice: data.getStatus() returns an object whose own
                // getStatus() gives the value for the view, and if data or that object is null,
                // the view is not called.
                if(reponse.getData() != null && reponse.getData().getStatus() != null){
                    getView().getWithdrawStatus(reponse.getData().getStatus().getStatus());

                }

            }

            @Override
            public void onComplete() {

            }
        });

    }



    /**
     * Makes the same request as VehiclePresenter.info, but only the robbery field of the
     * UserEntity reaches the view, through setInfoData.
     */
    public void info(String deliverNum){

        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            @Override
            public void onPostFail(Throwable throwable) {
                LogUtils.d("接口调用异常："+throwable.toString());
                getView().onPostFail("信息获取失败,请检查网络");
            }

            @Override
            public void onSuccess(MyInfoResponse response) {

                if (response == null) {
                    getView().onPostFail("信息获取失败");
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

                if(response.getData() != null && response.getData().getUserEntity() != null){

                    getView().setInfoData(response.getData().getUserEntity().getRobbery());
                }else{
                    getView().onPostFail("信息获取为空");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
