/*
 * Shows a customer-service phone number and places a call to it once call permission is granted.
 * The number comes from the "phone" extra and falls back to the built-in default when that extra
 * is absent or empty. A tap on tv_service asks PermissionsUtils to check call permission with
 * request code 1000, and the result comes back through permissionsResult.
 * onRequestPermissionsResult forwards the system's answers to the same helper. The activity
 * registers with AppManager in onCreate and removes itself in onDestroy.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.PermissionsUtils;
import com.mirorix.dovepost.framework.utils.ToastUtil;

public class ServiceActivity extends Activity implements View.OnClickListener {

    private TextView tvPhone;
    private TextView tvService;
    private String phone = "010-55501234";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        initView();
        AppManager.getAppManager().addActivity(this);
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the extras lack "phone", and the isEmpty check below
            // then restores the default.
            phone = bundle.getString("phone");
        }
        tvPhone = findViewById(R.id.tv_phone);
        tvService = findViewById(R.id.tv_service);
        tvService.setOnClickListener(this);
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText("客服电话:" + phone);
        } else {
            phone = "010-55501234";
            tvPhone.setText("客服电话:" + phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                // 1000 is the request code that passPermissons checks before dialing.
                PermissionsUtils.getInstance().chekCallPhonePermissions(this, 1000,permissionsResult);
                break;
        }
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons(int requestCode) {
            // Rechecks the permission itself, so the direct ACTION_CALL intent starts only when
            // the permission is actually granted.
            if (ActivityCompat.checkSelfPermission(ServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (requestCode == 1000) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void forbitPermissons(String permission) {
            // On denial, the screen shows a toast and closes.
            ToastUtil.showToast(ServiceActivity.this, "您已拒绝任务树拨打电话权限");
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to the same PermissionsUtils instance that made the
        // request.
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
