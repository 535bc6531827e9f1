/*
 * Sets or changes the pay password, with behavior picked by the key_type extra. On confirm it
 * checks that the new password and its repeat match. It then either sends the new MD5 right away
 * or, for type 2, first sends the old password's MD5 to checkPassword and calls password only once
 * checkPwd hears "y". A successful save ends in setData, which toasts, posts event 128 and closes.
 */
package com.mirorix.dovepost.ui.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.wallet.presenter.SetPwdPresenter;
import com.mirorix.dovepost.ui.wallet.view.SetPwdView;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets or changes the pay password. Passwords travel as their MD5.
 */
public class SetPayPwdActivity extends MvpSimpleActivity<SetPwdView, SetPwdPresenter> implements SetPwdView, OnClickListener {

    private TitleBarView titlebarView;
    private LinearLayout llOldPwd;
    private EditText etOldPwd, etPwd, etAffirm;
    private Button btConfirm;
    private int type; // 类型 1 设置支付密码   2 修改支付密码(先验证原密码)   3 忘记支付密码
    /**
     * Kept from onClick so that checkPwd, arriving later, can hash the same new password once the
     * old one is verified.
     */
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        initView();
    }

    @Override
    public SetPwdPresenter createPresenter() {
        return new SetPwdPresenter();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, type stays 0, which takes every non-1, non-2 branch: the change
            // title, a hidden old-password row and a direct password call.
            type = bundle.getInt("key_type");
        }
        titlebarView = findViewById(R.id.titlebar_view);
        llOldPwd = findViewById(R.id.ll_oldPwd);
        etOldPwd = findViewById(R.id.et_oldPwd);
        etPwd = findViewById(R.id.et_pwd);
        etAffirm = findViewById(R.id.et_affirm);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        if (type == 1) {
            titlebarView.setTitleName("设置支付密码");
        } else {
            titlebarView.setTitleName("修改支付密码");
        }
        // Only type 2 shows the old-password row; the other types never send an old password.
        if (type != 2) {
            llOldPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                String oldPwd = etOldPwd.getText().toString();
                pwd = etPwd.getText().toString();
                // Example: new 1234 and repeat 1243 stop here with a toast and no request;
                // matching entries, even both empty, go on.
                if (!pwd.equals(etAffirm.getText().toString())) {
                    showToast("两次密码输入不一致，请重新输入");
                    return;
                }
                if (type == 2) {
                    //先验证原密码
                    getPresenter().checkPassword(SharedPrefHelper.getInstance().getDeliverId(), Md5Util.getMD5(oldPwd));
                } else {
                    getPresenter().password(SharedPrefHelper.getInstance().getDeliverId(), Md5Util.getMD5(pwd));
                }
                break;
        }
    }

    /**
     * check is the server's answer: "y" when the old password matches.
     */
    @Override
    public void checkPwd(String password, String check) {
        // Any other value, null included, counts as a wrong old password; on "y" the pwd saved in
        // onClick is what gets hashed.
        if ("y".equals(check)) {
            getPresenter().password(SharedPrefHelper.getInstance().getDeliverId(), Md5Util.getMD5(pwd));
        } else {
            showToast("原支付密码不正确");
        }
    }

    @Override
    public void setData() {
        // Type 3 falls into the else branch, so it gets 修改成功.
        if (type == 1) {
            showToast("设置成功");
        } else {
            showToast("修改成功");
        }
        //钱包重新查询是否设置支付密码
        EventBus.getDefault().post(new MessageEvent(128));
        finish();
    }
}
