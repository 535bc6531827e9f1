/*
 * Shows an order's two route points and one extra position pin on an AMap map. onCreate registers
 * this activity with EventBus, then initView reads the start and end coordinates from the intent
 * extras and sets up the map once through initAMap. It then zooms to a level derived from the
 * distance, centres on the midpoint and draws the route labelled 取件 and 送件. The pin position first
 * comes from SharedPrefHelper, and addMarker redraws it whenever a code-130 MessageEvent arrives
 * on the main thread. The MapView lifecycle calls in onResume, onPause and onDestroy mirror the
 * activity's own, and onDestroy also unregisters from EventBus.
 */
package com.mirorix.dovepost.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.BaseActivity;
import com.mirorix.dovepost.framework.utils.DensityUtil;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.utils.amap.AMapUtils;
import com.mirorix.dovepost.receiver.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersAddressActivity extends BaseActivity {
    private MapView mMapView;
    /**
     * Position of the single pin; stays 0.0 when nothing is stored and no event has arrived, which
     * puts the pin at latitude 0, longitude 0.
     */
    private double mLat;
    private double mLon;
    /**
     * Route start (s) and end (e) coordinates; all four stay 0.0 when the intent carries no
     * extras.
     */
    private double sLat;
    private double sLon;
    private double eLat;
    private double eLon;
    private AMap mAMap;
    /**
     * Overlay holding the one pin; addMarker destroys and replaces it on every call.
     */
    private MultiPointOverlay multiPointOverlay;
    private MultiPointOverlayOptions overlayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // MessageEvents.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_orders_address);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // With no extras the zoom, centre and route below are all computed from two identical
        // points at 0,0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sLat = bundle.getDouble("sLat");
            sLon = bundle.getDouble("sLon");
            eLat = bundle.getDouble("eLat");
            eLon = bundle.getDouble("eLon");
        }
        mMapView = findViewById(R.id.map);
        // The MapView needs its own onCreate with the saved state before initAMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initAMap();
        // Zoom is derived from the distance between start and end, then a second camera move
        // centres on their midpoint without changing that zoom.
        int zoom = AMapUtils.byDistanceGetZoom(new LatLng(sLat, sLon), new LatLng(eLat, eLon));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

        LatLng centLat = AMapUtils.centralPoint(sLat, sLon, eLat, eLon);
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(centLat));
        //设置屏幕中心点,centerPointx地图中心x坐标,屏幕宽度的中间；centerPointy地图中心y坐标,定位图标显示在屏幕地图可显示区域的中间
        mAMap.setPointToCenter(DensityUtil.getScreenWidth(this) / 2, (DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 50)) / 2);
        AMapUtils.addRoute(this, mAMap, sLat, sLon, eLat, eLon, "取件", "", "送件", "");
        // Only the stored latitude is tested; when it is empty, mLat and mLon keep their current
        // values.
        if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getLat())) {
            mLat = Double.parseDouble(SharedPrefHelper.getInstance().getLat());
            mLon = Double.parseDouble(SharedPrefHelper.getInstance().getLng());

        }
        addMarker();

    }

    /**
     * Builds a one-item list from mLat and mLon, destroys any earlier overlay so only one pin
     * stays on the map, then adds a fresh enabled overlay. It is called from initView and from
     * each code-130 event.
     */
    public void addMarker() {

        List<MultiPointItem> markers = new ArrayList<MultiPointItem>();
        LatLng latLng = new LatLng(mLat,mLon);

        markers.add(new MultiPointItem(latLng));
        if (multiPointOverlay != null) {

            multiPointOverlay.destroy();
        }
        multiPointOverlay = mAMap.addMultiPointOverlay(getOverlayOptions());
        multiPointOverlay.setItems(markers);
        multiPointOverlay.setEnable(true);

    }

    /**
     * Builds new options on each call; the anchor of 0.5, 0.5 puts the point under the icon's
     * centre rather than its bottom edge.
     */
    public MultiPointOverlayOptions getOverlayOptions() {

        overlayOptions = new MultiPointOverlayOptions();
        overlayOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_purple_pin));
        overlayOptions.anchor(0.5f, 0.5f);
        return overlayOptions;

    }

    private void initAMap() {
        // The null check makes the map setup run only once, even if initAMap is called again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            //设置地图上聚焦于中心点的缩放手势
            mAMap.getUiSettings().setGestureScaleByMapCenter(true);
            //地图放大缩小时是否可以滚动
            mAMap.getUiSettings().setScrollGesturesEnabled(true);
            // A custom window showing only the marker's title is built when both title and snippet
            // are non-empty; otherwise getInfoWindow returns null. getInfoContents always returns
            // null.
            mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (!TextUtils.isEmpty(marker.getTitle()) && !TextUtils.isEmpty(marker.getSnippet())) {
                        View view = LayoutInflater.from(OrdersAddressActivity.this).inflate(R.layout.marker_info_contents, null);
                        TextView title = view.findViewById(R.id.tv_content);
                        title.setText(marker.getTitle());
                        return view;
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
//在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
//在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Code 130 is the only code handled: the event's lat and lng replace the pin position and
        // the pin is redrawn. Other codes are ignored.
        switch (event.getCode()) {
            case 130:
                mLon = event.getLng();
                mLat = event.getLat();
                addMarker();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate before the MapView releases its map.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }
}
