/*
 * Counts down on a CountDownTimer, writing a grab-in-progress label and the whole seconds left
 * into a TextView on each tick, then calling a listener when time runs out.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

public class GrabOrderTimeCountUtil extends CountDownTimer {
    private TextView textView;
    private OnCallbackListener mListener;

    /**
     * Fixed at one minute with one-second ticks.
     */
    public GrabOrderTimeCountUtil(TextView textView, OnCallbackListener listener) {
        super(60 * 1000, 1000);//第一个参数是总时间，第二个是间隔时间（毫秒为单位）
        this.textView = textView;
        this.mListener = listener;
    }

    /**
     * Leaves the listener null, so onFinish does nothing for timers built this way; the view is
     * made unclickable while counting.
     */
    public GrabOrderTimeCountUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division drops the fraction, e.g. 59400 ms left shows 59.
            textView.setText("抢单中\n" + millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (textView != null&&mListener!=null) {
            mListener.onCallback();
        }
    }

    public interface OnCallbackListener{
        void onCallback();
    }
}
