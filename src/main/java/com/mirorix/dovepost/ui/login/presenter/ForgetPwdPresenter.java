/*
 * Drives password reset in two steps: request a captcha for a mobile number, then submit the
 * mobile number, new password and captcha. Each step hands a RetrofitUtils request and a
 * RetrofitCallBack to the inherited getNetWork. The callback turns the response into a
 * ForgetPwdView call or a re-login: errCode 0 is success, 2 restarts login through AppManager, and
 * any other value shows the server's msg. Transport failures are logged and become a fixed network
 * message.
 */
package com.mirorix.dovepost.ui.login.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.ui.login.bean.GetCaptchaResponse;
import com.mirorix.dovepost.ui.login.view.ForgetPwdView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class ForgetPwdPresenter extends MvpRxSimplePresenter<ForgetPwdView> {

    public void getcaptcha(String mobile){
        getNetWork(RetrofitUtils.getInstance().forgetcaptcha(mobile), new RetrofitCallBack<GetCaptchaResponse>() {
            @Override
            public void onSuccess(GetCaptchaResponse response) {
                if(response == null){
                    getView().onPostFail("获取验证码失败");
                    return;
                }
                // Unlike forgetPassword, this branch calls reLogin without first calling
                // onPostFail on the view.
                if(response.errCode == 2){
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if(response.errCode!=0){
                    getView().onPostFail(response.msg);
                }else{
                    // The code from the response goes to the view unchanged.
                    getView().getCaptchaSucc(response.getCode());
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                LogUtils.d("接口调用异常："+t.toString());
                getView().onPostFail("获取验证码失败，请检查网络");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only the digest from Md5Util.getMD5 is sent for the password; the mobile number and captcha
     * travel as given.
     */
    public void forgetPassword(String mobile, String password, String captcha){
        getNetWork(RetrofitUtils.getInstance().forgetPassword(mobile, Md5Util.getMD5(password),captcha), new RetrofitCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(response == null){
                    getView().onPostFail("修改密码失败");
                    return;
                }
                if(response.errCode == 2){
                    // The null message ends the request on the view before AppManager restarts
                    // login.
                    getView().onPostFail(null);
                    AppManager.getAppManager().reLogin();
                    return;
                }
                if(response.errCode!=0){
                    getView().onPostFail(response.msg);
                }else{
                    // The view receives the plain password, not the digest, together with the
                    // mobile number from the method arguments.
                    getView().updateSucc(mobile, password);
                }
            }

            @Override
            public void onPostFail(Throwable t) {
                LogUtils.d("接口调用异常："+t.toString());
                // The exception is logged only; the view gets a fixed text that points to the
                // network.
                getView().onPostFail("修改密码失败，请检查网络");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
