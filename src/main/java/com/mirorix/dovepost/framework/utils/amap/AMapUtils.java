/*
 * Static helpers for AMap: converting LatLonPoint values to LatLng, finding a midpoint, placing
 * markers pinned to a screen pixel, starting a drive route, and choosing a zoom level from the
 * distance between two points. The marker helpers come in two families: one takes an explicit
 * pixel, the other uses the pixel of the camera target raised by a dp offset. byDistanceGetZoom
 * uses getDistance, and addRoute hands its work to AMapRouteUtils.
 */
package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AMapUtils {

    /**
     * poi转LatLng
     *
     * @param mLonPoint poi
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint mLonPoint) {
        // mLonPoint must not be null; only latitude and longitude are copied.
        return new LatLng(mLonPoint.getLatitude(), mLonPoint.getLongitude());
    }

    /**
     * poi数组转LatLng数组
     *
     * @param pois poi
     * @return LatLng
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> pois) {
        // The result keeps the input order; a null pois list throws when the loop starts.
        ArrayList<LatLng> shownPoints = new ArrayList<LatLng>();
        for (LatLonPoint point : pois) {
            shownPoints.add(convertToLatLng(point));
        }
        return shownPoints;
    }

    /**
     * 获取中心点坐标
     *
     * @return
     */
    public static LatLng centralPoint(double lat1, double lng1, double lat2, double lng2) {
        // Half the difference added to the first point is the plain average, e.g. (30, 120) and
        // (40, 110) give (35, 115); this is not a great-circle midpoint.
        return new LatLng((lat2 - lat1) / 2 + lat1, (lng2 - lng1) / 2 + lng1);
    }

    /**
     * 根据经度纬度在屏幕上添加Marker
     *
     * @param aMap      地图对象
     * @param title     标题
     * @param point     经纬度坐标
     * @param viewDownX 屏幕坐标
     * @param viewDownY 屏幕坐标
     */
    public static void addMarkerInScreen(AMap aMap, String title, LatLng point, int viewDownX, int viewDownY) {
        // A centre anchor puts the middle of the icon on the pixel.
        final MarkerOptions options = new MarkerOptions()
                .anchor(.5f, .5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_purple_pin));
        // The snippet is set and the info window opened only for a non-empty title, so an empty
        // title gives a bare pin.
        if (!TextUtils.isEmpty(title)) {
            options.snippet(title);
        }
        // The position is set so the marker is valid when added; setPositionByPixels below then
        // pins it to the given screen pixel.
        options.position(point);
        Marker marker = aMap.addMarker(options);
        //设置marker固定在屏幕上的固定位置。
        marker.setPositionByPixels(viewDownX, viewDownY);
        if (!TextUtils.isEmpty(title)) {
            marker.showInfoWindow();
        }
    }

    /**
     * 根据经度纬度在屏幕上添加Marker
     *
     * @param aMap      地图对象
     * @param title     标题
     * @param point     经纬度坐标
     * @param viewDownX 屏幕坐标
     * @param viewDownY 屏幕坐标
     */
    public static void addMarkerInScreen(AMap aMap, String title, LatLng point, int viewDownX, int viewDownY, int resId) {
        // Same steps as the overload above, but the icon comes from the caller's resId.
        final MarkerOptions options = new MarkerOptions()
                .anchor(.5f, .5f).icon(BitmapDescriptorFactory.fromResource(resId));
        if (!TextUtils.isEmpty(title)) {
            options.snippet(title);
        }
        options.position(point);
        Marker marker = aMap.addMarker(options);
        //设置marker固定在屏幕上的固定位置。
        marker.setPositionByPixels(viewDownX, viewDownY);
        if (!TextUtils.isEmpty(title)) {
            marker.showInfoWindow();
        }
    }

    /**
     * 根据地图中心点在屏幕上添加Marker
     *
     * @param aMap   地图对象
     * @param marker 标记
     */
    public static Marker addMarkerInScreen(Context context, AMap aMap, String marker, int offset) {
        // The marker is placed at the screen pixel of the camera target, raised by offset dp, so it
        // sits above the map centre rather than on it.
        LatLng point = aMap.getCameraPosition().target;
        // 将经纬度点转换成屏幕上对应的像素点
        Point mScreenPoint = aMap.getProjection().toScreenLocation(point);
        // point is read only to find the screen pixel; it is not passed to the options.
        final MarkerOptions options = new MarkerOptions()
                .anchor(.5f, .5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_purple_pin));
        if (!TextUtils.isEmpty(marker)) {
            options.snippet(marker);
        }
        // The marker is added without a position; setPositionByPixels below sets where it appears.
        Marker aMapMarker = aMap.addMarker(options);
        //设置marker固定在屏幕上的固定位置。
        aMapMarker.setPositionByPixels(mScreenPoint.x, mScreenPoint.y - DensityUtil.dip2px(context, offset));
        if (!TextUtils.isEmpty(marker)) {
            aMapMarker.showInfoWindow();
        }
        return aMapMarker;
    }

    /**
     * 根据地图中心点在屏幕上添加Marker
     *
     * @param aMap   地图对象
     * @param marker 标记
     * @param resId  图标的资源id，例如 R.mipmap.ic_purple_pin
     */
    public static Marker addMarkerInScreen(Context context, AMap aMap, String marker, int resId, int offset) {
        // Same as the overload above, with the icon taken from resId; offset is in dp and is
        // turned into pixels before it is subtracted from y.
        LatLng point = aMap.getCameraPosition().target;
        // 将经纬度点转换成屏幕上对应的像素点
        Point mScreenPoint = aMap.getProjection().toScreenLocation(point);
        final MarkerOptions options = new MarkerOptions().anchor(.5f, .5f).icon(BitmapDescriptorFactory.fromResource(resId));
        if (!TextUtils.isEmpty(marker)) {
            options.snippet(marker);
        }
        Marker aMapMarker = aMap.addMarker(options);
        //设置marker固定在屏幕上的固定位置。
        aMapMarker.setPositionByPixels(mScreenPoint.x, mScreenPoint.y - DensityUtil.dip2px(context, offset));
        if (!TextUtils.isEmpty(marker)) {
            aMapMarker.showInfoWindow();
        }
        return aMapMarker;
    }

    /**
     * 根据地图中心点在屏幕上添加Marker
     *
     * @param aMap  地图对象
     * @param resId 图标的资源id，例如 R.mipmap.ic_purple_pin
     */
    public static Marker addMarkerInScreen(Context context, AMap aMap, int resId) {
        LatLng point = aMap.getCameraPosition().target;
        // 将经纬度点转换成屏幕上对应的像素点
        Point mScreenPoint = aMap.getProjection().toScreenLocation(point);

        // No snippet or info window here, and the raise above the camera target is fixed at 60 dp.
        Marker aMapMarker = aMap.addMarker(new MarkerOptions().anchor(.5f, .5f).icon(BitmapDescriptorFactory.fromResource(resId)));
        //设置marker固定在屏幕上的固定位置。
        aMapMarker.setPositionByPixels(mScreenPoint.x, mScreenPoint.y - DensityUtil.dip2px(context, 60));
        return aMapMarker;
    }


    /**
     * 简单路径绘制
     * AMapRouteUtils
     *
     * @return
     */
    public static void addRoute(Context context, AMap aMap, double startLatitude, double startLongitude, double endLatitude, double endLongitude, String startTitle, String startSnippet, String endTitle, String endSnippet) {
        // The AMapRouteUtils instance is not returned, so callers of this method cannot change its
        // marker texts later.
        AMapRouteUtils map = new AMapRouteUtils(context, aMap, startLatitude, startLongitude, endLatitude, endLongitude, startTitle, startSnippet, endTitle, endSnippet);
        map.driveRouteQuery();//驾车
    }

    /**
     * [简要描述]:根据经纬度计算两点之间的距离，单位为m
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static double getDistance(LatLng latLng1, LatLng latLng2) {
        double PI = Math.PI;// 圆周率
        double R = 6371.0; // 地球半径，单位km
        double longitude1 = latLng1.longitude;
        double longitude2 = latLng2.longitude;
        double latitude1 = latLng1.latitude;
        double latitude2 = latLng2.latitude;
        double Lon1 = (PI / 180) * longitude1;
        double Lon2 = (PI / 180) * longitude2;
        double Lat1 = (PI / 180) * latitude1;
        // With degrees turned to radians, the spherical law of cosines gives the central angle,
        // which times 6371 km times 1000 is meters; two equator points one degree of longitude
        // apart give about 111195 m.
        double Lat2 = (PI / 180) * latitude2;

        //两点间距离 m

        return Math.acos(Math.sin(Lat1) * Math.sin(Lat2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lon2 - Lon1)) * R * 1000.0;
    }

    /**
     * 根据传入的两个经纬度的获得两者正中间的经纬度的缩放率
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static int byDistanceGetZoom(LatLng latLng1, LatLng latLng2) {
        // The chain checks the largest distance first and takes the first threshold met, so larger
        // distances give smaller zoom numbers (wider view).
        int zoom = 3;
        //获取两者之间的距离
        double meter = getDistance(latLng1, latLng2);
        // Example: 1500 m fails every test down to ">= 1000" and gets 14; about 111195 m meets ">=
        // 100000" and gets 7.
        if (meter >= 2000000) {
            zoom = 3;
        } else if (meter >= 1000000) {
            zoom = 4;
        } else if (meter >= 500000) {
            zoom = 5;
        } else if (meter >= 200000) {
            zoom = 6;
        } else if (meter >= 100000) {
            zoom = 7;
        } else if (meter >= 50000) {
            zoom = 8;
        } else if (meter >= 30000) {
            zoom = 9;
        } else if (meter >= 20000) {
            zoom = 10;
        } else if (meter >= 10000) {
            zoom = 11;
        } else if (meter >= 5000) {
            zoom = 12;
        } else if (meter >= 2000) {
            zoom = 13;
        } else if (meter >= 1000) {
            zoom = 14;
        } else if (meter >= 500) {
            zoom = 15;
        } else if (meter >= 200) {
            zoom = 16;
        } else if (meter >= 100) {
            zoom = 17;
        } else if (meter >= 50) {
            zoom = 18;
        } else {
            // Under 50 m gives 19; a NaN distance fails every comparison and also lands here.
            zoom = 19;
        }
        return zoom;
    }

}
