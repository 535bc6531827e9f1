/*
 * Serves the wallet screen with two independent requests whose answers go to MyWalletView: info
 * loads the user's profile and isPassword asks whether a password is set. Both callbacks screen
 * the reply the same way, a null reply, errCode 2 and any other non-zero errCode, before touching
 * data, and a transport error yields a network message plus a log line. The two calls share no
 * state, and each answer reaches the view through its own setData overload.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.mine.bean.MyInfoResponse;
import com.mirorix.dovepost.ui.wallet.bean.CheckPwdResponse;
import com.mirorix.dovepost.ui.wallet.view.MyWalletView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class MyWalletPresenter extends MvpRxSimplePresenter<MyWalletView> {


    /**
     * Loads the profile for deliverNum; on success the userEntity goes to setData together with a
     * fixed false as its second argument.
     */
    public void info(String deliverNum) {
        getNetWork(RetrofitUtils.getInstance().info(deliverNum), new RetrofitCallBack<MyInfoResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(MyInfoResponse response) {
                if (response==null){
                    getView().onPostFail("信息获取失败");
                    return;
                }
                // Placed before the general non-zero branch so that code 2 leads to reLogin rather
                // than to the server's msg.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // Rejects both a missing data block and a data block without userEntity, so
                // setData never receives a null entity from here.
                if (response.getData()==null||response.getData().getUserEntity()==null){
                    getView().onPostFail("信息获取为空");
                    return;
                }
                getView().setData(response.getData().getUserEntity(),false);
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常："+e.toString());
                getView().onPostFail("信息获取失败,请检查网络");
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks whether a password is set for deliverId. The view receives getCheck() through a setData
     * overload separate from the profile one.
     */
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
                // Unlike info, a successful reply without data is dropped silently: the view gets
                // neither setData nor onPostFail.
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
