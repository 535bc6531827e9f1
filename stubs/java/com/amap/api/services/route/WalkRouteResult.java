// Stand-in for the AMap search SDK's WalkRouteResult: our code reads nothing from it beyond its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkRouteResult extends RouteResult {

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
