/*
 * Wraps page content in a FrameLayout and switches between that content and one full-size status
 * TextView. showState shows the TextView with loading, empty or failure text and hides every other
 * child, and loadComplete does the reverse. isFailure records whether the failure text is showing,
 * so a tap on the text retries only then. A retry switches to the loading text before calling the
 * registered listener.
 */
package com.mirorix.dovepost.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;

/**
 * 包裹页面内容，在内容、加载中、暂无数据、加载失败之间切换。加载失败时点击重试
 */
public class LoadingLayout extends FrameLayout {

    private TextView tvState;

    /**
     * True only while the failure text is shown. showState sets it and loadComplete clears it.
     */
    private boolean isFailure;

    private OnRetryLoadListener onRetryLoadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextColor(getResources().getColor(R.color.font_gray));
        tvState.setTextSize(15);
        tvState.setVisibility(GONE);
        tvState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFailure && onRetryLoadListener != null) {
                    // Switching to loading first clears isFailure, so further taps do nothing
                    // until loadFailure is called again.
                    showLoading();
                    onRetryLoadListener.onReLoad();
                }
            }
        });
        // It is added in the constructor, before any children from XML. setContentVisibility tells
        // it apart by reference, not by index.
        addView(tvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        showState("加载中...", false);
    }

    public void showEmpty() {
        showState("暂无数据", false);
    }

    public void loadFailure() {
        showState("加载失败，点击重试", true);
    }

    /**
     * 加载完成，显示内容
     */
    public void loadComplete() {
        isFailure = false;
        tvState.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    private void showState(String text, boolean failure) {
        isFailure = failure;
        tvState.setText(text);
        tvState.setVisibility(VISIBLE);
        setContentVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        // Walks the children present at call time, so views added after construction are hidden
        // and shown as well.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != tvState) {
                child.setVisibility(visibility);
            }
        }
    }

    public void setOnRetryLoadListener(OnRetryLoadListener onRetryLoadListener) {
        this.onRetryLoadListener = onRetryLoadListener;
    }

    public interface OnRetryLoadListener {
        void onReLoad();
    }
}
