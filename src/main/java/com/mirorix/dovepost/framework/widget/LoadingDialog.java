/*
 * Shows a non-cancelable, fixed-width dialog with a progress bar and a message; the constructor
 * inflates the layout, binds the views in init and then shows content through setMessage.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

/**
 * 显示正在加载的dialog
 */

public class LoadingDialog extends Dialog {

    private Context context;
    private TextView tvMsg;
    private String content;
    private View view;
    private ProgressBar proBar;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        view = View.inflate(context, R.layout.dialog_loading, null);
        init();
        // setMessage must follow init, because tvMsg is null until init looks it up.
        setMessage(content);
    }

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        proBar = findViewById(R.id.proBar);
        tvMsg = findViewById(R.id.tv_msg);
    }

    /**
     * Can be called again while the dialog is showing to change its text.
     */
    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }

}
