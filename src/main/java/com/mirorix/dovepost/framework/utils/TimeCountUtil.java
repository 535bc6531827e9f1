/*
 * Counts down on a Button or a TextView, shows the remaining whole seconds on each tick, and at
 * the end restores the label and lets the view be clicked again. Each constructor binds one view,
 * and the two-argument-free forms run for 60000 ms with 1000 ms ticks. Nothing runs until the
 * caller invokes CountDownTimer's start().
 */
package com.mirorix.dovepost.framework.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

    private Button btn;

    private TextView textView;
    public TimeCountUtil(Button btn) {
        super(60000, 1000);
        this.btn = btn;
        // Clicks are turned off when the timer is built, not when start() is called.
        this.btn.setClickable(false);
    }

    public TimeCountUtil(TextView textView) {
        super(60000, 1000);
        this.textView = textView;
        this.textView.setClickable(false);
    }

    public TimeCountUtil(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.btn.setClickable(false);
    }

    public TimeCountUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (btn != null) {

            // Integer division drops the fraction, so 59999 ms left shows 59.
            btn.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }

        if (textView != null) {
            textView.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onFinish() {

        if (btn != null) {

            // This is the only place the view becomes clickable again.
            btn.setClickable(true);
            btn.setText("获取验证码");
        }
        if (textView != null) {
            textView.setClickable(true);
            textView.setText("获取验证码");
        }
    }
}
