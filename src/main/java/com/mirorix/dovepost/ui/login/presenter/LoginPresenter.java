/*
 * Handles sign-in and captcha requests for a LoginView. login sends the user name with an MD5
 * digest of the password. On errCode 0 it passes loginSucc the user name, the plain password, and
 * the user and token from the response. getcaptcha calls the forgetcaptcha endpoint, the same one
 * ForgetPwdPresenter uses. Both go through getNetWork with a callback that checks for null, then
 * errCode 2 for re-login, then other nonzero codes.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.ui.login.bean.GetCaptchaResponse;
import com.mirorix.dovepost.ui.login.bean.LoginResponse;
import com.mirorix.dovepost.ui.login.view.LoginView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class LoginPresenter extends MvpRxSimplePresenter<LoginView> {

    /**
     * Both arguments are read later inside the callback, so neither may be reassigned in this
     * method.
     */
    public void login(final String userName, String password){
        getNetWork(RetrofitUtils.getInstance().login(userName, Md5Util.getMD5(password)), new RetrofitCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                if(response == null){
                    getView().onPostFail("获取登录失败");
                    return;
                }
                if(response.errCode == 2){
                    // The null message lets the view end the request before AppManager restarts
                    // login.
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if(response.errCode!=0){
                    getView().onPostFail(response.msg);
                }else{
                    // getUser and getToken are not checked for null here; the view receives
                    // whatever the response holds.
                    getView().loginSucc(userName, password,
                            response.getUser(),response.getToken());
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                LogUtils.d("接口调用异常："+t.toString());
                getView().onPostFail("登录失败，请检查网络");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getcaptcha(String mobile){
        getNetWork(RetrofitUtils.getInstance().forgetcaptcha(mobile), new RetrofitCallBack<GetCaptchaResponse>() {
            @Override
            public void onSuccess(GetCaptchaResponse response) {
                if(response == null){
                    getView().onPostFail("获取验证码失败");
                    return;
                }
                if(response.errCode == 2){
                    // In this branch there is no view call before reLogin, unlike in login.
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if(response.errCode!=0){
                    getView().onPostFail(response.msg);
                }else{
                    // The response's code is forwarded unchanged to getCaptchaSucc.
                    getView().getCaptchaSucc(response.getCode());
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                // The exception is logged, then the view gets a fixed network message.
                LogUtils.d("接口调用异常："+t.toString());
                getView().onPostFail("获取验证码失败，请检查网络");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
