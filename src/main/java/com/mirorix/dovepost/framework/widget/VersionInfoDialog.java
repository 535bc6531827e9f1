/*
 * Shows a version prompt with name, time and release notes, which the user must answer with
 * confirm or cancel because back-press and outside taps are turned off. Confirm calls the caller's
 * MyCallBack.onCommit and then closes the dialog; cancel only closes it. Any empty or null text
 * keeps whatever the layout shows for that field.
 */
package com.mirorix.dovepost.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

/**
 * Holds the callback and the three texts from construction and builds the whole view in the
 * constructor, so the dialog is ready to show once created.
 */
public class VersionInfoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View view;
    private MyCallBack callBack;
    private String versionName;
    private String updataTime;
    private String updataContent;

    public VersionInfoDialog(Context context, String versionName, String time, String versionInfo, MyCallBack callBack) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.callBack = callBack;
        this.versionName = versionName;
        this.updataTime = time;
        this.updataContent = versionInfo;
        view = View.inflate(context, R.layout.dialog_version_info, null);

        init();
    }

    private TextView tvVersion, tvTime, tvRemarks, tvConfirm, tvCancel;

    private void init() {
        setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 250), ViewGroup.LayoutParams.WRAP_CONTENT));

        tvVersion = findViewById(R.id.tv_version);
        tvTime = findViewById(R.id.tv_time);
        tvRemarks = findViewById(R.id.tv_remarks);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        setCancelable(false);

        if (!TextUtils.isEmpty(versionName))
            tvVersion.setText(versionName);
        if (!TextUtils.isEmpty(updataTime))
            tvTime.setText(updataTime);
        if (!TextUtils.isEmpty(updataContent))
            tvRemarks.setText(updataContent);
    }

    /**
     * Dispatches on the clicked view's id. The callback runs before dismiss, so the caller acts
     * while the dialog is still on screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                // A null callback is allowed; confirm then just closes the dialog.
                if (callBack != null) {
                    callBack.onCommit();
                }

                dismiss();
                break;
            case R.id.tv_cancel:

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to learn that the user accepted the update; a cancel is not
     * reported.
     */
    public interface MyCallBack {
        void onCommit();
    }

}
