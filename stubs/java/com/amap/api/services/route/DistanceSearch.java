// Stand-in for the AMap search SDK's DistanceSearch (its distances come from AMap's servers, unreachable
// here): for each origin, the straight-line metres to the destination and the time at driving speed,
// posted to the listener on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {

    public static final int TYPE_DRIVING_DISTANCE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final List<DistanceItem> items = new ArrayList<DistanceItem>();
        // The query's type is ignored. Each distance is a straight line, not the road distance the
        // SDK returns for driving, and each duration assumes RouteSearch's driving speed.
        for (LatLonPoint origin : query.origins) {
            float metres = Path.metres(origin, query.destination);
            items.add(new DistanceItem(metres, metres / RouteSearch.DRIVE_METRES_PER_SECOND));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistanceSearched(new DistanceResult(items), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult distanceResult, int rCode);
    }

    public static class DistanceQuery {

        private List<LatLonPoint> origins = new ArrayList<LatLonPoint>();
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
