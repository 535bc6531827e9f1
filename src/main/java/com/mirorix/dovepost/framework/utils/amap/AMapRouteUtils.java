/*
 * Plans a route between two fixed points on an AMap map and draws the driving or riding result.
 * The constructor builds one RouteSearch and one FromAndTo pair that every query method reuses,
 * and registers this object as the search listener. A query method starts an asynchronous search;
 * the SDK then calls the matching on…RouteSearched method. Only the driving result is kept as a
 * field, so its marker texts can be changed later. Marker titles and snippets passed in are shown
 * on the drawn start and end markers.
 */
package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mirorix.dovepost.framework.utils.ToastUtil;

import java.util.List;

public class AMapRouteUtils implements RouteSearch.OnRouteSearchListener {


    /**
     * One RouteSearch per instance; its listener is this object, so results come back to the
     * callbacks below.
     */
    private RouteSearch routeSearch;
    //起终点
    private RouteSearch.FromAndTo fromAndTo;
    //开始定位点
    private LatLonPoint mStartPoint;
    //结束定位点
    private LatLonPoint mEndPoint;

    /**
     * The driving overlay now on the map, or null before the first successful drive result.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private AMap mAmap;
    private String startTitle;
    private String startSnippet;
    private String endTitle;
    private String endSnippet;

    private Context mContext;

    public AMapRouteUtils(Context mContext, AMap aMap, double startLatitude, double startLongitude, double endLatitude, double endLongitude, String startTitle, String startSnippet, String endTitle, String endSnippet) {
        this.mContext = mContext;
        this.mAmap = aMap;
        this.startTitle = startTitle;
        this.startSnippet = startSnippet;
        this.endTitle = endTitle;
        this.endSnippet = endSnippet;
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);
        mStartPoint = new LatLonPoint(startLatitude, startLongitude);
        // The start and end points are fixed here; every query method reuses the fromAndTo built
        // from them.
        mEndPoint = new LatLonPoint(endLatitude, endLongitude);
        //初始化fromAndTo
        fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

    }


    //驾车
    public void driveRouteQuery() {
        // The two nulls mean no waypoints and no areas to avoid, and the empty string means no
        // road to avoid.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }


    //步行
    public void walkRouteQuery() {
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WALK_DEFAULT);
        routeSearch.calculateWalkRouteAsyn(query);
    }


    //公交
    public void busRouteQuery() {
        /**
         * cityCode为公交异地查询时使用的cityCode,异地查询时需指定起终点的cityCode。
         */
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BUS_LEASE_WALKING, "010", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        // The bus result arrives in onBusRouteSearched.
        routeSearch.calculateBusRouteAsyn(query);
    }


    //骑行
    public void rideRouteQuery() {
        // Mode 0 is passed as the riding strategy; the result arrives in onRideRouteSearched.
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        routeSearch.calculateRideRouteAsyn(query);
    }


    //货车
    public void truckRouteQuery() {
        // 第一个参数表示货车算路的起终点；第二个参数表示货车算路的路径计算策略。
        // 第三个参数表示各种算路偏好所包含的多条道路的名称类别数组，如高速、收费等
        // 第四个参数表示车牌颜色
        fromAndTo.setPlateProvince("京");
        // The plate is written onto the shared fromAndTo, so it stays set for any query built from
        // this instance afterwards.
        fromAndTo.setPlateNumber("A000XXX");

        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 0, null, 2);
        query.setTruckAxis(6.0f);
        query.setTruckHeight(3.9f);
        query.setTruckWidth(3.0f);
        query.setTruckLoad(45.0f);
        query.setTruckWeight(50.0f);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        //驾车的回调
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // A success code with no paths or an empty path list ends silently, with no toast.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Kept in drivingRouteOverlay so setStartMarkerText and setEndMarkerText can
                    // change the marker text after the route is drawn.
                    if (drivingRouteOverlay != null) {
                        // Removing the previous overlay first keeps a single driving route on the
                        // map when this callback runs more than once.
                        drivingRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(mContext, mAmap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                    drivingRouteOverlay.addToMap(startTitle, startSnippet, endTitle, endSnippet);
                }
            }
        } else {
            // The raw error code goes to ToastUtil, which turns it into a message.
            ToastUtil.showToast(mContext, errorCode);
        }
    }

    /**
     * 修改弹窗
     *
     * @param startTitle
     * @param startSnippet
     */
    public void setStartMarkerText(String startTitle, String startSnippet) {
        // Before a drive route is drawn the call does nothing and the stored texts stay unchanged,
        // so later drawings still use the constructor's texts.
        if (drivingRouteOverlay != null) {
            this.startTitle = startTitle;
            this.startSnippet = startSnippet;
            drivingRouteOverlay.setStartMarkerText(startTitle, startSnippet);
        }
    }

    public void setEndMarkerText(String endTitle, String endSnippet) {
        if (drivingRouteOverlay != null) {
            this.endTitle = endTitle;
            this.endSnippet = endSnippet;
            drivingRouteOverlay.setEndMarkerText(endTitle, endSnippet);
        }
    }

    /**
     * Bus results are received but not used.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        //公交的回调
    }

    /**
     * Walking results are received but not used.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        //步行的回调
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        //骑行的回调
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final RidePath ridePath = result.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }
                    // The riding overlay is local, so each result draws a new overlay and a later
                    // result does not remove an earlier one.
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(mContext, mAmap, ridePath,
                            result.getStartPos(), result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                } else {
                    // The same message is shown for an empty path list and a null result.
                    ToastUtil.showToast(mContext, "对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.showToast(mContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showToast(mContext, errorCode);
        }
    }


    /**
     * Callback type for a list of POI items; an instance is stored through
     * setOnSearchResultListener.
     */
    public interface OnSearchResultListener {
        void OnSearchResult(List<PoiItem> poiItems);
    }

    private OnSearchResultListener mListener;

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        this.mListener = listener;
    }

}
