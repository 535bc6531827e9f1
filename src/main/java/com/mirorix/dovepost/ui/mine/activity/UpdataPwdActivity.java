/*
 * Changes the password after checking a verification code. The phone number is the stored login
 * account, not user input. The code button asks the presenter for a captcha, and getCaptchaSucc
 * stores the returned code and starts a countdown on that button. The confirm button checks, in
 * order, the phone, that a code was received, that the typed code matches it, the old password,
 * the new password and the matching confirmation; it stops at the first failure with a toast. It
 * then shows loading and calls updatePassword. updateSucc clears any saved login password and
 * closes the screen, while onPostFail ends the loading state.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.TimeCountUtil;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.mine.presenter.UpdataPwdPresenter;
import com.mirorix.dovepost.ui.mine.view.UpdataPwdView;

/**
 * 功能：修改密码
 */
public class UpdataPwdActivity extends MvpSimpleActivity<UpdataPwdView, UpdataPwdPresenter> implements UpdataPwdView, View.OnClickListener {

    private TitleBarView titlebarView;
    /**
     * A TextView, not an input: it only displays the stored account.
     */
    private TextView etPhone;
    private EditText etCode;
    private Button btCode;
    private EditText etPwd;
    private EditText etAffirm;
    private ImageView ivShowPwd;
    private LoadingButton btAffirm;

    /**
     * The login account read once in initView; both phone checks test this field, not the view's
     * text.
     */
    private String phone;
    /**
     * Toggles visibility of the confirmation field only; etPwd always stays masked.
     */
    private boolean isShowPwd;
    /**
     * Code returned by the presenter; it stays null until getCaptchaSucc runs, so confirming is
     * blocked until a code has been requested.
     */
    private String mCode;
    private EditText etOldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_pwd);
        initView();
    }

    @Override
    public UpdataPwdPresenter createPresenter() {
        return new UpdataPwdPresenter();
    }

    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btCode = findViewById(R.id.bt_code);
        btCode.setOnClickListener(this);
        etPwd = findViewById(R.id.et_pwd);
        etAffirm = findViewById(R.id.et_affirm);
        ivShowPwd = findViewById(R.id.iv_showPwd);
        ivShowPwd.setOnClickListener(this);
        btAffirm = findViewById(R.id.bt_affirm);
        btAffirm.setOnClickListener(this);
        etOldPwd = findViewById(R.id.et_oldPwd);

        phone = SharedPrefHelper.getInstance().getLoginAccount();
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code:// 获取验证码
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!VerifyCheck.isMobilePhoneVerify(phone)) {
                    showToast("手机号输入不正确，请重新输入");
                    return;
                }
                getPresenter().getcaptcha(phone);
                break;
            case R.id.bt_affirm:// 确定
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!VerifyCheck.isMobilePhoneVerify(phone)) {
                    showToast("手机号输入不正确，请重新输入");
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    showToast("请先获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请先输入验证码");
                    return;
                }
                // Exact string comparison: for example "1234 " with a trailing space fails against
                // "1234".
                if (!code.equals(mCode)) {
                    showToast("验证码输入不正确，请重新输入");
                    return;
                }
                String oldPwd = etOldPwd.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("请先输入旧密码");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请先输入密码");
                    return;
                }
                String passwordAffirm = etAffirm.getText().toString();
                if (TextUtils.isEmpty(passwordAffirm)) {
                    showToast("请再次输入密码");
                    return;
                }
                if (!pwd.equals(passwordAffirm)) {
                    showToast("两次密码输入不一致，请重新输入");
                    return;
                }
                // Loading starts before the request; it ends in updateSucc or onPostFail.
                btAffirm.showLoading("提交中...");
                // Only the deliver number and the old and new passwords are sent; the phone and
                // the code stay local.
                getPresenter().updatePassword(SharedPrefHelper.getInstance().getDeliverNum(), oldPwd, pwd);
                break;
            case R.id.iv_showPwd://显示密码
                // The first tap shows the text in plain form, the second masks it again, and so
                // on.
                if (!isShowPwd) {
                    etAffirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etAffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                etAffirm.postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void getCaptchaSucc(String code) {
        this.mCode = code;
        // Each successful request starts a new countdown on the code button.
        new TimeCountUtil(btCode).start();

    }

    @Override
    public void updateSucc(String result) {
        btAffirm.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                // Clears a saved login password, if there is one, so the old password no longer
                // stays stored.
                if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginPwd())) {
                    SharedPrefHelper.getInstance().savaLoginPwd("");
                }
                showToast("修改成功");
                finish();
            }
        });
    }

    @Override
    public void onPostFail(String errorMsg) {
        // The button is restored without a callback, so the screen stays open for another try.
        super.onPostFail(errorMsg);
        btAffirm.showComplete();
    }
}
