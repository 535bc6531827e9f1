/*
 * Success callbacks for UpdataPwdPresenter: the plain new password and the received code.
 */
package com.mirorix.dovepost.ui.mine.view;

import mvp.cn.common.MvpView;

public interface UpdataPwdView extends MvpView {

	void updateSucc(String nowPwd);

	void getCaptchaSucc(String captcha);
}
