/*
 * Lets the user type an appeal and submit it through FeedbackPresenter, the same presenter and
 * FeedbackView contract used for feedback. The submit click rejects empty text with a toast.
 * Otherwise it sends the stored deliver number together with the text. The presenter reports
 * success through feedbackSucc, which shows a toast and closes the screen.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.mine.presenter.FeedbackPresenter;
import com.mirorix.dovepost.ui.mine.view.FeedbackView;

/**
 * 功能：违规申诉
 */
public class PenaltyAppealActtivity extends MvpSimpleActivity<FeedbackView, FeedbackPresenter> implements FeedbackView, View.OnClickListener {

    private TitleBarView titlebarView;
    private EditText etContent;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalty_appeal);
        initView();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etContent = findViewById(R.id.et_content);
        btSubmit = findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                String content = etContent.getText().toString();
                // TextUtils.isEmpty only rejects zero-length text, so a text made only of spaces
                // is still sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                // The stored deliver number identifies the sender; no loading state is shown while
                // the request runs.
                getPresenter().feedback(SharedPrefHelper.getInstance().getDeliverNum(), content);
                break;
            default:
                break;
        }
    }

    @Override
    public void feedbackSucc() {
        showToast("反馈成功");
        finish();
    }
}
