/*
 * CountDownTimer that writes the remaining time into a TextView as minutes and seconds, behind a
 * label picked from the task status. Every tick and the final zero go through the same formatter.
 */
package com.mirorix.dovepost.framework.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 订单倒计时，显示为 "取件倒计时： mm:ss"
 */
public class OrderTimeCountUtil extends CountDownTimer {

    private TextView textView;

    /**
     * 任务状态，1：取件，2：送件，4：等待
     */
    private int detailStatus;

    public OrderTimeCountUtil(TextView textView, int detailStatus, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.detailStatus = detailStatus;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        setTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        setTime(0);
    }

    private void setTime(long millis) {
        long seconds = millis / 1000;
        // Milliseconds are truncated to whole seconds. For example, 125400 ms is 125 s, shown as
        // "02:05". Minutes are not capped at 59, so 3725 s shows "62:05".
        String time = String.format("%02d:%02d", seconds / 60, seconds % 60);
        // Any status other than 1, 2 or 4 leaves the text unchanged.
        if (detailStatus == 1) {
            textView.setText("取件倒计时： " + time);
        } else if (detailStatus == 2) {
            textView.setText("送件倒计时： " + time);
        } else if (detailStatus == 4) {
            textView.setText("等待倒计时： " + time);
        }
    }
}
