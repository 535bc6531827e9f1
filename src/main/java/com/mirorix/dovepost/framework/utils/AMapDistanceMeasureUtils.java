/*
 * Measures distance in two ways: a static great-circle formula computed locally, and an
 * asynchronous driving-distance query through the AMap DistanceSearch service. The constructor
 * registers the instance as the search listener and creates one query that every call reuses.
 * startMeasure fills that query with one origin and one destination and sends it.
 * onDistanceSearched then forwards the first result's distance to the supplied listener.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：地图测距帮助类
 *
 */
public class AMapDistanceMeasureUtils implements DistanceSearch.OnDistanceSearchListener {

    private DistanceSearch distanceSearch;
    private DistanceSearch.DistanceQuery distanceQuery;
    private Context mContext;
    private OnMeasureResultListener mListener;


    /**
     * The listener may be null, in which case onDistanceSearched drops every result.
     */
    public AMapDistanceMeasureUtils(Context context, OnMeasureResultListener listener) {
        super();
        this.mContext = context;
        this.mListener = listener;

        distanceSearch = new DistanceSearch(context);
        distanceSearch.setDistanceSearchListener(this);
        distanceQuery = new DistanceSearch.DistanceQuery();
    }

    /**
     * @param lon1 经度
     * @param lat1 纬度
     * @param lon2 经度
     * @param lat2 纬度
     * @Description: 计算两点之间距离
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double EARTH_RADIUS = 6378137.0;    //赤道半径(单位m)
        double radlat1 = toRadians(lat1);
        double radlat2 = toRadians(lat2);
        double diff1 = radlat1 - radlat2;
        double diff2 = toRadians(lon1) - toRadians(lon2);
        // Haversine formula on a sphere of the equatorial radius, giving meters; e.g. two points
        // 0.01° of latitude apart on the same meridian come out at about 1113.19 m. Longitude
        // comes first in the arguments.
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(diff1 / 2), 2) + Math.cos(radlat1) * Math.cos(radlat2) * Math.pow(Math.sin(diff2 / 2), 2)));
        // Rounds to four decimal places; e.g. 1113.194907... becomes 1113.1949.
        distance = Math.round(distance * 10000) / 10000.0;
        return distance;
    }

    private static double toRadians(double coordinate) {
        return coordinate * Math.PI / 180;
    }

    /**
     * 启动测量两点间距离
     */
    public void startMeasure(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        List<LatLonPoint> startPointList = new ArrayList<LatLonPoint>();
        startPointList.add(new LatLonPoint(startLatitude, startLongitude));
        // Latitude comes first here, matching LatLonPoint, while getDistance takes longitude
        // first. Only one origin is added, so one result is expected.
        distanceQuery.setOrigins(startPointList);
        distanceQuery.setDestination(new LatLonPoint(endLatitude, endLongitude));
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);  //设置测距方式
        // Returns at once; the result arrives later in onDistanceSearched. The query object is
        // shared across calls.
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * 距离查询结果回调
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
        // Non-success codes and empty result lists are ignored, so the listener hears nothing when
        // a search fails.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && mListener != null) {
            List<DistanceItem> distanceResultList = distanceResult.getDistanceResults();
            if (distanceResultList != null && distanceResultList.size() > 0) {
                // Only the first item is reported, matching the single origin set in startMeasure.
                mListener.onMeasureResult(distanceResultList.get(0).getDistance());
            }
        }
    }

    /**
     * 界面实现此接口，将测量结果回传回去。
     */
    public interface OnMeasureResultListener {
        void onMeasureResult(double distance);
    }

}
