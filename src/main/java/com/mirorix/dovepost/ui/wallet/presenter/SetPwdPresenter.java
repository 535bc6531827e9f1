/*
 * Runs two password calls against the server, one that sets a payment password and one that checks
 * a password. Each call goes through RetrofitUtils and a RetrofitCallBack that picks one
 * SetPwdView call per reply. Both callbacks use the same order of checks: a null response, then
 * errCode 2 with a re-login, then other nonzero codes with the server msg. The two methods keep no
 * state between calls.
 */
package com.mirorix.dovepost.ui.wallet.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.ui.wallet.bean.CheckPwdResponse;
import com.mirorix.dovepost.ui.wallet.view.SetPwdView;

import mvp.cn.rx.MvpRxSimplePresenter;

public class SetPwdPresenter extends MvpRxSimplePresenter<SetPwdView> {

    /**
     * deliverId and payPassword go to the server as given; no length or format rule is enforced
     * here.
     */
    public void password(String deliverId,String payPassword) {
        getNetWork(RetrofitUtils.getInstance().password(deliverId,payPassword), new RetrofitCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    getView().onPostFail("设置密码失败");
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
                // Success carries no payload, so setData() takes no arguments.
                getView().setData();
            }

            @Override
            public void onPostFail(Throwable e) {
                // A thrown error gets a fixed message that points to the network, since no server
                // msg exists in this path.
                getView().onPostFail("设置密码失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Verifies payPassword for deliverId. The result reaches the view only through checkPwd.
     */
    public void checkPassword(String deliverId, String payPassword) {
        getNetWork(RetrofitUtils.getInstance().checkPassword(deliverId, payPassword), new RetrofitCallBack<CheckPwdResponse>() {

            @Override
            public void onSuccess(CheckPwdResponse response) {
                if (response == null) {
                    getView().onPostFail("验证原密码失败");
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
                // Unlike password(), a successful check also needs a data object, because the
                // check value is read from it. A null data object falls back to the same fixed
                // message as a null response.
                if (response.getData() == null) {
                    getView().onPostFail("验证原密码失败");
                    return;
                }
                // payPassword is passed back together with getCheck(), which fills checkPwd's
                // check parameter.
                getView().checkPwd(payPassword, response.getData().getCheck());
            }

            @Override
            public void onPostFail(Throwable e) {
                // Network failures use their own message, distinct from the server msg path, so
                // the user is told to check the network.
                getView().onPostFail("验证原密码失败,请检查网络");
                LogUtils.d("接口调用异常：" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
