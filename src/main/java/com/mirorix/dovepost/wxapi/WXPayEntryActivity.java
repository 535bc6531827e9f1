/*
 * Receives the WeChat pay result: each launch or new intent goes to the shared
 * PayBaseActivity.api, whose handleIntent calls back onResp. onResp toasts the outcome, opens
 * RechargeSuccActivity on success and finishes in every case.
 */
package com.mirorix.dovepost.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.ui.wallet.activity.PayBaseActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeSuccActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 描述:微信支付结果，微信客户端把PayBaseActivity.sendPayReq的支付结果交给这个页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayBaseActivity.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result for any later read.
        setIntent(intent);
        PayBaseActivity.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid; a cancel or any error code gets the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付成功");
            UIManager.turnToAct(this, RechargeSuccActivity.class);
        } else {
            showToast("支付失败");
        }
        finish();
    }
}
