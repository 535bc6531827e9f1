/*
 * Shows contact information and lets the user call the number displayed in tvPhone. A tap opens a
 * ContentDialog asking for confirmation; on commit PermissionsUtils is asked for CALL_PHONE with
 * request code 1000. The answer reaches permissionsResult, possibly after
 * onRequestPermissionsResult forwards the system response. When permission passes, an ACTION_CALL
 * intent with a tel: URI built from the displayed text is started; when it is refused, a toast is
 * shown.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.framework.widget.TitleBarView;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_us);
        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                new ContentDialog(this, "是否拨打客服电话", new ContentDialog.MyCallBack() {
                    @Override
                    public void onCommit() {
                        PermissionsUtils.getInstance().chekCallPhonePermissions(AboutUsActivity.this, 1000, permissionsResult);
                    }
                }).show();
                break;
        }
    }

    /**
     * Created as a field initializer, so the callback already exists before any click can hand it
     * to PermissionsUtils.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int code) {
            // Permission is checked again here; if CALL_PHONE is not granted the method returns
            // and no call is placed.
            if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Only request code 1000, the one passed from the dialog commit, starts the call.
            if (code == 1000) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number is read from the TextView at call time, so a displayed text of 12345
                // gives the URI tel:12345.
                Uri data = Uri.parse("tel:" + tvPhone.getText().toString());
                intent.setData(data);
                startActivity(intent);
            }
        }

        @Override
        public void forbitPermissons(String permissons) {
            showToast("您已拒绝飞鸽快送拨打电话权限");
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is forwarded to PermissionsUtils so it can resolve the request it
        // started and report to permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
