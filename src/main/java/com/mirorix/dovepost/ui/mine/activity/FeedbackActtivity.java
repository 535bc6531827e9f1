/*
 * Collects feedback text and passes it, with the deliver number from SharedPrefHelper, to
 * FeedbackPresenter. The result comes back through the FeedbackView callbacks. A tap on submit
 * checks the text, puts the button into its loading state and starts the request. feedbackSucc or
 * onPostFail then ends that state: the first closes the screen, the second leaves it open.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.mine.presenter.FeedbackPresenter;
import com.mirorix.dovepost.ui.mine.view.FeedbackView;

/**
 * Sends free-text feedback together with the deliver number, with the submit button showing progress
 * while the request runs.
 */
public class FeedbackActtivity extends MvpSimpleActivity<FeedbackView,FeedbackPresenter> implements FeedbackView,View.OnClickListener {

    private TitleBarView titlebarView;
    private EditText etContent;
    private LoadingButton btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    private void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etContent = findViewById(R.id.et_content);
        btSubmit= findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:{
                String content=etContent.getText().toString();
                // Only an empty field is rejected. Text made only of spaces passes and is sent.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入内容");
                    return;
                }
                // The button shows loading before the request starts, so it is already in that
                // state whichever result callback arrives.
                btSubmit.showLoading("提交中...");
                getPresenter().feedback(SharedPrefHelper.getInstance().getDeliverNum(),content);
            }
        }
    }

    @Override
    public void feedbackSucc() {
        // The toast and finish run in the completion callback, so the screen closes only after the
        // button's completion step ends.
        btSubmit.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                showToast("反馈成功");
                finish();
            }
        });
    }

    @Override
    public void onPostFail(String msg) {
        super.onPostFail(msg);
        // The button completes with no callback and the typed text is not cleared, so the user
        // stays on the screen and can submit again.
        btSubmit.showComplete();
    }
}
