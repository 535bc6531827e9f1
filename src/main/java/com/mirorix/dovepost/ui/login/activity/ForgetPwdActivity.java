/*
 * Resets a password using an SMS code. The code button checks the phone number and asks the
 * presenter for a code; getCaptchaSucc stores the returned code in mCode and starts a countdown on
 * the button. Submit checks the phone, that a code was received, that the typed code equals mCode,
 * and that both password fields match, then shows loading and calls forgetPassword. updateSucc
 * hands phone and password back to the caller through setResult(RESULT_OK) and closes the screen,
 * while onPostFail ends the loading state and keeps the screen open.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.TimeCountUtil;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.login.presenter.ForgetPwdPresenter;
import com.mirorix.dovepost.ui.login.view.ForgetPwdView;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends MvpSimpleActivity<ForgetPwdView, ForgetPwdPresenter>
        implements ForgetPwdView, View.OnClickListener {
    private TitleBarView titlebarView;
    private EditText etPhone;
    private ImageView ivDelPhonee;
    private EditText etCode;
    private Button btCode;
    private EditText etPwd;
    private EditText etAffirm;
    private ImageView ivShowPwd;
    private LoadingButton btAffirm;
    /**
     * False means the confirm field is masked; each tap on the eye icon flips it.
     */
    private boolean isShowPwd;
    /**
     * Holds the code returned by the server. It stays null until getCaptchaSucc runs, so submit
     * stops at "get the code first" until a request succeeds.
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initView();
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }


    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etPhone = findViewById(R.id.et_phone);
        ivDelPhonee = findViewById(R.id.iv_delPhonee);
        ivDelPhonee.setOnClickListener(this);
        etCode = findViewById(R.id.et_code);
        btCode = findViewById(R.id.bt_code);
        btCode.setOnClickListener(this);
        etPwd = findViewById(R.id.et_pwd);
        etAffirm = findViewById(R.id.et_affirm);
        ivShowPwd = findViewById(R.id.iv_showPwd);
        ivShowPwd.setOnClickListener(this);
        btAffirm = findViewById(R.id.bt_affirm);
        btAffirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delPhonee:
                etPhone.setText(null);
                break;

            case R.id.bt_code://发送验证码
                String mPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请先输入手机号");
                    return;
                }
                // The number must pass both the empty check and VerifyCheck before any code is
                // requested.
                if (!VerifyCheck.isMobilePhoneVerify(mPhone)) {
                    showToast("手机号输入不正确，请重新输入");
                    return;
                }
                getPresenter().getcaptcha(mPhone);
                break;

            case R.id.iv_showPwd:
                // HideReturnsTransformationMethod shows plain text and
                // PasswordTransformationMethod masks it; only etAffirm is switched.
                if (!isShowPwd) {
                    etAffirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etAffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPwd = !isShowPwd;
                // Redraws the field so the new transformation shows at once.
                etAffirm.postInvalidate();
                break;

            case R.id.bt_affirm://提交
                // The phone is checked again here because the field can be edited after the code
                // was sent.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!VerifyCheck.isMobilePhoneVerify(phone)) {
                    showToast("手机号输入不正确，请重新输入");
                    return;
                }
                // This check comes before the comparison so a missing server code gets its own
                // message instead of "wrong code".
                if (TextUtils.isEmpty(mCode)) {
                    showToast("请先获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请先输入验证码");
                    return;
                }
                // The comparison is exact, so "123456 " with a trailing space does not match
                // "123456".
                if (!code.equals(mCode)) {
                    showToast("验证码输入不正确，请重新输入");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请先输入密码");
                    return;
                }
                String affirm = etAffirm.getText().toString();
                if (TextUtils.isEmpty(affirm)) {
                    showToast("请再次输入密码");
                    return;
                }
                if (!pwd.equals(affirm)) {
                    showToast("两次密码输入不一致，请重新输入");
                    return;
                }
                // Loading starts only after every check passes, so a failed check leaves the
                // button idle.
                btAffirm.showLoading("提交中...");
                getPresenter().forgetPassword(phone, pwd, code);
                break;
        }
    }

    @Override
    public void getCaptchaSucc(String captcha) {
        mCode = captcha;
        // The countdown starts only once a code has come back.
        new TimeCountUtil(btCode).start();
    }

    @Override
    public void updateSucc(String phone, String pwd) {
        // The result is set inside the completion callback, so the caller gets phone and pwd only
        // after the button finishes its completion step, just before finish.
        btAffirm.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("pwd", pwd);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onPostFail(String msg) {
        super.onPostFail(msg);
        // Ends the loading state without a callback, so the screen stays open for another attempt.
        btAffirm.showComplete();
    }
}
