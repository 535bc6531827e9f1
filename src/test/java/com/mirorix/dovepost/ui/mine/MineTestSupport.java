package com.mirorix.dovepost.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mirorix.dovepost.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The moves the mine screens' tests share: tap and follow, wait for a toast, hand a
 * result back to the screen that asked for it.
 */
public abstract class MineTestSupport extends AppTestBase {

    /** Taps the view and opens the screen it started. */
    static Activity follow(Activity from, int id) {
        tap(from, id);
        return follow(from);
    }

    /** Waits for the toast, e.g. the answer of a request. */
    static void awaitToast(final String text) {
        idleUntil(() -> text.equals(toast()));
    }

    /** Opens the screen that {@code from} started for a result. */
    static Activity followForResult(Activity from, ShadowActivity.IntentForResult[] started) {
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started[0].intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void giveBack(Activity to, ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(to).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
