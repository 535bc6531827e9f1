/*
 * Handles pushed custom messages by the string in EXTRA_MESSAGE. order opens PushOrderActivity,
 * balance posts a MessageEvent with code 127, and cancel posts code 129 carrying the orderId read
 * from the EXTRA_EXTRA JSON. Any other value is ignored.
 */
package com.mirorix.dovepost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mirorix.dovepost.ui.home.activity.PushOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送自定义消息 (JPushInterface.ACTION_MESSAGE_RECEIVED)。
 * EXTRA_MESSAGE 是消息类型：order 新订单，balance 余额变动，cancel 用户取消订单；
 * cancel 的 EXTRA_EXTRA 是 {"orderId":"订单id"}。
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if ("order".equals(message)) {
            //新订单弹窗，它自己去取新订单
            Intent orderIntent = new Intent(context, PushOrderActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(orderIntent);
        } else if ("balance".equals(message)) {
            //余额
            EventBus.getDefault().post(new MessageEvent(127));
        } else if ("cancel".equals(message)) {
            //用户取消此订单
            try {
                String orderId = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("orderId");
                EventBus.getDefault().post(new MessageEvent<>(129, orderId));
            } catch (JSONException e) {
                // If the extra is not JSON or has no orderId, the error is only printed and no
                // event is posted.
                e.printStackTrace();
            }
        }
    }
}
