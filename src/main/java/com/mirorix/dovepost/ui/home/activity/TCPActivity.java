/*
 * Shows an agreement page whose title and text are picked from string resources by the int under
 * MConstants.KEY_TYPE in the starting intent.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.contant.MConstants;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * The agreement page. UIManager.turnToTCPActivity puts the int type under MConstants.KEY_TYPE:
 * 1 the registration agreement (RegisterActivity), 4 the user agreement (MineActivity,
 * FillBackCardInfoActivity).
 */
public class TCPActivity extends BaseActivity {
    private TitleBarView titlebarView;
    private TextView tvTcp;
    private int type;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_manual_text);
        initView();
    }

    private void initView() {
        // The intent must carry extras. A missing key reads as 0, and any value other than 1 or 4
        // leaves the layout's own title and text unchanged.
        type = getIntent().getExtras().getInt(MConstants.KEY_TYPE);
        titlebarView = findViewById(R.id.titlebar_view);
        tvTcp = findViewById(R.id.tv_tcp);
        if (type == 1) {
            titlebarView.setTitleName(getString(R.string.tcp_title_register));
            tvTcp.setText(R.string.tcp_text_register);
        } else if (type == 4) {
            titlebarView.setTitleName(getString(R.string.tcp_title_user));
            tvTcp.setText(R.string.tcp_text_user);
        }
    }
}
