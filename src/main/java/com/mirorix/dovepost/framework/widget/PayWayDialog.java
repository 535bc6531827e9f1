/*
 * A dialog that lets the user pick one of two payment choices and reports the pick through
 * OnCallbackListener. Tapping either row toggles the shared type field, and showLayout mirrors
 * type onto the two check boxes. Confirm passes type to the listener and dismisses, but while type
 * is 0 it only shows a toast. The close and explain rows only dismiss. The views exist only after
 * onCreate, so showLayout must not run before the dialog is first shown.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.ToastUtil;

/**
 * 支付方式Dialog
 */

public class PayWayDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private LinearLayout llClose;
    private LinearLayout llExplain;
    private TextView tvConfirm;

    private OnCallbackListener mListener;
    private RelativeLayout rlAli;
    private CheckBox cbAli;
    private RelativeLayout llWechat;
    private CheckBox cbWechat;
    /**
     * 0 means nothing is chosen. Only onClick changes it, and it is not reset on dismiss, so
     * showing the same instance again keeps the last choice.
     */
    private int type;//1支付宝，2微信

    public PayWayDialog(Activity mActivity, OnCallbackListener mListener) {
        super(mActivity, R.style.dialog_style);
        this.mActivity = mActivity;
        this.mListener = mListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_pay_way, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // 获取屏幕高
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Pushes the edited attributes to the window so the new position and size take effect.
        onWindowAttributesChanged(params);

        // Must follow setContentView, because findViewById needs the inflated layout.
        initViews();
    }

    private void initViews() {
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        llExplain = findViewById(R.id.ll_explain);
        llExplain.setOnClickListener(this);
        cbAli = findViewById(R.id.cb_ali);
        rlAli = findViewById(R.id.rl_ali);
        rlAli.setOnClickListener(this);
        cbWechat = findViewById(R.id.cb_wechat);
        llWechat = findViewById(R.id.ll_wechat);
        llWechat.setOnClickListener(this);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
            case R.id.ll_explain:
                dismiss();
                break;
            case R.id.rl_ali:
                // Tapping the selected row again clears the choice, and tapping the other row
                // switches to it. For example, with type 2, tapping this row gives 1.
                if (type==1){
                    type=0;
                }else {
                    type=1;
                }
                showLayout();
                break;
            case R.id.ll_wechat:
                if (type==2){
                    type=0;
                }else {
                    type=2;
                }
                showLayout();
                break;
            case R.id.tv_confirm:
                // With nothing chosen the dialog stays open and no callback fires.
                if (type==0){
                    ToastUtil.showToast(mActivity,"请先选择支付方式");
                }else {
                    if (mListener != null) {
                        mListener.onListener(type);
                    }
                    dismiss();
                }
                break;
        }
    }

    public interface OnCallbackListener {
        void onListener(int type);//1支付宝，2微信
    }

    public void showLayout(){
        // Both boxes are cleared first so that at most one stays checked. Type 0 leaves both
        // unchecked.
        cbAli.setChecked(false);
        cbWechat.setChecked(false);
        if (type==1){
            cbAli.setChecked(true);
        }else if (type==2){
            cbWechat.setChecked(true);
        }
    }
}
