package com.mirorix.dovepost.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.ui.home.MainActivity;
import com.mirorix.dovepost.ui.login.activity.GuideActivity;
import com.mirorix.dovepost.ui.login.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Start-up and the guide. */
public class StartTest extends LoginAreaBase {

    /** The first start asks for the permissions and shows the guide; the next start the login. */
    @Test
    public void firstStartShowsGuideNextStartLogin() {
        Activity splash = open(SplashActivity.class);
        grantRequested(splash);
        idleFor(1000);
        assertTrue(splash.isFinishing());
        assertEquals(GuideActivity.class.getName(), startedScreen());

        splash = open(SplashActivity.class);
        idleFor(1000);
        assertEquals(LoginActivity.class.getName(), startedScreen());
    }

    /** Auto-login: only a remembered qualified courier whose login the server accepts reaches Main. */
    @Test
    public void autoLoginReachesMainOnlyForQualifiedCourier() {
        assertEquals(MainActivity.class.getName(), startRemembered(MOBILE, PASSWORD));
        assertEquals("DP100001", SharedPrefHelper.getInstance().getDeliverNum());
        assertEquals(LoginActivity.class.getName(), startRemembered(MOBILE, "654321"));       // refused
        assertEquals(LoginActivity.class.getName(), startRemembered("13800000004", PASSWORD)); // in training
    }

    /** A refused permission shows the settings prompt; its cancel closes the app. */
    @Test
    public void refusedPermissionPromptsAndCancelCloses() {
        Activity splash = open(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, -1);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("《飞鸽快送配送端》需要获取定位权限",
                ((TextView) dialog.findViewById(R.id.tv_premissons)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        idleFor(1000);
        assertNull(startedScreen());
    }

    /** Three guide pages; only the last one has the button, which opens the login. */
    @Test
    public void guideLastPageOpensLogin() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        View root = guide.getWindow().getDecorView();
        assertEquals(3, pager.getAdapter().getCount());
        assertNull(shown(root, R.id.bt_experience));
        pager.setCurrentItem(2);
        shown(root, R.id.bt_experience).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedScreen());
    }

    /** Starts with a login saved as LoginActivity saves a remembered one; returns the screen reached. */
    private String startRemembered(String mobile, String password) {
        SharedPrefHelper prefs = SharedPrefHelper.getInstance();
        prefs.setIsFirst(false);
        prefs.setAutoLogin(true);
        prefs.savaLoginAccount(mobile);
        prefs.savaLoginPwd(password);
        Activity splash = open(SplashActivity.class);
        grantRequested(splash);
        waitClosed(splash);
        return startedScreen();
    }
}
