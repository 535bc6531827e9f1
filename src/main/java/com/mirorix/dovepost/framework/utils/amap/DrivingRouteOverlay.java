package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.mirorix.dovepost.R;

import java.util.List;

/**
 * 驾车路线图层：起点、终点两个 Marker 加一条沿路径点的折线
 */
public class DrivingRouteOverlay {

    private AMap mAMap;
    private DrivePath drivePath;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    private Marker startMarker;
    private Marker endMarker;
    private Polyline polyline;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.mAMap = aMap;
        this.drivePath = path;
        this.startPoint = start;
        this.endPoint = end;
    }

    /**
     * 添加起终点和路线到地图
     */
    public void addToMap(String startTitle, String startSnippet, String endTitle, String endSnippet) {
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
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(AMapUtils.convertArrList(drivePath.getPolyline())));
    }

    /**
     * 去掉起终点和路线
     */
    public void removeFromMap() {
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

    public void setStartMarkerText(String title, String snippet) {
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
