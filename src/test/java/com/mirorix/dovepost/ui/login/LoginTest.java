/*
 * Runs the start and account screens against the test server: each test opens or follows a screen,
 * types into its fields, taps, and reads the toast or the next started screen, then checks
 * SharedPrefHelper and the server's courier records. Checks the form makes on its own toast at
 * once and use toastOnTap, while answers from the server use tapForToast, which waits out the
 * loading button. Screens started by a tap are not opened by the app under test; follow opens them
 * from their intent, and a screen's result is handed back with receiveResult.
 */
package com.mirorix.dovepost.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.MainActivity;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.login.activity.ForgetPwdActivity;
import com.mirorix.dovepost.ui.login.activity.ReLoginActivity;
import com.mirorix.dovepost.ui.login.activity.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

/** Log in, register, reset the password, forced re-login. */
public class LoginTest extends LoginAreaBase {

    /** The qualified courier logs in with "记住密码" and reaches Main; the login is kept for auto-login. */
    @Test
    public void qualifiedCourierLogsInToMain() {
        LoginActivity login = open(LoginActivity.class);
        // The empty form is refused before any request, so its toast is read at once.
        assertEquals("请先输入手机号", toastOnTap(login, R.id.bt_login));
        type(login, R.id.et_uname, MOBILE);
        type(login, R.id.et_pwd, PASSWORD);
        // ll_remember turns on 记住密码, which is what stores auto-login and the password checked
        // below.
        tap(login, R.id.ll_remember);
        tap(login, R.id.bt_login);
        waitClosed(login);
        assertEquals(MainActivity.class.getName(), startedScreen());
        SharedPrefHelper prefs = SharedPrefHelper.getInstance();
        assertTrue(prefs.getAutoLogin());
        assertEquals(PASSWORD, prefs.getLoginPwd());
        assertEquals("DP100001", prefs.getDeliverNum());
        // Each log line is scanned for both the hashed password and the saved token.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {   // neither the password nor the token is logged
            assertFalse(line.msg.contains(Md5Util.getMD5(PASSWORD)) || line.msg.contains(prefs.getToken()));
        }
    }

    /** Login rules: other couriers need the SMS code; a refused login says why; an unqualified one reaches the hub. */
    @Test
    public void otherCouriersNeedSmsCodeAndReachHub() {
        LoginActivity login = open(LoginActivity.class);
        // Ten digits fail the phone check before any code is requested.
        type(login, R.id.et_uname, "1380000000");
        assertEquals("手机号输入不正确，请重新输入", toastOnTap(login, R.id.bt_code));
        type(login, R.id.et_uname, "13800000002");
        type(login, R.id.et_pwd, "000000");
        // Unlike MOBILE, this courier needs an SMS code, so the password alone is refused before
        // anything is sent.
        assertEquals("请先获取验证码", toastOnTap(login, R.id.bt_login));
        String code = requestCode(login, "13800000002");
        type(login, R.id.et_code, otherThan(code));
        // The wrong code is refused on the screen itself, so toastOnTap reads the toast without
        // waiting.
        assertEquals("验证码输入不正确，请重新输入", toastOnTap(login, R.id.bt_login));
        type(login, R.id.et_code, code);
        // With the right code but a wrong password the server refuses, and its message appears
        // once the loading button returns.
        assertEquals("账号或密码错误", tapForToast(login, R.id.bt_login));
        type(login, R.id.et_pwd, PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Without 记住密码 no auto-login is stored, and this courier goes to the status hub instead of
        // Main.
        tap(login, R.id.bt_login);
        waitClosed(login);
        assertEquals(AuthStatusActivity.class.getName(), startedScreen());
        assertFalse(SharedPrefHelper.getInstance().getAutoLogin());
        assertEquals("DP100003", SharedPrefHelper.getInstance().getDeliverNum());
    }

    /** A new courier registers with the code the server sent and reaches the status hub, signed in. */
    @Test
    public void newCourierRegistersAndReachesHub() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.titlebar_right);
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.et_phone, "13900001111");
        String code = requestCode(register, "13900001111");
        type(register, R.id.et_code, otherThan(code));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_affirm, "abc123");
        // The agreement box is checked before the code is sent.
        assertEquals("请先阅读并同意《注册协议》", toastOnTap(register, R.id.bt_register));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Once the agreement is ticked, the wrong code reaches the server, whose message differs
        // from the screen's own code check.
        assertEquals("验证码不正确", tapForToast(register, R.id.bt_register));   // the typed code is sent
        type(register, R.id.et_code, code);
        tap(register, R.id.bt_register);
        waitClosed(register);
        Activity hub = follow(register);
        assertTrue(hub instanceof AuthStatusActivity);
        idleUntil(() -> hub.findViewById(R.id.bt_auth).isShown());   // its request carries the new token
        assertEquals("去认证", text(hub, R.id.bt_auth));
        // The new courier's server status is 0, matching the hub's 去认证 button.
        assertEquals("0", server.courier("13900001111").get("status").getAsString());
    }

    /** Registration rules: the form's checks, in order, before anything is sent. */
    @Test
    public void registerFormChecks() {
        RegisterActivity register = open(RegisterActivity.class);
        // Each tap fixes only the first failing field, so the toasts come in the form's order:
        // phone empty, phone format, code empty, code length, password, repeat, mismatch.
        assertEquals("请先输入手机号", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_phone, "23900001111");
        assertEquals("手机号输入不正确，请重新输入", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_phone, "13900001111");
        assertEquals("请先输入验证码", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_code, "12345");
        assertEquals("验证码输入不正确，请重新输入", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_code, "123456");
        assertEquals("请先输入密码", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_pwd, "abc123");
        assertEquals("请再次输入密码", toastOnTap(register, R.id.bt_register));
        type(register, R.id.et_affirm, "abc124");
        assertEquals("两次密码输入不一致，请重新输入", toastOnTap(register, R.id.bt_register));
        // No courier record exists afterwards, so none of the checks sent a registration.
        assertNull(server.courier("13900001111"));
    }

    /** A forgotten password is reset with the SMS code, handed back to the login and logs in. */
    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_findPsw);
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        type(forget, R.id.et_phone, MOBILE);
        // Confirming before a code has been requested is refused on the screen.
        assertEquals("请先获取验证码", toastOnTap(forget, R.id.bt_affirm));
        String code = requestCode(forget, MOBILE);
        type(forget, R.id.et_code, otherThan(code));
        assertEquals("验证码输入不正确，请重新输入", toastOnTap(forget, R.id.bt_affirm));
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_pwd, "654321");
        type(forget, R.id.et_affirm, "654321");
        tap(forget, R.id.bt_affirm);
        waitClosed(forget);
        // The server now holds the new password's stored form for this courier.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", server.courier(MOBILE).get("password").getAsString());
        // The reset screen's result is handed to the login by hand, and the login fills in the
        // phone and new password from it.
        shadowOf(login).receiveResult(forget.getIntent(), shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(MOBILE, text(login, R.id.et_uname));
        assertEquals("654321", text(login, R.id.et_pwd));
        tap(login, R.id.bt_login);
        waitClosed(login);
        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    /** A session the server no longer knows (errCode 2) closes the screens and asks to log in again. */
    @Test
    public void expiredSessionAsksToLogInAgain() {
        AuthStatusActivity hub = hub("13800000002");
        server.reset();                                   // the server forgets every token
        // Once event 124 is posted, with the server's tokens gone, the hub finishes and
        // ReLoginActivity is started.
        EventBus.getDefault().post(new MessageEvent<>(124));
        idleUntil(hub::isFinishing);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReLoginActivity.class.getName(), intent.getComponent().getClassName());
        ReLoginActivity relogin = Robolectric.buildActivity(ReLoginActivity.class, intent).setup().get();
        // Re-login clears the saved token and deliver number and stops push.
        assertEquals("", SharedPrefHelper.getInstance().getToken());
        assertEquals("", SharedPrefHelper.getInstance().getDeliverNum());
        assertTrue(JPushInterface.isPushStopped(relogin));
        // Back is ignored: the screen stays until its login button sends the courier to
        // LoginActivity.
        relogin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(relogin.isFinishing());
        tap(relogin, R.id.bt_login);
        assertTrue(relogin.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedScreen());
    }
}
