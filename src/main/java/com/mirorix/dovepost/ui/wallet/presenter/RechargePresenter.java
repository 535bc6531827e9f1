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

/**
 * Drives a wallet top-up: saveRecharge creates the order, then wxsign or zfbsign fetch the payment
 * parameters for that orderNum.
 */
public class RechargePresenter extends MvpRxSimplePresenter<RechargeView> {


    /**
     * price is sent as the string given. No parsing or range check happens here.
     */
    public void saveRecharge(String token, String price) {
        getNetWork(RetrofitUtils.getInstance().saveRecharge(token, price), new RetrofitCallBack<RechargeResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(RechargeResponse selectPackage) {
                if (selectPackage==null){
                    getView().onPostFail("提交失败");
                    return;
                }
                // errCode 2 triggers reLogin after a null-message failure. It has to be tested
                // before the nonzero branch.
                if (selectPackage.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (selectPackage.errCode!=0){
                    getView().onPostFail(selectPackage.msg);
                    return;
                }
                // submitSucc needs both the order number and the money from data, so missing data
                // stops the flow here.
                if (selectPackage.getData()==null){
                    getView().onPostFail("订单信息为空");
                    return;
                }
                getView().submitSucc(selectPackage.getData().getOrderNum(),selectPackage.getData().getMoney());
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
     * Fetches WeChat signing parameters for an existing order. Failures go to onPayFail, keeping
     * them apart from order-submission errors reported through onPostFail.
     */
    public void wxsign(String token, String orderNum) {
        getNetWork(RetrofitUtils.getInstance().walletWxsign(token, orderNum), new RetrofitCallBack<WechatPayResponse>() {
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
                // Only jsParam is forwarded. prepayid and partnerId from the same response are not
                // passed on.
                getView().wxsign(response.getData().getJsParam());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                LogUtils.d("接口调用异常："+e.toString());
                getView().onPayFail("获取微信签名失败,请检查网络");
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the Alipay signing string for an existing order. Nonzero errCode and empty-data
     * failures go through onPayFail.
     */
    public void zfbsign(String token, String orderNum) {
        getNetWork(RetrofitUtils.getInstance().walletZfbsign(token, orderNum), new RetrofitCallBack<AliPayResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(AliPayResponse response) {
                if (response==null){
                    getView().onPayFail("获取支付宝签名失败");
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
                    getView().onPayFail("获取支付宝签名为空");
                    return;
                }
                if (response.getData()!=null) {
                    // getZfb() is forwarded as returned, without a null or empty check here.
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
