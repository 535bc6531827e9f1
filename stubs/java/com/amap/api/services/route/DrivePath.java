// Stand-in for the AMap search SDK's DrivePath: a Path at driving speed.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath extends Path {

    DrivePath(LatLonPoint from, LatLonPoint to) {
        super(from, to, RouteSearch.DRIVE_METRES_PER_SECOND);
    }
}
