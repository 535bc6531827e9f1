/*
 * Lets the user edit a nickname and hands it back to the caller. The current value arrives in the
 * content extra, and on confirm the trimmed text is checked and returned as an activity result
 * under the same key.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.MyNameEditText;
import com.mirorix.dovepost.framework.widget.TitleBarView;

/**
 * Description:修改昵称
 */

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titlebarView;
    private MyNameEditText etName;
    private Button btConfirm;
    private String content;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_name);
        initView();
    }

    private void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            content=bundle.getString("content");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        etName = findViewById(R.id.et_name);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        // Pre-fills the field with the caller's value, so confirming without editing returns the
        // same nickname, which MyInfoActivity then ignores as unchanged.
        if(!TextUtils.isEmpty(content)){
            etName.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                submit();
                break;
        }
    }

    /**
     * Checks run in order. Blank input after trimming stops with a prompt, then
     * VerifyCheck.isRealnameVerify must accept the text. Only after both pass is RESULT_OK set
     * with the content extra and the screen closed. Leaving by back sets no result intent, so the
     * caller receives null data and sends nothing.
     */
    private void submit() {
        content = etName.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!VerifyCheck.isRealnameVerify(content)){
            Toast.makeText(this, "昵称输入不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("content",content);
        setResult(RESULT_OK,intent);
        finish();
    }
}
