/*
 * Driving-route layer built on RouteOverlay. addToMap draws the DrivePath's polyline between start
 * and end markers with the given titles and snippets, and the setters can change either marker's
 * text afterwards.
 */
package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * 驾车路线图层：起点、终点两个 Marker 加一条沿路径点的折线
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private DrivePath drivePath;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end);
        this.drivePath = path;
    }

    /**
     * 添加起终点和路线到地图
     */
    public void addToMap(String startTitle, String startSnippet, String endTitle, String endSnippet) {
        // drivePath must be non-null; its polyline points are what the shared addToMap draws.
        addToMap(drivePath.getPolyline(), startTitle, startSnippet, endTitle, endSnippet);
    }

    public void setStartMarkerText(String title, String snippet) {
        // Before addToMap has run, the markers are null and these setters do nothing.
        if (startMarker != null) {
            startMarker.setTitle(title);
            startMarker.setSnippet(snippet);
        }
    }

    public void setEndMarkerText(String title, String snippet) {
        if (endMarker != null) {
            endMarker.setTitle(title);
            endMarker.setSnippet(snippet);
        }
    }
}
