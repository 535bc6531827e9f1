package com.mirorix.dovepost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests and the start: the stub server in this JVM, a clean app state for each test,
 * and the moves a user makes (open a screen, follow the screen it opens, grant permissions, wait).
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
        ((List<?>) staticField(AppManager.class, "activityStack").get(null)).clear();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        staticField(cls, name).set(null, null);
    }

    private static Field staticField(Class<?> cls, String name) throws Exception {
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
