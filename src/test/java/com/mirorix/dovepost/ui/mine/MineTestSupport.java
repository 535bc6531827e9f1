package com.mirorix.dovepost.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirorix.dovepost.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The moves the mine screens' tests share: tap and follow, type, read, answer a dialog, hand a
 * result back to the screen that asked for it.
 */
public abstract class MineTestSupport extends AppTestBase {

    /** Taps the view and opens the screen it started. */
    static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast, e.g. the answer of a request. */
    static void awaitToast(final String text) {
        idleUntil(() -> text.equals(toast()));
    }

    static Dialog dialog() {
        idleFor(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view in the latest dialog. */
    static void inDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** Taps the item one below the selected one on a wheel, as a finger would. */
    static void pickNext(View wheel) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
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
