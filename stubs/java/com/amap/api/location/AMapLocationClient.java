// Stand-in for the AMap location SDK's AMapLocationClient: on the main thread (through a Handler) it reports
// android.location.LocationManager's last known fix, GPS else network, as an AMapLocation; with
// needAddress the address comes from android.location.Geocoder. With no fix (or no permission) it reports
// a location that holds only a nonzero error code. Once, or every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private static final int NO_FIX = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation && !option.onceLocationLatest) {
                handler.postDelayed(this, option.interval);
            }
            locate();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    public void stopLocation() {
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The stub uses the last known fix, however old, where the AMap SDK asks for a fresh one. The
     * option's locationMode is never read, and a missing permission gives the same error code as
     * having no fix.
     */
    private void locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            report(new AMapLocation(NO_FIX));
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress || !Geocoder.isPresent()) {
            report(location);
            return;
        }
        new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        if (!addresses.isEmpty()) {
                            location.setAddress(addresses.get(0));
                        }
                        post(location);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        post(location);
                    }
                });
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(location);
            }
        });
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
