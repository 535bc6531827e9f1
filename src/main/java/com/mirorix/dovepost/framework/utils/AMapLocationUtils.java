/*
 * Wraps the AMap location client. The constructor builds a client on the application context,
 * attaches the inner listener and prepares one option object. startSingleLocation and
 * startContinuousLocation change that shared option and apply it before starting. Each successful
 * fix is stored in the coordinate and address fields and then reported to the optional
 * OnLocationListener. The mode and address setters change only the option, which reaches the
 * client when a start method next applies it, and destroy releases the client.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

/**
 * 类描述：高德地图 定位封装类
 */
public class AMapLocationUtils {

    /**
     * Used only to reach the application context when the client is built.
     */
    private Context mContext;

    //声明mlocationClient对象
    private AMapLocationClient mLocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption option;

    private OnLocationListener mListener;
    /**
     * 定位方式，默认Hight_Accuracy：高精确度定位模式(低功耗高精度)，可选Device_Sensors：仅设备定位模式(无网络连接下的gps定位，无法返回地址)
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    /**
     * 是否返回地址信息(必须)
     */
    private boolean isNeedAddress;
    /**
     * Default coordinate returned by the getters until the first successful fix replaces it.
     */
    private double lat = 39.23242;

    private double lng = 116.253654;
    private String address;
    private String country;//国家
    private String province;//省
    private String city;//市
    private String district;//区
    private String street;//街道

    public AMapLocationUtils(Context mContext) {
        super();
        this.mContext = mContext;
        // initLocation runs here, so mLocationClient and option are set for the life of the
        // object, and the public methods don't check them.
        initLocation();
    }

    /***
     * 初始化定位参数
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(new MyLocationListenner());
        // isNeedAddress still holds its default false here, so address details are not requested
        // unless setNeedAddress(true) is called before a start method.
        option = new AMapLocationClientOption();
        option.setLocationMode(locationMode);//设置定位模式
        option.setNeedAddress(isNeedAddress);//是否返回地址信息
    }

    /**
     * 开始单次定位
     */
    public void startSingleLocation() {
        // These flags are reset to false in startContinuousLocation, since the shared option keeps
        // whatever the last start method set.
        option.setOnceLocation(true);//设置单次精确定位
        option.setOnceLocationLatest(true);//（适用于低功耗模式）表示是否等待设备WIFI刷新，如果设置为true,会自动变为单次精确定位,设置为true的时候并不会主动定位，只有调用主动定位的时候才会有WIFI强制发送请求并结合gps的信息
        mLocationClient.setLocationOption(option);//设置mLocationClient的定位属性
        mLocationClient.startLocation();//开始定位
    }

    /**
     * 开始连续定位
     */
    public void startContinuousLocation() {
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // 1000 * 60 = 60,000 ms, so one fix arrives per minute.
        option.setInterval(1000 * 60);//设置定位间隔(只有连续定位情况下会生效)
        mLocationClient.setLocationOption(option);//设置mLocationClient的定位属性
        mLocationClient.startLocation();//开始定位
    }

    /**
     * 取消定位,无论是单次定位，或者连续定位情况下，都可以取消定位
     */
    public void stopLocation() {
        // Stops updates but does not release the client; destroy is still needed when done.
        mLocationClient.stopLocation();
    }

    /**
     * 设置定位监听事件，回调事件的具体实现界面去写
     */
    public void setRefreshLocationListener(OnLocationListener listener) {
        // Replaces any earlier listener; with null, fixes are still stored but nobody is told.
        this.mListener = listener;
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or any nonzero error code counts as failure, and the stored fields
            // keep their previous values.
            if (location == null || location.getErrorCode() != 0) {
                if (mListener != null) {
                    mListener.onLocationFailure();
                }
                return;
            }
            // Fields are updated before the callback, so the listener can read city, street and so
            // on through the getters inside onLocationSucc.
            lng = location.getLongitude();
            lat = location.getLatitude();
            address = location.getAddress();
            country = location.getCountry();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet();
            if (mListener != null) {
                // Longitude is passed first, then latitude.
                mListener.onLocationSucc(lng, lat);
            }
        }
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * 设置定位方式，默认Hight_Accuracy：高精确度定位模式(低功耗高精度)，可选Device_Sensors：仅设备定位模式(无网络连接下的gps定位，无法返回地址)
     *
     * @param locationMode 定位方式
     */
    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        // Changes the option at once, but the client only picks it up when a start method next
        // calls setLocationOption.
        option.setLocationMode(locationMode);//设置定位模式
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    /**
     * 设置是否返回地址信息
     */
    public void setNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
        // Like setLocationMode, this takes effect at the next start call.
        option.setNeedAddress(this.isNeedAddress);//是否返回地址信息
    }

    public double getLatitude() {
        return lat;
    }

    /**
     * These setters change only the cached values, not the client; the next successful fix
     * overwrites them.
     */
    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void destroy() {
        if (mLocationClient != null) {
            // Releases the AMap client; this is the counterpart to the construction done in
            // initLocation.
            mLocationClient.onDestroy();
        }
    }

    /**
     * 界面实现此接口，将定义回调。
     */
    public interface OnLocationListener {
        /**
         * Called on each successful fix, with longitude first.
         */
        void onLocationSucc(double lng, double lat);

        void onLocationFailure();
    }

}
