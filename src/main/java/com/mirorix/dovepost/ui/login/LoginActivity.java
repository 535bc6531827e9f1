/*
 * Runs the phone-number login screen. Clicks are validated here and then passed to LoginPresenter,
 * which answers through getCaptchaSucc, loginSucc or onPostFail. A captcha request stores the
 * returned code in mCode. A later login click compares the typed code against mCode before calling
 * the presenter, so getCaptchaSucc must run first. On success the activity saves session values to
 * SharedPrefHelper and opens either the main screen or the auth-status screen. Separately, a
 * Handler and a JPush TagAliasCallback work together to set the push alias and retry it after a
 * delay.
 */
package com.mirorix.dovepost.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.LogUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.TimeCountUtil;
import com.mirorix.dovepost.framework.utils.VerifyCheck;
import com.mirorix.dovepost.framework.widget.LoadingButton;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.MainActivity;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.login.activity.ForgetPwdActivity;
import com.mirorix.dovepost.ui.login.activity.RegisterActivity;
import com.mirorix.dovepost.ui.login.bean.UserBean;
import com.mirorix.dovepost.ui.login.presenter.LoginPresenter;
import com.mirorix.dovepost.ui.login.view.LoginView;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends MvpSimpleActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    private EditText etUname;
    private ImageView ivDelUname;
    private EditText etPwd;
    private ImageView ivDelPwd;
    private TextView tvFindPsw;
    private CheckBox checkbox;
    private LoadingButton btLogin;
    private LinearLayout llRemember;
    private EditText etCode;
    private Button btCode;
    private TitleBarView titlebarView;
    /**
     * Set by the first back press and cleared by a Timer 2000 ms later; a second press while it is
     * still true exits the app.
     */
    private boolean isExit;


    /**
     * Only message 1001 is handled: it sets the alias carried in msg.obj. The callback posts the
     * same message again when it needs to retry, so the first attempt and every retry share this
     * one path.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    LogUtils.d( "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    LogUtils.d("Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Receives JPush's answer to setAliasAndTags. Code 0 does nothing, 6002 schedules a retry, and
     * any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    LogUtils.d("==============设置别名失败，60s之后再设置");

                    // The retry re-sends message 1001 with the same alias after 60,000 ms (1000 *
                    // 60). This loops for as long as JPush keeps returning 6002, and stops only
                    // when onDestroy clears the handler's messages.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;
                default:
                    LogUtils.d("错误码：" + code);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Binds the views and routes their clicks to onClick. It also prefills saved credentials and
     * starts alias registration.
     */
    public void initView() {
        titlebarView = findViewById(R.id.titlebar_view);
        etUname = findViewById(R.id.et_uname);
        ivDelUname = findViewById(R.id.iv_delUname);
        ivDelUname.setOnClickListener(this);
        etPwd = findViewById(R.id.et_pwd);
        ivDelPwd = findViewById(R.id.iv_delPwd);
        ivDelPwd.setOnClickListener(this);
        tvFindPsw = findViewById(R.id.tv_findPsw);
        tvFindPsw.setOnClickListener(this);
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);
        llRemember = findViewById(R.id.ll_remember);
        llRemember.setOnClickListener(this);
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        etCode = findViewById(R.id.et_code);
        btCode = findViewById(R.id.bt_code);
        btCode.setOnClickListener(this);

        titlebarView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Passes the current remember-password checkbox state on to the register screen
                // under the key isSavePwd.
                bundle.putBoolean("isSavePwd", checkbox.isChecked());
                UIManager.turnToAct(LoginActivity.this, RegisterActivity.class, bundle);
            }
        });
        titlebarView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitBy2Click();
            }
        });

        // Prefills the account and password only when a stored value is non-empty, so empty fields
        // stay empty.
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginAccount())) {
            etUname.setText(SharedPrefHelper.getInstance().getLoginAccount());
        }
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLoginPwd())) {
            etPwd.setText(SharedPrefHelper.getInstance().getLoginPwd());
        }
        // Starts alias setup through the handler rather than calling JPush directly, so the first
        // call and the delayed retries run through the same code.
        mHandler.sendMessage(mHandler.obtainMessage(1001, ""));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks that the phone is non-empty, then checks its format with VerifyCheck, before
            // asking the presenter for a captcha. Failing either check shows a toast and sends no
            // request.
            case R.id.bt_code:
                String phone = etUname.getText().toString();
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
            // Checks run in a fixed order and stop at the first failure with a toast: phone empty,
            // phone format, password empty, then the captcha checks.
            case R.id.bt_login:
                String mobile = etUname.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!VerifyCheck.isMobilePhoneVerify(mobile)) {
                    showToast("手机号输入不正确");
                    return;
                }
                String password = etPwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请先输入密码");
                    return;
                }
                // This account logs in without a verification code
                if(!"13800000000".equals(mobile)){
                    // mCode is null until getCaptchaSucc has run, so a login attempt made before
                    // requesting a code stops here.
                    if (TextUtils.isEmpty(mCode)) {
                        showToast("请先获取验证码");
                        return;
                    }

                    String code = etCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请先输入验证码");
                        return;
                    }

                    // Uses exact string equality against the last code received. A newer captcha
                    // request replaces mCode, so an older code no longer matches.
                    if (!code.equals(mCode)) {
                        showToast("验证码输入不正确，请重新输入");
                        return;
                    }
                }

                // The loading state stays on until the presenter calls loginSucc or onPostFail,
                // and both of those call showComplete.
                btLogin.showLoading("登录中...");
                getPresenter().login(mobile, password);
                break;
            case R.id.iv_delUname:
                etUname.setText(null);
                break;
            case R.id.iv_delPwd:
                etPwd.setText(null);
                break;
            case R.id.tv_findPsw:
                // Request code 1000 is the value onActivityResult checks when it reads the phone
                // and password sent back.
                UIManager.turnToActForresult(this, ForgetPwdActivity.class, 1000);
                break;
            // Tapping the row flips the checkbox. R.id.checkbox has no case of its own, so a tap
            // on the box itself falls through and keeps the widget's built-in toggle.
            case R.id.ll_remember:

                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Holds the captcha code the presenter returned. It is written only by getCaptchaSucc and read
     * only by the login click.
     */
    private String mCode;

    @Override
    public void getCaptchaSucc(String code) {
        mCode = code;
        new TimeCountUtil(btCode).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first call sets isExit and shows a toast. A second call within the 2000 ms window calls
     * AppManager.appExit. After the window the Timer resets the flag, so the next press only warns
     * again.
     */
    public void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            showToast("再次点击将退出应用");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            AppManager.getAppManager().appExit(this);
        }
    }

    @Override
    public void loginSucc(final String mobile, final String password, final UserBean bean, final String token) {


        btLogin.showComplete(new LoadingButton.OnCallBack() {
            @Override
            public void callback() {
                if (bean != null) {
                    // Account, deliver id, deliver number and token are saved whatever the user's
                    // status is.
                    SharedPrefHelper.getInstance().savaLoginAccount(mobile);
                    SharedPrefHelper.getInstance().setDeliverId(bean.getDeliverId());
                    SharedPrefHelper.getInstance().setDeliverNum(bean.getDeliverNum());
                    SharedPrefHelper.getInstance().setToken(token);
                    // Only the combination status "2", label "y" and training "y" saves those
                    // three fields and opens MainActivity. Any other combination, for example
                    // status "1", goes to AuthStatusActivity with the order id and key_type 1.
                    if (("2".equals(bean.getStatus()) && "y".equals(bean.getLabel()) && "y".equals(bean.getTraining()))) {
                        SharedPrefHelper.getInstance().setStatus(bean.getStatus());
                        SharedPrefHelper.getInstance().setTraining(bean.getTraining());
                        SharedPrefHelper.getInstance().setLabel(bean.getLabel());
                        // A checked box turns on auto-login and stores the password. An unchecked
                        // box turns auto-login off and overwrites any stored password with an
                        // empty string.
                        if (checkbox.isChecked()) {
                            SharedPrefHelper.getInstance().setAutoLogin(true);
                            SharedPrefHelper.getInstance().savaLoginPwd(password);
                        } else {
                            SharedPrefHelper.getInstance().setAutoLogin(false);
                            SharedPrefHelper.getInstance().savaLoginPwd("");
                        }
                        UIManager.turnToAct(LoginActivity.this, MainActivity.class);
                        LoginActivity.this.finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", bean.getOrderId());
                        bundle.putInt("key_type", 1);
                        UIManager.turnToAct(LoginActivity.this, AuthStatusActivity.class, bundle);
                        LoginActivity.this.finish();
                    }

                }
            }
        });


    }

    @Override
    public void onPostFail(String message) {
        super.onPostFail(message);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        }
        btLogin.showComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the phone and pwd extras returned by ForgetPwdActivity. resultCode is not checked,
        // and each field is overwritten only when its returned value is non-empty.
        if (requestCode == 1000 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String phone = bundle.getString("phone");
                String pwd = bundle.getString("pwd");
                if (!TextUtils.isEmpty(phone)) {
                    etUname.setText(phone);
                }
                if (!TextUtils.isEmpty(pwd)) {
                    etPwd.setText(pwd);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any pending 1001 message, including a 60-second alias retry, so the handler does
        // not call JPush after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
