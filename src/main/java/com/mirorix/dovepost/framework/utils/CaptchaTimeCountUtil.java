/*
 * Counts down after a verification code is requested. A constructor makes the given Button or
 * TextView unclickable, onTick writes the remaining seconds into it, and onFinish makes it
 * clickable again and restores the request label. Each constructor sets only one of btn and
 * textView, so both callbacks null-check each. The countdown begins only when the inherited
 * start() is called.
 */
package com.mirorix.dovepost.framework.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 文件描述： 发送验证码时间控制类
 */
public class CaptchaTimeCountUtil extends CountDownTimer {

    private TextView textView;
    private Button btn;//按钮

    /**
     * Default timing: 60,000 ms in total, with a tick every 1,000 ms.
     */
    public CaptchaTimeCountUtil(Button btn) {
        super(60000, 1000);// 60秒、间隔1秒
        this.btn = btn;
        this.btn.setClickable(false);//设置不能点击
    }

    public CaptchaTimeCountUtil(TextView textView) {
        super(60000, 1000);// 60秒、间隔1秒
        this.textView = textView;
        this.textView.setClickable(false);//设置不能点击
    }

    /**
     * Custom timing; e.g. 30000 and 1000 give a 30-second countdown with one-second updates.
     */
    public CaptchaTimeCountUtil(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.btn.setClickable(false);//设置不能点击
    }

    public CaptchaTimeCountUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textView.setClickable(false);//设置不能点击
    }

    /**
     * Runs only when the full duration ends; after cancel() it does not run, and the view stays
     * unclickable.
     */
    @Override
    public void onFinish() {// 计时完毕时触发
        if (btn != null) {
            btn.setClickable(true);// 设置为可点击
            btn.setText("获取验证码");
        }
        if (textView != null) {
            textView.setClickable(true);// 设置为可点击
            textView.setText("获取验证码");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程
        if (btn != null) {
            // Integer division truncates, so 59,500 ms left shows as 59 seconds.
            btn.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }
        if (textView != null) {
            textView.setText("还剩" + millisUntilFinished / 1000 + "秒");
        }
    }
}
