package com.mirorix.dovepost;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mirorix.dovepost.ui.login.activity.SplashActivity;

import org.junit.Test;

/**
 * The start (README): runs the stub server and the app's launcher under Robolectric, grants the
 * permissions as a user would, follows the screens the app opens and prints each one with its
 * texts. First a first run (Splash, Guide, Login; the seeded courier logs in with "remember"
 * ticked, reaching Main), then a second start that logs in automatically.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("== first start");
        Activity screen = launch();
        screen = next(screen, 1500);                       // Guide
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);                    // the user swipes on
            print(screen);
        }
        shown(screen.getWindow().getDecorView(), R.id.bt_experience).performClick();
        screen = next(screen, 0);                          // Login
        ((EditText) screen.findViewById(R.id.et_uname)).setText(MOBILE);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.bt_login).performClick();
        final Activity login = screen;
        idleUntil(() -> {
            idleFor(1100);
            return login.isFinishing();
        });
        next(screen, 0);                                   // Main

        System.out.println("== second start (auto-login)");
        screen = launch();
        final Activity splash = screen;
        idleUntil(() -> {
            idleFor(1100);
            return splash.isFinishing();
        });
        next(screen, 0);                                   // Main
    }

    private Activity launch() {
        Activity splash = open(SplashActivity.class);
        print(splash);
        grantRequested(splash);
        return splash;
    }

    private Activity next(Activity from, long wait) {
        idleFor(wait);
        Activity to = follow(from);
        if (to == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        idleFor(500);
        print(to);
        return to;
    }

    private static void print(Activity screen) {
        System.out.println("-- " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
    }
}
