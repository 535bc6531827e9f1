/*
 * Shows a fixed-width, non-cancelable message box that only its cancel text closes. The
 * constructor inflates the layout, and init sizes it, binds the message and wires the click.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

/**
 * 自定义提示框
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

    private View view;

    private TextView tv_content;

    private TextView tv_cancel;

    private String content;

    private Context context;

    public TipsDialog(Context context, String msg) {
        super(context, R.style.dialog_style);
        this.context = context;
        content = msg;
        view = View.inflate(context, R.layout.dialog_tips, null);
        // init runs inside the constructor, so the dialog is fully set up before the caller calls
        // show().
        init();
    }

    private void init() {
        // Width is 280 dp converted to pixels, for example 840 px at density 3.0; height wraps the
        // content.
        this.setContentView(view, new ViewGroup.LayoutParams(
                DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back presses do not close it; only tv_cancel dismisses.
        this.setCancelable(false);

        tv_content = this.findViewById(R.id.tv_content);
        tv_cancel = this.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        tv_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;

            default:
                break;
        }
    }

}
