package com.mirorix.dovepost.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mirorix.dovepost.AppTestBase;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;

import org.robolectric.shadows.ShadowToast;

/** The moves of the start and account screens' tests: answers, codes, the status hub, lists and wheels. */
abstract class LoginAreaBase extends AppTestBase {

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
    static String startedScreen() {
        Intent intent = started();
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
}
