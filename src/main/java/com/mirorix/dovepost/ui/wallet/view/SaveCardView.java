/*
 * SaveCardPresenter calls addSucc after a card is saved; failures arrive through the inherited
 * onPostFail.
 */
package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface SaveCardView extends MvpView {

    void addSucc();
}
