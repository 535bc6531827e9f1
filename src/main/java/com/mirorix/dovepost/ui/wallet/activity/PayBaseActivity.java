/*
 * Base activity for screens that start payments through the Alipay SDK or the WeChat open SDK.
 * Subclasses supply paySucc, which is called only after an Alipay result with status "9000".
 * alipay runs the blocking payV2 call on a new thread and hands the result map to the Handler,
 * which reads the status and shows a toast. sendPayReq registers with WeChat and checks that the
 * client is installed. It then builds a PayReq from a JSON string on a background thread and sends
 * it; the WeChat outcome is not handled here.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mirorix.dovepost.alipay.PayResult;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import mvp.cn.common.MvpView;
import mvp.cn.rx.MvpRxSimplePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayBaseActivity<V extends MvpView, P extends MvpRxSimplePresenter<V>> extends MvpSimpleActivity<V,P> {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Public and static, and replaced by each sendPayReq call.
     */
    public static IWXAPI api;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so handleMessage
     * can show toasts and call paySucc.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        paySucc();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    public void alipay(final String orderInfo){

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBaseActivity.this);
                // payV2 blocks until the user finishes paying, which is why it runs off the main
                // thread. The result map is passed to the Handler as msg.obj.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public abstract void paySucc();

    public void sendPayReq(final String jsParam) {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Returns before any thread starts when WeChat is missing, so no request is built.
        if (!api.isWXAppInstalled()){
            showToast("请安装微信客户端!");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // Every listed key must be present. Malformed JSON or a missing key throws
                    // JSONException, which is only logged, so no request is sent and the user sees
                    // nothing.
                    JSONObject json = new JSONObject(jsParam);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("paySign");
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                } catch (JSONException e) {
                    LogUtils.d("============解析异常=========" + e.toString());
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
