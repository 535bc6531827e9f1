package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * 功能：违规申诉
 */
public class PenaltyAppealActtivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titlebarView;
    private EditText etContent;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalty_appeal);
        initView();
    }

    private void initView() {
        titlebarView = (TitleBarView) findViewById(R.id.titlebar_view);
        etContent = (EditText) findViewById(R.id.et_content);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                showToast("反馈成功");
                finish();
                break;
            default:
                break;
        }
    }
}
