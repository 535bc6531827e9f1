/*
 * Shows a fixed success screen, opened from AuthStatusActivity when the status is 2. It only loads
 * the layout and finds the title bar, with no further logic.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * 认证成功界面
 */
public class AuthSuccActivity extends BaseActivity {
    private TitleBarView titlebarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_succ);
        initView();
    }

    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);

    }
}
