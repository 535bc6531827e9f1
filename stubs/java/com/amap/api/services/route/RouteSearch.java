// Stand-in for the AMap search SDK's RouteSearch (its routes come from AMap's servers, unreachable here):
// every query is answered from its two points, a single straight-line path (driving 30 km/h, riding
// 15 km/h), posted to the listener on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DRIVING_SINGLE_DEFAULT = 0;
    public static final int WALK_DEFAULT = 0;
    public static final int BUS_LEASE_WALKING = 0;

    static final float DRIVE_METRES_PER_SECOND = 30000f / 3600;
    static final float RIDE_METRES_PER_SECOND = 15000f / 3600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's mode, waypoints, avoid areas, avoid road and plate are ignored. The single path
     * is a straight line, so a 1000 m trip takes round(1000 / 8.33) = 120 s, whereas the SDK plans
     * road routes and can return several paths. Riding works the same way at 4.17 m/s.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    List<DrivePath> paths = Collections.singletonList(new DrivePath(fromAndTo.from, fromAndTo.to));
                    listener.onDriveRouteSearched(new DriveRouteResult(fromAndTo.from, fromAndTo.to, paths), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    List<RidePath> paths = Collections.singletonList(new RidePath(fromAndTo.from, fromAndTo.to));
                    listener.onRideRouteSearched(new RideRouteResult(fromAndTo.from, fromAndTo.to, paths), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(new WalkRouteResult(fromAndTo.from, fromAndTo.to), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /**
     * Bus and walk results carry only their two points, unlike the SDK's, which include paths. No
     * transit or walking route is worked out here, and the city and night flag are ignored.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final FromAndTo fromAndTo = query.fromAndTo;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(new BusRouteResult(fromAndTo.from, fromAndTo.to), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;
        private String plateProvince;
        private String plateNumber;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public void setPlateProvince(String plateProvince) {
            this.plateProvince = plateProvince;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {

        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {

        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {

        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    // built by our code but never calculated (there is no truck search call)
    public static class TruckRouteQuery {

        private final FromAndTo fromAndTo;
        private float truckAxis;
        private float truckHeight;
        private float truckWidth;
        private float truckLoad;
        private float truckWeight;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
        }

        public void setTruckAxis(float truckAxis) {
            this.truckAxis = truckAxis;
        }

        public void setTruckHeight(float truckHeight) {
            this.truckHeight = truckHeight;
        }

        public void setTruckWidth(float truckWidth) {
            this.truckWidth = truckWidth;
        }

        public void setTruckLoad(float truckLoad) {
            this.truckLoad = truckLoad;
        }

        public void setTruckWeight(float truckWeight) {
            this.truckWeight = truckWeight;
        }
    }
}
