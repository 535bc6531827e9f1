/*
 * Shows a title and a body of text that the launching intent passes as extras under the keys name
 * and text.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.widget.TitleBarView;

public class ManualTextActivity extends BaseActivity {
    private TitleBarView titlebarView;
    private TextView tvTcp;
    private String name;
    private String text;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_manual_text);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null. TextUtils.isEmpty below treats null and empty
        // alike, so in that case the layout's own title and text stay as they are.
        if (bundle != null) {
            name = bundle.getString("name");
            text = bundle.getString("text");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        tvTcp = findViewById(R.id.tv_tcp);
        if (!TextUtils.isEmpty(name)) {
            titlebarView.setTitleName(name);
        }
        if (!TextUtils.isEmpty(text)) {
            tvTcp.setText(text);
        }
    }
}
