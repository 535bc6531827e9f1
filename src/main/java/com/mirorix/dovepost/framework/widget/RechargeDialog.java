/*
 * A dialog that shows an amount and an order number, lets the user choose a payment option through
 * a nested PayWayDialog, and reports that choice via OnCallbackListener. Tapping the payment row
 * creates the PayWayDialog once and then reuses it. Its callback stores the chosen type in mType
 * and writes a matching label. The pay button forwards mType and dismisses, or only shows a toast
 * while mType is still 0. Close and explain just dismiss.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.ToastUtil;

/**
 * 充值Dialog
 */

public class RechargeDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private LinearLayout llClose;
    private LinearLayout llExplain;
    private TextView tvMoney;
    private TextView tvInfo;
    private LinearLayout llPayWay;
    private TextView tvpayWay;
    private TextView tvPay;
    private OnCallbackListener mListener;
    /**
     * Created lazily on the first tap of the payment row, then kept for the life of this dialog.
     */
    private PayWayDialog dialog;
    /**
     * Stays 0 until the PayWayDialog callback fires, and the pay button refuses to proceed while
     * it is 0.
     */
    private int mType;//1支付宝，2微信
    private String mOrderNum;
    private String mMoney;

    public RechargeDialog(Activity mActivity, String mOrderNum, String mMoney, OnCallbackListener mListener) {
        super(mActivity, R.style.dialog_style);
        this.mActivity = mActivity;
        this.mOrderNum = mOrderNum;
        this.mMoney = mMoney;
        this.mListener = mListener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_recharge, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim); // 添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // 获取屏幕高
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(params);

        initViews();
    }

    private void initViews() {
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        llExplain = findViewById(R.id.ll_explain);
        llExplain.setOnClickListener(this);
        tvMoney = findViewById(R.id.tv_money);
        tvInfo = findViewById(R.id.tv_info);
        llPayWay = findViewById(R.id.ll_payWay);
        llPayWay.setOnClickListener(this);
        tvpayWay = findViewById(R.id.tv_payWay);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);

        // A null or empty value leaves the layout's own text in place. The amount gets a ¥ prefix,
        // so "12.50" shows as ¥12.50.
        if (!TextUtils.isEmpty(mMoney)){
            tvMoney.setText("¥"+mMoney);
        }
        if (!TextUtils.isEmpty(mOrderNum)){
            tvInfo.setText(mOrderNum);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
            case R.id.ll_explain:
                dismiss();
                break;
            case R.id.ll_payWay:
                // Reusing one instance keeps the previous pick checked when the row is tapped
                // again, because PayWayDialog's type field persists between shows.
                if (dialog == null) {
                    dialog = new PayWayDialog(mActivity, new PayWayDialog.OnCallbackListener() {
                        @Override
                        public void onListener(int type) {
                            // Called from PayWayDialog's confirm just before it dismisses itself.
                            // mType therefore changes only on confirmed picks, never on row
                            // toggles inside that dialog.
                            mType=type;
                            if (mType==1){
                                tvpayWay.setText("支付宝支付");
                            }else if (mType==2){
                                tvpayWay.setText("微信支付");
                            }else {
                                tvpayWay.setText("");
                            }
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.tv_pay:
                // With no confirmed payment choice, this dialog stays open and the outer listener
                // is not called.
                if (mType==0){
                    ToastUtil.showToast(mActivity,"请先选择支付方式");
                }else {
                    if (mListener != null) {
                        mListener.onListener(mType);
                    }
                    dismiss();
                }
                break;
        }
    }

    public interface OnCallbackListener {
        void onListener(int type);//1支付宝，2微信
    }
}
