// Stand-in for the AMap search SDK's GeocodeSearch (its geocoding is AMap's server): asks
// android.location.Geocoder instead and posts the answer to the listener on the main looper; a Geocoder
// error is reported with AMapException.CODE_AMAP_GEOCODER_ERROR.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    // coordinate type of a RegeocodeQuery: AMap's own system
    public static final String AMAP = "amap";

    private static final int MAX_RESULTS = 5;

    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        // The city is put straight in front of the name with no separator, because Geocoder takes
        // one string; the SDK sends the city as its own query field.
        String name = TextUtils.isEmpty(query.city) ? query.locationName : query.city + query.locationName;
        geocoder.getFromLocationName(name, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
                for (Address a : addresses) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                    }
                }
                postGeocode(new GeocodeResult(list), AMapException.CODE_AMAP_SUCCESS);
            }

            @Override
            public void onError(String errorMessage) {
                postGeocode(null, AMapException.CODE_AMAP_GEOCODER_ERROR);
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The query's radius and coordinate type are ignored, unlike the SDK, which searches
        // within that radius. Geocoder is asked for at most one address.
        geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                RegeocodeAddress address = addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0));
                postRegeocode(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
            }

            @Override
            public void onError(String errorMessage) {
                postRegeocode(null, AMapException.CODE_AMAP_GEOCODER_ERROR);
            }
        });
    }

    private void postGeocode(final GeocodeResult result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    private void postRegeocode(final RegeocodeResult result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
