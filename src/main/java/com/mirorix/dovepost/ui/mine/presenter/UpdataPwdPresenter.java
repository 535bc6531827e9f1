/*
 * Runs the two network requests behind the password-change screen and turns each server reply into
 * a call on the attached UpdataPwdView. Both callbacks read a reply the same way: a null body or a
 * nonzero errCode becomes onPostFail with a message, errCode 2 sends the user to log in again
 * through AppManager, and errCode 0 passes the result on. Transport errors are logged and shown as
 * a prompt to check the network.
 */
package com.mirorix.dovepost.ui.mine.presenter;

import com.mirorix.dovepost.framework.base.BaseResponse;
import com.mirorix.dovepost.framework.network.callback.RetrofitCallBack;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.ui.login.bean.GetCaptchaResponse;
import com.mirorix.dovepost.ui.mine.view.UpdataPwdView;

import mvp.cn.rx.MvpRxSimplePresenter;

@SuppressWarnings("unused")
public class UpdataPwdPresenter extends MvpRxSimplePresenter<UpdataPwdView> {

	/**
	 * Requests a code for the account from the forgetcaptcha endpoint; on success the view
	 * receives the code value carried in the response.
	 */
	public void getcaptcha(String account) {
		getNetWork(RetrofitUtils.getInstance().forgetcaptcha(account), new RetrofitCallBack<GetCaptchaResponse>() {

			@Override
			public void onSuccess(GetCaptchaResponse object) {
				if (object == null) {
					getView().onPostFail("获取验证码失败");
					return;
				}
				// errCode 2 is tested before the general nonzero case, so here it leads to reLogin
				// without any message on the view.
				if (object.errCode == 2) {
					AppManager.getAppManager().reLogin();
				} else {
					if (object.errCode != 0) {
						getView().onPostFail(object.msg);
						return;
					}
					getView().getCaptchaSucc(object.getCode());
				}
			}

			@Override
			public void onPostFail(Throwable e) {
				LogUtils.d("接口调用异常：" + e.toString());
				getView().onPostFail("获取验证码失败，请检查网络");
			}

			@Override
			public void onComplete() {

			}
		});
	}

	public void updatePassword(String deliverNum, String oldPwd, String nowPassword) {
		// Both passwords are MD5-hashed before sending, but updateSucc later receives the plain
		// new password, not its hash.
		getNetWork(RetrofitUtils.getInstance().updatePassword(deliverNum, Md5Util.getMD5(oldPwd), Md5Util.getMD5(nowPassword)), new RetrofitCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse object) {
				if (object == null) {
					getView().onPostFail("修改密码失败");
					return;
				}
				if (object.errCode == 2) {
					// Unlike getcaptcha, this path clears the view's waiting state with a null
					// message before reLogin.
					getView().onPostFail(null);
					AppManager.getAppManager().reLogin();
				} else {
					if (object.errCode != 0) {
						getView().onPostFail(object.msg);
						return;
					}
					getView().updateSucc(nowPassword);
				}
			}

			@Override
			public void onPostFail(Throwable e) {
				LogUtils.d("接口调用异常：" + e.toString());
				getView().onPostFail("修改密码失败，请检查网络");
			}

			@Override
			public void onComplete() {

			}
		});
	}
}
