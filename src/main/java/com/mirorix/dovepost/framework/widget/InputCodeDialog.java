/*
 * Collects a code in a non-cancelable dialog whose title hint depends on type: 0 means the pickup
 * code and any other value the receiving code. init binds the views, stores each code the
 * VerificationCodeInput reports as complete in mContent, and asks for the soft keyboard. Confirm
 * checks mContent and passes a code of six or more characters to MyCallBack.onCommit, then hides
 * the keyboard and dismisses; cancel dismisses without calling back.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;
import com.mirorix.dovepost.framework.utils.ToastUtil;

/**
 * 输入取件码的简单提示框
 */

public class InputCodeDialog extends Dialog implements
        View.OnClickListener {

    private TextView tv_confirm, tv_cancel;
    private TextView tv_content;
    private Context context;
    private InputCodeDialog.MyCallBack callBack;
    private View view;
    private String mContent;
    private VerificationCodeInput ll_content;
    private EditText et_content;
    private TextView tv_title;
    /**
     * Every check in this class tests only type == 0, so any other value takes the 收件码 branch.
     */
    private int type;//0：取件码 1：收件码

    public InputCodeDialog(Context context, int type, InputCodeDialog.MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        view = View.inflate(context, R.layout.dialog_input_code, null);
        init();
    }

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        ll_content = findViewById(R.id.ll_content);
        et_content = findViewById(R.id.et_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title = findViewById(R.id.tv_title);

        if (type == 0) {
            tv_title.setHint("取件码");
        } else {
            tv_title.setHint("收件码");
        }

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        ll_content.setOnCompleteListener(new VerificationCodeInput.Listener() {

            @Override
            public void onComplete(String content) {
                mContent = content;
            }
        });

        // 允许 Dialog 获取焦点并弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Together with the cleared flags, this lets the keyboard open with the dialog, and
        // showSoftInput then points it at et_content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_content, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //确定
            case R.id.tv_confirm:
                // A null or empty code and, in the next branch, any code under six characters both
                // show a toast and keep the dialog open; for example "1234" stops at the length
                // check while "123456" reaches the callback.
                if (TextUtils.isEmpty(mContent)) {
                    if (type == 0) {
                        ToastUtil.showToast(context, "请先输入取件码");
                    } else {
                        ToastUtil.showToast(context, "请先输入收件码");
                    }
                } else if (mContent.length() < 6) {
                    if (type == 0) {
                        ToastUtil.showToast(context, "请先输入取件码");
                    } else {
                        ToastUtil.showToast(context, "请先输入收件码");
                    }
                } else {
                    // After the callback, the keyboard is hidden through this.view, the inflated
                    // content view rather than the clicked view parameter, and only then is the
                    // dialog dismissed.
                    if (callBack != null) {
                        callBack.onCommit(mContent);
                    }
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
                    dismiss();
                }
                break;
            //取消
            case R.id.tv_cancel:
                // Cancel passes nothing back to the caller.
                dismiss();
                break;
        }

    }

    public interface MyCallBack {
        void onCommit(String content);
    }

}
