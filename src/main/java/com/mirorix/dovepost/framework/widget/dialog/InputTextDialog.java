/*
 * Asks the user for a line of free text under an optional prompt and returns it through
 * MyCallBack.onCommit. Confirm trims the input and refuses an empty result with a toast, leaving
 * the dialog open. Otherwise it passes the trimmed text on, hides the soft keyboard and closes.
 * Cancel closes without any callback, and back-press is turned off.
 */
package com.mirorix.dovepost.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;
import com.mirorix.dovepost.framework.utils.ToastUtil;

/**
 * 输入文本Dialog
 */
public class InputTextDialog extends Dialog implements View.OnClickListener {
    private View view;
    private MyCallBack callBack;
    private Context context;
    private String mContent;

    public InputTextDialog(Context context, String content, MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.callBack = callBack;
        mContent = content;
        view = View.inflate(context, R.layout.dialog_input_text, null);

        init();
    }

    private TextView tv_content, tv_confirm, tv_cancel;
    private EditText et_content;

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        et_content = findViewById(R.id.et_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);

        // A null or empty prompt keeps the layout's default text.
        if (!TextUtils.isEmpty(mContent))
            tv_content.setText(mContent);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Spaces at both ends are removed first, so "  abc " is sent as "abc" and input of
                // only spaces counts as empty.
                String contentStr = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showToast(context, "请先输入内容");
                    // Returning here keeps the dialog open so the user can type again.
                    return;
                }
                if (callBack != null)
                    callBack.onCommit(contentStr);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token comes from the dialog's own content view, so the keyboard opened for
                // the EditText is hidden before the window goes away.
                imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface MyCallBack {
        void onCommit(String content);
    }
}
