package com.mirorix.dovepost.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.dovepost.AppTestBase;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The moves of the start and account screens' tests: type, tap, wait, read. */
abstract class LoginAreaBase extends AppTestBase {

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and waits for the answer's toast (a LoadingButton comes back 1 s after the answer). */
    static String tapForToast(Activity screen, int id) {
        ShadowToast.reset();
        tap(screen, id);
        idleUntil(() -> {
            idleFor(200);
            return toast() != null;
        });
        return toast();
    }

    /** Waits until the screen closes itself (after the answer and the button's 1 s animation). */
    static void waitClosed(Activity screen) {
        idleUntil(() -> {
            idleFor(200);
            return screen.isFinishing();
        });
    }

    /** The class name of the next screen the app started (without opening it). */
    static String started() {
        Intent intent;
        do {    // the system's permission prompt is not a screen of the app
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Asks for a code on a screen with bt_code and returns the code the server sent. */
    static String requestCode(Activity screen, String mobile) {
        tap(screen, R.id.bt_code);
        idleUntil(() -> !screen.findViewById(R.id.bt_code).isClickable());
        return server.captcha(mobile);
    }

    /** A wrong code: six digits other than the one sent. */
    static String otherThan(String code) {
        return code.equals("111111") ? "222222" : "111111";
    }

    /** The courier's status hub, loaded. */
    static AuthStatusActivity hub(String mobile) {
        loggedIn(mobile);
        AuthStatusActivity hub = open(AuthStatusActivity.class);
        idleUntil(() -> hub.findViewById(R.id.bt_auth).isShown());
        return hub;
    }

    /** Taps row {@code position} of a list whose rows take the tap on their ll_all. */
    static void tapRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.ll_all).performClick();
    }

    /** Taps a wheel {@code steps} rows below its middle, as a user picks a row further down. */
    static void tapWheel(View wheel, int steps) {
        float y = wheel.getHeight() / 2f + steps * 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
