/*
 * Shows why a courier's certification was rejected and offers to resubmit. initView underlines the
 * resubmit link and asks the presenter for the rejection reason by delivery number; setData shows
 * it when non-empty. Tapping the link opens AuthActivity with key_type 1, which makes that screen
 * prefill the earlier submission, and then closes this one.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.login.presenter.AuthFailurePresenter;
import com.mirorix.dovepost.ui.login.view.AuthFailureView;

/**
 * @desc:认证失败
 */
public class AuthFailureActivity extends MvpSimpleActivity<AuthFailureView, AuthFailurePresenter> implements AuthFailureView, View.OnClickListener {

    private TitleBarView titlebarView;
    private TextView tvSubmit;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_failure);
        initView();
    }

    /**
     * 创建Presenter
     */
    @Override
    public AuthFailurePresenter createPresenter() {
        return new AuthFailurePresenter();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        tvContent=findViewById(R.id.tv_content);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        // setFlags replaces every paint flag with the underline alone, which clears anti-aliasing;
        // the next line must come after it to turn that back on.
        tvSubmit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSubmit.getPaint().setAntiAlias(true);
        getPresenter().authFaildetail(SharedPrefHelper.getInstance().getDeliverNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                Bundle bundle=new Bundle();
                // key_type 1 is the value AuthActivity checks before loading the rejected
                // submission into its form.
                bundle.putInt("key_type",1);
                UIManager.turnToAct(this, AuthActivity.class,bundle);
                // Finishing means that backing out of the resubmission form does not reopen this
                // rejection screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(String result) {
        // An empty or null reason keeps whatever text tv_content has in the layout.
        if(!TextUtils.isEmpty(result)){
            tvContent.setText(result);
        }
    }
}
