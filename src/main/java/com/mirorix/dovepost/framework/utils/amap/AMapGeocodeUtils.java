/*
 * Wraps one AMap GeocodeSearch so callers can turn an address into a coordinate, or a coordinate
 * into two readable address strings. A caller builds it with one of two listener types, then calls
 * byAddressGetLatkng or byLatkngGetAddress. The SDK answers asynchronously through
 * onGeocodeSearched or onRegeocodeSearched, which unpack the result and hand it to the stored
 * listener. Each instance serves one direction: the listener for the other direction is never set.
 */
package com.mirorix.dovepost.framework.utils.amap;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;

import java.util.List;

public class AMapGeocodeUtils implements GeocodeSearch.OnGeocodeSearchListener {

    private Context mContext;
    private GeocodeSearch geocoderSearch;
    /**
     * Only one of these two listeners is assigned, by whichever constructor ran; the other stays
     * null, so results of the other search kind are dropped.
     */
    private OnRegeocodeResultListener onRegeocodeResultListener;
    private OnGeocodeResultListener onGeocodeResultListener;


    //根据坐标获取地址
    public AMapGeocodeUtils(Context context, OnRegeocodeResultListener listener) {
        this.mContext = context;
        this.onRegeocodeResultListener = listener;
        //逆地理编码
        geocoderSearch = new GeocodeSearch(mContext);
        // Registering this object routes both search kinds back to the two callbacks below, so a
        // query must be made only after construction.
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    //根据地址获取坐标
    public AMapGeocodeUtils(Context context, OnGeocodeResultListener listener) {
        this.mContext = context;
        this.onGeocodeResultListener = listener;
        //地理编码
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    /**
     * 根据地址获取经纬度
     *
     * @param cityName 城市名
     * @param address  地址
     */
    public void byAddressGetLatkng(String cityName, String address) {
        //name 地址名
        GeocodeQuery query = new GeocodeQuery(address, cityName);
        // Returns at once; the coordinate arrives later in onGeocodeSearched.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 根据经纬度获取地址信息
     *
     * @param latitude
     * @param longitude
     */
    public void byLatkngGetAddress(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // 500f is the search radius in meters around the point, and GeocodeSearch.AMAP says the
        // coordinates are already in AMap's system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        // 设置异步逆地理编码请求
        geocoderSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any non-success code ends here without calling the listener, so callers get no failure
        // signal.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress ad = result.getRegeocodeAddress();
            if (ad != null) {
                String city = ad.getCity();//城市

                if (onRegeocodeResultListener != null) {
                    List<AoiItem> aoiItemList = ad.getAois();
                    String address;
                    // Prefer the name of the first area of interest; only when there is none does
                    // the formatted address become the main string.
                    if (aoiItemList != null && aoiItemList.size() > 0) {
                        address = aoiItemList.get(0).getAoiName();//精确地址位置名称
                    } else {
                        address = ad.getFormatAddress();//精确的地址位置名称
                    }

                    //这里可以直接获取，也可以截取，这里为了展示完整地址直接赋值
                    String nearAddress = ad.getCity() + ad.getDistrict();
                    List<RegeocodeRoad> regeocodeRoadlist = ad.getRoads();
                    // nearAddress is built by plain concatenation: city, district, first road
                    // name, then street number, each appended only when present, e.g. city "X",
                    // district "Y", road "Z", number "8" gives "XYZ8".
                    if (regeocodeRoadlist != null && regeocodeRoadlist.size() > 0) {
                        //获取附近地址信息
                        nearAddress = nearAddress + regeocodeRoadlist.get(0).getName();
                    }
                    //获取详细门牌号信息
                    if (ad.getStreetNumber() != null) {
                        nearAddress = nearAddress + ad.getStreetNumber().getNumber();
                    }
                    onRegeocodeResultListener.onRegeocodeResult(address, nearAddress);
                }

            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<GeocodeAddress> list = result.getGeocodeAddressList();
            // Only the first match is used; an empty or null list means no callback at all.
            if (list != null && list.size() > 0) {
                //解析result获取坐标信息
                GeocodeAddress address = list.get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                if (onGeocodeResultListener != null) {
                    onGeocodeResultListener.onGeocodeResult(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }

            }
        }
    }


    public interface OnRegeocodeResultListener {
        void onRegeocodeResult(String address, String nearAddress);
    }

    public interface OnGeocodeResultListener {
        void onGeocodeResult(LatLng latLng);
    }
}
