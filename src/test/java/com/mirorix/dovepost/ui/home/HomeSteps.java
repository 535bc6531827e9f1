package com.mirorix.dovepost.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirorix.dovepost.AppTestBase;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.widget.VersionInfoDialog;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The moves the home and order tests share: a logged-in courier, the device's fix, rows, dialogs. */
public abstract class HomeSteps extends AppTestBase {

    @Before
    public void courierLoggedIn() {
        loggedIn(MOBILE);
        // granted at the splash screen, as a user does on the first start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** The device's position, as its GPS reports it. */
    static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Opens the home screen, waits for its orders and puts the update offer aside ("以后再说"). */
    static MainActivity openMain() {
        final MainActivity main = open(MainActivity.class);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_order);
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && ShadowDialog.getLatestDialog() instanceof VersionInfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        return main;
    }

    /** The row of the order with this number, scrolled onto the screen. */
    static View row(RecyclerView list, String orderNum) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(orderNum)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + orderNum);
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** Types a code into the open code dialog and confirms it. */
    static void enterCode(String code) {
        Dialog d = dialog();
        ((EditText) ((ViewGroup) d.findViewById(R.id.ll_content)).getChildAt(0)).setText(code);
        tap(d, R.id.tv_confirm);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The next screen or hand-off the app started from anywhere (a receiver, a service, a screen). */
    static Intent started() {
        Intent next;
        do {   // the system's permission prompt is not one
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Reads a screen's state that it shows nowhere (e.g. a balance it only checks on a tap). */
    static Object state(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
