// Stand-in for the AMap 3D map SDK's Projection: turns a LatLng into a pixel of the MapView with the
// Web Mercator projection at the camera's zoom (256 px world at zoom 0), the camera target sitting at
// the map's centre point (setPointToCenter, else the middle of the view).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * Math.pow(2, map.zoom);
        int centerX = map.centerX >= 0 ? map.centerX : map.mapView.getWidth() / 2;
        int centerY = map.centerY >= 0 ? map.centerY : map.mapView.getHeight() / 2;
        double x = centerX + (worldX(latLng) - worldX(map.target)) * worldSize;
        double y = centerY + (worldY(latLng) - worldY(map.target)) * worldSize;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
