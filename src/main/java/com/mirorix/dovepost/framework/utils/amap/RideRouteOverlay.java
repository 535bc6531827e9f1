/*
 * Riding-route layer built on RouteOverlay. addToMap draws the RidePath polyline with untitled
 * start and end markers. zoomToSpan centres the camera on the bounding box of the path plus both
 * endpoints, using a zoom level derived from the box's corners.
 */
package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

import java.util.List;

/**
 * 骑行路线图层：起点、终点两个 Marker 加一条沿路径点的折线
 */
public class RideRouteOverlay extends RouteOverlay {

    private RidePath ridePath;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.ridePath = path;
    }

    /**
     * 添加起终点和路线到地图
     */
    public void addToMap() {
        // Null titles and snippets give markers that show no info text.
        addToMap(ridePath.getPolyline(), null, null, null, null);
    }

    /**
     * 移动镜头，使起终点和整条路线都在视野内
     */
    public void zoomToSpan() {
        // The start and end points are added so the box still covers them when they lie outside
        // the path.
        List<LatLng> points = AMapUtils.convertArrList(ridePath.getPolyline());
        points.add(AMapUtils.convertToLatLng(startPoint));
        points.add(AMapUtils.convertToLatLng(endPoint));
        // Each bound starts at the opposite extreme of the valid range, so the first point sets
        // all four bounds.
        double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
        // For example, points (30.1, 120.3), (30.0, 120.4) and (30.2, 120.0) give a minimum corner
        // of (30.0, 120.0) and a maximum of (30.2, 120.4).
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLat = Math.max(maxLat, p.latitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng center = AMapUtils.centralPoint(minLat, minLng, maxLat, maxLng);
        int zoom = AMapUtils.byDistanceGetZoom(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        // moveCamera jumps straight to the new view without animating.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }
}
