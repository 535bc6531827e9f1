/*
 * WithdrawPresenter calls withdrawSucc when a withdrawal is accepted; failures use the inherited
 * onPostFail.
 */
package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface WithdrawView extends MvpView {

    void withdrawSucc();
}
