/*
 * Collects a phone number, SMS code, password and confirmation, and checks them locally in a fixed
 * order before handing them to RegistPresenter. The presenter reports back through the RegistView
 * callbacks. A successful code request starts a countdown on the code button. A successful
 * registration stores the returned account, token and deliverer profile in SharedPrefHelper, then
 * opens AuthStatusActivity with the returned order id. A failed request only resets the loading
 * button, so the user can try again.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.TimeCountUtil;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.login.bean.UserBean;
import com.mirorix.dovepost.ui.login.presenter.RegistPresenter;
import com.mirorix.dovepost.ui.login.view.RegistView;

public class RegisterActivity extends MvpSimpleActivity<RegistView, RegistPresenter> implements RegistView, View.OnClickListener {

    private TitleBarView titlebarView;
    private EditText etPhone;
    private ImageView ivDelPhonee;
    private Button btCode;
    private EditText etCode;
    private EditText etPwd;
    private EditText etAffirm;
    private ImageView ivShowPwd;
    private CheckBox checkbox;
    private TextView tvTcp;
    private LoadingButton btRegister;
    /**
     * Starts false, so the first tap on iv_showPwd shows the confirmation text in plain form.
     */
    private boolean isShowPwd;
    private String mCode;
    /**
     * Read from the launching intent's extras; it stays false when no extras were passed.
     */
    private boolean isSavePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
    }

    @Override
    public RegistPresenter createPresenter() {
        return new RegistPresenter();
    }

    public void initView() {
        // getExtras returns null when the launching intent carried no extras, hence the guard
        // before reading the flag.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSavePwd = bundle.getBoolean("isSavePwd");
        }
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
        checkbox = findViewById(R.id.checkbox);
        tvTcp = findViewById(R.id.tv_tcp);
        tvTcp.setOnClickListener(this);
        btRegister = findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delPhonee:
                etPhone.setText(null);
                break;
            case R.id.bt_code:
                String phone = etPhone.getText().toString();
                // The empty check comes first, so an empty field gets its own message instead of
                // the format error.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (VerifyCheck.isMobilePhoneVerify(phone)) {
                    // The countdown does not start here. It starts only when the presenter reports
                    // success through getCaptchaSucc, so a failed request leaves the button
                    // usable.
                    getPresenter().getcaptcha(phone);
                } else {
                    showToast("手机号输入不正确，请重新输入");
                }

                break;
            case R.id.iv_showPwd:
                // Only the confirmation field's masking changes here. The flag flips after the
                // branch, so each tap does the opposite of the one before.
                if (!isShowPwd) {
                    etAffirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etAffirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                isShowPwd = !isShowPwd;
                etAffirm.postInvalidate();
                break;
            case R.id.tv_tcp:
                UIManager.turnToTCPActivity(this, 1);
                break;
            case R.id.bt_register:
                // Checks run in this order: phone present, phone format, code present, code
                // exactly 6 characters, password present, confirmation present, both passwords
                // equal, checkbox ticked. The first failure shows a toast and returns, so nothing
                // is sent. For example, a valid phone with code "12345" stops at the length check.
                String mobile = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
                    showToast("手机号输入不正确，请重新输入");
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请先输入验证码");
                    return;
                }
                if (code.length() != 6) {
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
                if (!checkbox.isChecked()) {
                    showToast("请先阅读并同意《注册协议》");
                    return;
                }
                // The loading state lasts until registSucc or onPostFail calls showComplete.
                btRegister.showLoading("注册中...");
                getPresenter().register(mobile, pwd, code);
                break;


        }
    }

    @Override
    public void getCaptchaSucc(String code) {
        mCode = code;
        // A new TimeCountUtil is created on each successful request and takes over btCode.
        new TimeCountUtil(btCode).start();
    }

    @Override
    public void registSucc(String mobile, String pwd, UserBean bean, String token) {
        // Saving and navigation run inside the callback given to showComplete, so they happen only
        // once the button reports completion.
        btRegister.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                //保存账号
                SharedPrefHelper.getInstance().savaLoginAccount(mobile);
                // The account is saved even when bean is null. In that case nothing else is stored
                // and the screen stays open without navigating.
                if (bean != null) {
                    SharedPrefHelper.getInstance().setDeliverNum(bean.getDeliverNum());
                    SharedPrefHelper.getInstance().setDeliverId(bean.getDeliverId());
                    SharedPrefHelper.getInstance().setToken(token);
                    SharedPrefHelper.getInstance().setStatus(bean.getStatus());
                    SharedPrefHelper.getInstance().setTraining(bean.getTraining());
                    SharedPrefHelper.getInstance().setLabel(bean.getLabel());

                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", bean.getOrderId());
                    bundle.putInt("key_type", 1);
                    UIManager.turnToAct(RegisterActivity.this, AuthStatusActivity.class, bundle);
                    // Finishing drops the registration form, so pressing back on the status screen
                    // does not return to it.
                    finish();
                }
            }
        });
    }

    @Override
    public void onPostFail(String error) {
        // Runs the base error handling first, then resets the button so another attempt can be
        // made.
        super.onPostFail(error);
        btRegister.showComplete();
    }


}
