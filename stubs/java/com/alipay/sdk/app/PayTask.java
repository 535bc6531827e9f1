// Stand-in for the Alipay SDK's PayTask (billing): no Alipay client or server exists here, so payV2 answers
// unpaid, always: resultStatus "6001" with a memo saying so. Nothing can make it report paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未支付：没有支付宝客户端");
        return result;
    }
}
