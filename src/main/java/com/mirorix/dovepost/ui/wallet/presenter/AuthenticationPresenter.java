/*
 * Requests a verification code for a phone number and routes the answer to AuthenticationView.
 * captcha sends the request through getNetWork, and the callback checks the reply in a fixed
 * order: a null reply, errCode 2, any other non-zero errCode, then an empty code, each ending in
 * onPostFail. Only a reply that passes all four reaches setData, while a transport error shows a
 * network message and logs the exception.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import android.text.TextUtils;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.login.bean.GetCaptchaResponse;
import com.mirorix.dovepost.ui.wallet.view.AuthenticationView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class AuthenticationPresenter extends MvpRxSimplePresenter<AuthenticationView> {

    public void captcha(String phone) {
        getNetWork(RetrofitUtils.getInstance().captcha(phone), new RetrofitCallBack<GetCaptchaResponse>() {
            /**请求成功
             */
            @Override
            public void onSuccess(GetCaptchaResponse response) {
                if (response==null){
                    getView().onPostFail("验证码获取失败");
                    return;
                }
                // Tested before the general non-zero check, which would otherwise catch 2 and skip
                // reLogin; the view gets a null message first.
                if (response.errCode==2){
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if (response.errCode!=0){
                    getView().onPostFail(response.msg);
                    return;
                }
                // TextUtils.isEmpty treats a null code and an empty code string the same, so
                // neither reaches setData.
                if (TextUtils.isEmpty(response.getCode())){
                    getView().onPostFail("验证码获取失败");
                    return;
                }
                getView().setData(response.getCode());
            }
            /**
             * 请求失败
             */
            @Override
            public void onPostFail(Throwable e) {
                getView().onPostFail("验证码获取失败,请检查网络");
                LogUtils.d("接口调用异常："+e.toString());
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
