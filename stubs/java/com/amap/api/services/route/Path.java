// Stand-in for the AMap search SDK's route Path: the straight line between the two points a search was
// given, its length in metres, a duration in seconds from an assumed speed, and the line's points.
package com.amap.api.services.route;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class Path {

    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;

    Path(LatLonPoint from, LatLonPoint to, float metresPerSecond) {
        distance = metres(from, to);
        duration = Math.round(distance / metresPerSecond);
        polyline = Arrays.asList(from, to);
    }

    static float metres(LatLonPoint from, LatLonPoint to) {
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
