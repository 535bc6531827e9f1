/*
 * Shared map layer for one route. addToMap places start and end markers with the same purple pin
 * icon, plus one polyline through the given path points, and keeps handles to all three.
 * removeFromMap takes off whatever was added. Subclasses supply the path and marker texts and can
 * reach the map, the endpoints and both markers through protected fields.
 */
package com.mirorix.dovepost.framework.utils.amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.mirorix.dovepost.R;

import java.util.List;

/**
 * 路线图层的共同部分：起点、终点两个 Marker 加一条沿路径点的折线
 */
public class RouteOverlay {

    protected AMap mAMap;
    protected LatLonPoint startPoint;
    protected LatLonPoint endPoint;

    /**
     * These handles stay null until addToMap runs, so subclasses check for null before using them.
     */
    protected Marker startMarker;
    protected Marker endMarker;
    private Polyline polyline;

    public RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.mAMap = aMap;
        this.startPoint = start;
        this.endPoint = end;
    }

    /**
     * 添加起终点和沿路径点的路线到地图
     */
    protected void addToMap(List<LatLonPoint> path, String startTitle, String startSnippet, String endTitle, String endSnippet) {
        // Call removeFromMap before adding again. Each call adds new markers and a new polyline
        // and overwrites the handles to the earlier ones.
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(AMapUtils.convertToLatLng(startPoint))
                .title(startTitle)
                .snippet(startSnippet)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_purple_pin)));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(AMapUtils.convertToLatLng(endPoint))
                .title(endTitle)
                .snippet(endSnippet)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_purple_pin)));
        // The polyline keeps the default PolylineOptions styling.
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(AMapUtils.convertArrList(path)));
    }

    /**
     * 去掉起终点和路线
     */
    public void removeFromMap() {
        // The null checks let this run before addToMap with no effect. The handles are not cleared
        // afterwards.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (polyline != null) {
            polyline.remove();
        }
    }
}
