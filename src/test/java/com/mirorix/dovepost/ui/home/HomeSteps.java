package com.mirorix.dovepost.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirorix.dovepost.AppTestBase;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.widget.VersionInfoDialog;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The moves the home and order tests share: a logged-in courier, the device's fix, rows. */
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
}
