// Stand-in for the AMap search SDK's RidePath: a Path at riding speed.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RidePath extends Path {

    RidePath(LatLonPoint from, LatLonPoint to) {
        super(from, to, RouteSearch.RIDE_METRES_PER_SECOND);
    }
}
