/*
 * Shows a prompt that cannot be dismissed after the session ends. On creation it clears the stored
 * token, alias, deliverer identifiers and auto-login flag, and stops JPush delivery. The only way
 * forward is the login button, which opens LoginActivity and closes this screen.
 */
package com.mirorix.dovepost.ui.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.manager.UIManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.ui.login.LoginActivity;

public class ReLoginActivity extends Activity implements View.OnClickListener {

    private Button btLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relogin);
        initView();
    }

    public void initView() {
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        setFinishOnTouchOutside(false);//不允许点击外部关闭dialog
        SharedPrefHelper.getInstance().setToken("");
        SharedPrefHelper.getInstance().setAlias("");
        SharedPrefHelper.getInstance().setDeliverId("");
        SharedPrefHelper.getInstance().setDeliverNum("");
        // With auto-login off, SplashActivity sends the next launch straight to LoginActivity
        // instead of logging in silently with the saved credentials.
        SharedPrefHelper.getInstance().setAutoLogin(false);

        // The stopped check skips a second stopPush call when push delivery is already halted.
        if (!JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.stopPush(getApplicationContext());//关闭极光推送
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                UIManager.turnToAct(ReLoginActivity.this, LoginActivity.class);
                // Finishing removes this prompt from the back stack, so backing out of the login
                // screen does not show it again.
                finish();
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //在这里实现屏蔽返回键的事件
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
