/*
 * Callbacks for recharging: two sign results, submit success with order number and money, and pay
 * failure.
 */
package com.mirorix.dovepost.ui.wallet.view;

import mvp.cn.common.MvpView;

public interface RechargeView extends MvpView {

    void alisign(String sign);

    void submitSucc(String orderNum,String money);

    void wxsign(String jsonSign);

    void onPayFail(String msg);
}
