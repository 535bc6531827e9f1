/*
 * Shows a map screen that starts from a position passed in the intent and then replaces it with
 * the device's current location. initView reads the extras, creates the MapView, configures the
 * map once through initAMap and starts a single location request. The callbacks of that request
 * overwrite lng, lat and address. A result for request code 1000 also overwrites them and animates
 * the camera to the new point. The lifecycle methods forward each event to the MapView.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.utils.AMapLocationUtils;
import com.mirorix.dovepost.framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AMapActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    private CommonNavigator commonNavigator;
    private List<Fragment> listFrament = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MapView mMapView;
    private AMap mAMap;
    private View markerView;
    private TextView tvContent;
    /**
     * Current point; set from the extras, then from the location fix or an activity result,
     * whichever arrives last.
     */
    private double lng, lat;
    private String address;
    private int mType;
    private AMapLocationUtils utils;
    private Marker screenMarker;
    /**
     * Zoom level used both for the first camera move and when moving to a returned point.
     */
    private int zoomTo = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to the Bundle defaults: 0 for the numbers and null for the
            // address.
            mType = bundle.getInt("key_type");
            lng = bundle.getDouble("lng");
            lat = bundle.getDouble("lat");
            address = bundle.getString("address");
        }
        LogUtils.d("选择地址页面mType：" + mType);
        mMapView = findViewById(R.id.map);
        // The MapView gets its own onCreate with the saved state before initAMap reads its map.
        mMapView.onCreate(savedInstanceState);
        initAMap();
        // This dialog is dismissed when the location succeeds or fails.
        showProgressDialog("定位中...");
        // Asks for the address along with the coordinates so onLocationSucc can read it through
        // utils.getAddress.
        utils = new AMapLocationUtils(this);
        utils.setNeedAddress(true);
        utils.setRefreshLocationListener(new AMapLocationUtils.OnLocationListener() {
            @Override
            public void onLocationSucc(double aLng, double aLat) {
                dismissProgressDialog();
                lng = aLng;
                lat = aLat;
                address = utils.getAddress();
            }

            @Override
            public void onLocationFailure() {
                // On failure the values from the intent extras stay in place.
                dismissProgressDialog();
            }
        });
        utils.startSingleLocation();
    }

    private void initAMap() {
        // The guard keeps the listeners and the info window adapter from being set a second time.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setGestureScaleByMapCenter(true);
            // Sets zoom 17 without a target, so the camera keeps its current center until a result
            // moves it.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoomTo));
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // The marker view is inflated once and reused; each later call only rewrites
                    // its text with the marker's snippet.
                    if (markerView == null) {
                        markerView =
                                LayoutInflater.from(AMapActivity.this).inflate(R.layout.marker_info_title, null);
                        tvContent = markerView.findViewById(R.id.tv_content);
                    }
                    tvContent.setText(marker.getSnippet());
                    return markerView;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Returning null here leaves the whole window to getInfoWindow.
                    return null;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 carries a chosen point; results for other codes are ignored.
        if (requestCode == 1000) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    lat = bundle.getDouble("lat");
                    lng = bundle.getDouble("lng");
                    address = bundle.getString("address");
                    CameraUpdate update =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomTo);
                    // Moves to the returned point at zoomTo, which is 17, with animation.
                    mAMap.animateCamera(update);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {

    }
}
