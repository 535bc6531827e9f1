package com.mirorix.dovepost;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirorix.dovepost.framework.utils.AppManager;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests and the start: the stub server in this JVM, a clean app state for each test,
 * the moves a user makes (open a screen, follow the screen it opens, tap, type, pull a list, turn a
 * wheel, enter a code, grant permissions, wait) and what the user sees (texts, toasts, dialogs, the
 * next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seeded qualified courier. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    protected static StubServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("dovepost.api", server.baseUrl());
        } else {
            server.reset();
        }
        // The app keeps these in static fields, which outlive one test's Application.
        clearStatic(SharedPrefHelper.class, "sharedPrefHelper");
        clearStatic(EventBus.class, "defaultInstance");
        ((List<?>) field(AppManager.class, "activityStack").get(null)).clear();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        field(cls, name).set(null, null);
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Saves the session the way LoginActivity does after the courier logs in. */
    protected static void loggedIn(String mobile) {
        JsonObject courier = server.courier(mobile);
        SharedPrefHelper prefs = SharedPrefHelper.getInstance();
        prefs.savaLoginAccount(mobile);
        prefs.setDeliverId(courier.get("deliverId").getAsString());
        prefs.setDeliverNum(courier.get("deliverNum").getAsString());
        prefs.setToken(server.tokenFor(mobile));
        prefs.setStatus(courier.get("status").getAsString());
        prefs.setTraining(courier.get("training").getAsString());
        prefs.setLabel(courier.get("label").getAsString());
        prefs.setLng("116.40");
        prefs.setLat("39.90");
        prefs.setAddress("北京市东城区");
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the next screen of the app that was started (the system's permission prompt is not one). */
    public static Activity follow(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen or hand-off the app started from anywhere (a receiver, a service, a screen). */
    public static Intent started() {
        Intent next;
        do {   // the system's permission prompt is not one
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Scrolls a list in its pull-to-refresh layout to its end and drags a finger on upwards, as a user
     * loads more; or to its top and drags on downwards, as a user refreshes.
     */
    public static void pull(RecyclerView list, boolean loadMore) {
        list.scrollToPosition(loadMore ? list.getAdapter().getItemCount() - 1 : 0);
        idleFor(50);
        View layout = (View) list.getParent();
        float from = layout.getHeight() / 2f;
        float to = from + (loadMore ? -200 : 200);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a wheel {@code steps} rows below its middle, as a user picks a row further down. */
    public static void tapWheel(View wheel, int steps) {
        float y = wheel.getHeight() / 2f + steps * 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Types a code into the open code dialog and confirms it. */
    public static void enterCode(String code) {
        Dialog codeDialog = dialog();
        ((EditText) ((ViewGroup) codeDialog.findViewById(R.id.ll_content)).getChildAt(0)).setText(code);
        tap(codeDialog, R.id.tv_confirm);
    }

    /** Taps the view and reads the toast the screen answered with at once, e.g. a form's check. */
    public static String toastOnTap(Activity screen, int id) {
        tap(screen, id);
        return toast();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Reads a screen's (or a stand-in's) state that it shows nowhere, e.g. a balance it only checks on a tap. */
    public static Object state(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the screen's last permission request with "allow", as a user would. */
    public static void grantRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper (and so the network answers posted to it) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the delayed posts of the next {@code millis} run, e.g. a splash screen's timer. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The shown view with this id, where hidden copies of it exist too (e.g. on pager pages). */
    public static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, in order. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown texts in this view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
