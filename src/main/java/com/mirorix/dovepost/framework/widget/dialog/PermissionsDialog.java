/*
 * Explains that a named permission is needed and offers two ways out, cancel or opening the
 * system's detail settings for this app. Unlike the other dialogs, it builds its view in onCreate,
 * so its views exist only after the dialog is first shown. Cancel reports through
 * MyCallBack.onCancel, while the settings button starts the settings activity and closes without a
 * callback. Back-press and outside taps are turned off.
 */
package com.mirorix.dovepost.framework.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirorix.dovepost.R;

public class PermissionsDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private MyCallBack mCallBack;
    private String mPremissonsName;

    /**
     * Only stores the arguments; the layout and window setup wait until onCreate.
     */
    public PermissionsDialog(Activity activity, String name, MyCallBack callBack) {
        super(activity, R.style.dialog_style);
        mActivity = activity;
        mCallBack = callBack;
        mPremissonsName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_permissions, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //自定义dialog的位置
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = 0;
        // The y offset is the display height in pixels, read from the Activity's WindowManager,
        // with x at 0 and the width stretched to match the parent.
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);


        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();

        // Empty or null names keep the layout's default text; otherwise the name is placed inside
        // the fixed request sentence.
        if (!TextUtils.isEmpty(mPremissonsName))
            tvPremissons.setText("《飞鸽快送配送端》需要获取" + mPremissonsName + "权限");
    }

    /**
     * These fields stay null until onCreate has called initViews.
     */
    private TextView tvPremissons, tvCancel, tvSetting;

    private void initViews() {
        tvPremissons = findViewById(R.id.tv_premissons);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvSetting = findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mCallBack != null)
                    mCallBack.onCancel();
                dismiss();
                break;
            case R.id.tv_setting:
                Intent intent = new Intent();
                // The settings action gets a "package:" URI with this app's package name, so the
                // system opens this app's detail page rather than the general settings list.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(intent);
                // The dialog closes once settings are launched, and the caller gets no callback
                // for this path.
                dismiss();
                break;
        }
    }

    /**
     * Called only for the cancel button, so the caller can react to a refused permission.
     */
    public interface MyCallBack {
        void onCancel();
    }
}
