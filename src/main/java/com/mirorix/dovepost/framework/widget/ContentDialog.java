/*
 * Shows a fixed-width, non-cancelable message dialog with a confirm and a cancel button. Each
 * constructor inflates the layout and calls init, which binds the views and routes both button
 * clicks to onClick; the second constructor then replaces the button labels. Confirm runs the
 * MyCallBack passed at construction, cancel runs the optional MyCancelCallBack from
 * setMyCancelCallBack, and either click then dismisses the dialog.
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
 * 有取消的简单提示框
 */

public class ContentDialog extends Dialog implements View.OnClickListener {

    private TextView tv_confirm, tv_cancel;
    private TextView tv_content;
    private Context context;
    private String content;
    private ContentDialog.MyCallBack callBack;
    private View view;
    private MyCancelCallBack cancelCallBack;

    public ContentDialog(Context context, String content, ContentDialog.MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        this.callBack = callBack;
        view = View.inflate(context, R.layout.dialog_content, null);
        init();
    }

    /**
     * textleft becomes the cancel button's label and textright the confirm button's label.
     */
    public ContentDialog(Context context, String content, String textleft, String textright, ContentDialog.MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        this.callBack = callBack;
        view = View.inflate(context, R.layout.dialog_content, null);
        init();
        // The labels are set only after init, because tv_confirm and tv_cancel stay null until
        // init looks them up.
        tv_confirm.setText(textright);
        tv_cancel.setText(textleft);
    }

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // With cancel disabled, the back key and outside taps do not close the dialog, so only the
        // two buttons can dismiss it.
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        tv_content.setText(content);
    }

    public interface MyCallBack {
        void onCommit();
    }

    public interface MyCancelCallBack {
        void onCancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //确定
            case R.id.tv_confirm:
                if (callBack != null) {
                    callBack.onCommit();
                }
                dismiss();
                break;
            //取消
            case R.id.tv_cancel:
                // cancelCallBack is read at click time, so setting it after construction still
                // takes effect; when it is unset, cancel just dismisses.
                if (cancelCallBack != null) {
                    cancelCallBack.onCancel();
                }
                dismiss();
                break;
        }
    }

    public void setMyCancelCallBack(ContentDialog.MyCancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }
}
