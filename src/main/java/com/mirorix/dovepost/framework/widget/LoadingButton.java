/*
 * Shows a label over a progress bar inside a RelativeLayout and switches it between a loading
 * state and its normal state. The constructor inflates the layout into this view and reads the
 * btnText attribute, which initViews shows. showComplete restores that label, hides the progress
 * bar and re-enables clicks after MConstants.DELAYED_TIME, using a Handler.
 */
package com.mirorix.dovepost.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.contant.MConstants;

/**
 * 带加载动效的按钮
 */

public class LoadingButton extends RelativeLayout {

    private Context context;
    private ProgressBar progressBar;
    private TextView btn;
    private String text;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.button_loading, this);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);// 获取value

        // This text is the label that showComplete restores.
        text = typedArray.getString(R.styleable.LoadingButton_btnText);// 从TypedArray中取出对应的值来为要设置的属性赋值

        typedArray.recycle();// 回收 TypedAttay
        initViews();
    }

    public void initViews() {
        btn = findViewById(R.id.btn);
        progressBar = findViewById(R.id.progressBar);
        if (!TextUtils.isEmpty(text)) {
            btn.setText(text);
        }
    }

    /**
     * Unlike showLoading(String), this overload leaves the view clickable.
     */
    public void showLoading() {
        btn.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A label set here lasts only until the next showComplete, which puts the attribute text back.
     */
    public void setText(String content) {
        btn.setText(content);
    }

    public void showLoading(String content) {
        btn.setText(content);
        progressBar.setVisibility(View.VISIBLE);
        setClickable(false);
    }

    public void showComplete() {
        // A Handler built with no arguments uses the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setText(text);
                progressBar.setVisibility(View.GONE);
                setClickable(true);
            }
        }, MConstants.DELAYED_TIME);
    }

    public void showComplete(final OnCallBack callBack) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setText(text);
                progressBar.setVisibility(View.GONE);
                setClickable(true);
                // The caller's callback runs after the button is restored, so it sees the normal
                // state.
                callBack.callback();
            }
        }, MConstants.DELAYED_TIME);
    }

    public interface OnCallBack {
        void callback();
    }

}
