/*
 * Drives a wallet top-up through RechargeView in two stages. saveRecharge submits a recharge for
 * deliverNum and hands the order number and money from the reply to submitSucc; wxsign and zfbsign
 * take an order number and amount and fetch WeChat or Alipay signing data, passing it to the
 * view's wxsign or alisign. Every callback screens a null reply, errCode 2 and other non-zero
 * errCodes before reading data. Submission failures go to onPostFail, while signing failures go to
 * onPayFail, so the view can tell the two stages apart.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.AliPayResponse;
import com.mirorix.dovepost.ui.wallet.bean.RechargeResponse;
import com.mirorix.dovepost.ui.wallet.bean.WechatPayResponse;
import com.mirorix.dovepost.ui.wallet.view.RechargeView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class RechargePresenter extends MvpRxSimplePresenter<RechargeView> {


    /**
     * money is sent as the string given. No parsing or range check happens here.
     */
    public void saveRecharge(String deliverNum, String money) {
        getNetWork(RetrofitUtils.getInstance().saveRecharge(deliverNum, money), new RetrofitCallBack<RechargeResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(RechargeResponse response) {
                if (response==null){
                    getView().onPostFail("提交失败");
                    return;
                }
                // As in the other presenters, code 2 is tested ahead of the general non-zero check
                // so that it reaches reLogin.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // A missing data block is reported as empty order info instead of passing nulls
                // into submitSucc.
                if (response.getData()==null){
                    getView().onPostFail("订单信息为空");
                    return;
                }
                getView().submitSucc(response.getData().getOrderNum(),response.getData().getMoney());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常："+e.toString());
                getView().onPostFail("提交失败,请检查网络");
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses walletWxsign; every failure path here, errCode 2 included, reports through onPayFail
     * rather than onPostFail.
     */
    public void wxsign(String orderNum, String money) {
        getNetWork(RetrofitUtils.getInstance().walletWxsign(orderNum, money), new RetrofitCallBack<WechatPayResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(WechatPayResponse response) {
                if (response==null){
                    getView().onPayFail("获取微信签名失败");
                    return;
                }
                if (response.errCode==2){
                    getView().onPayFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPayFail(response.msg);
                    return;
                }
                if (response.getData()==null){
                    getView().onPayFail("获取微信签名为空");
                    return;
                }
                // Only jsParam reaches the view; prepayid and partnerId in the same DataBean are
                // not read here.
                getView().wxsign(response.getData().getJsParam());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常："+e.toString());
                // A transport error while signing also goes to onPayFail, keeping all of the pay
                // stage's failures on one view method.
                getView().onPayFail("获取微信签名失败,请检查网络");
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Mirrors wxsign with walletZfbsign and AliPayResponse; on success the value of getZfb() goes
     * to the view's alisign.
     */
    public void zfbsign(String orderNum, String money) {
        getNetWork(RetrofitUtils.getInstance().walletZfbsign(orderNum, money), new RetrofitCallBack<AliPayResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(AliPayResponse response) {
                if (response==null){
                    getView().onPayFail("获取支付宝签名失败");
                    return;
                }
                // Code 2 still triggers reLogin, but the view learns of it through onPayFail(null)
                // instead of onPostFail.
                if (response.errCode==2){
                    getView().onPayFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPayFail(response.msg);
                    return;
                }
                if (response.getData()==null){
                    getView().onPayFail("获取支付宝签名为空");
                    return;
                }
                if (response.getData()!=null) {
                    getView().alisign(response.getData().getZfb());
                }
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常："+e.toString());
                getView().onPayFail("获取支付宝签名失败,请检查网络");
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
