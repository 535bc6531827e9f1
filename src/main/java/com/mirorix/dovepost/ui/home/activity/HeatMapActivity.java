/*
 * Shows a heat map of points around a given position. onCreate reads lat, lng and robbery from the
 * intent and configures the map. Once the map has loaded, onMapLoaded marks the center, moves the
 * camera there and asks the presenter for points. The points come back through setThermograph and
 * are drawn as a tile overlay with a fixed gradient. The activity forwards each lifecycle event to
 * the MapView.
 */
package com.mirorix.dovepost.ui.home.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.base.MvpSimpleActivity;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.TitleBarView;
import com.mirorix.dovepost.ui.home.bean.ThermographBean;
import com.mirorix.dovepost.ui.home.presenter.HeatMapPresenter;
import com.mirorix.dovepost.ui.home.view.HeatMapView;

import java.util.Arrays;
import java.util.List;

public class HeatMapActivity extends MvpSimpleActivity<HeatMapView, HeatMapPresenter> implements HeatMapView,
        AMap.OnMapLoadedListener {

    private MapView mMapView;
    private AMap mAMap;
    private double mLat, mLng;
    private int zoomTo = 12;
    /**
     * Passed unchanged to the presenter's thermograph request.
     */
    private int robbery;
    //Heatmap配置
    private static final int[] ALT_HEATMAP_GRADIENT_COLORS = {Color.argb(0, 0, 255, 255),// transparent
            Color
                    .argb(170, 0, 255, 0), Color.rgb(125, 191, 0), Color.rgb(185, 71, 0), Color.rgb(255, 0, 0)
    };
    /**
     * Start points pair with the colors by index: alpha 0 at 0.0, the semi-transparent green at
     * 0.10, the two mixed colors at 0.20 and 0.60 and full red at 1.0; both arrays hold five
     * entries.
     */
    public static final float[] ALT_HEATMAP_GRADIENT_START_POINTS = {0.0f, 0.10f, 0.20f, 0.60f, 1.0f
    };
    /**
     * Built once as a static and reused by every overlay this activity adds.
     */
    public static final Gradient ALT_HEATMAP_GRADIENT = new Gradient(
            ALT_HEATMAP_GRADIENT_COLORS, ALT_HEATMAP_GRADIENT_START_POINTS);

    private TitleBarView titlebarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_map);
        titlebarView = findViewById(R.id.titlebar_view);
        mMapView = findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before initAMap reads its map.
        mMapView.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLng = bundle.getDouble("lng");
            mLat = bundle.getDouble("lat");
            // Missing extras leave the fields at 0, so the map then centers on latitude 0,
            // longitude 0.
            robbery = bundle.getInt("robbery");
        }
        initAMap();
    }

    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setGestureScaleByMapCenter(true);
            // All map work waits for onMapLoaded through this listener.
            mAMap.setOnMapLoadedListener(HeatMapActivity.this);
        }
    }

    @Override
    public void onMapLoaded() {
        // Runs only after loading, so the marker, the camera move and the data request all use a
        // ready map.
        createInitialPosition(mLat, mLng);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), zoomTo);
        mAMap.animateCamera(update);
        // The points arrive in setThermograph.
        getPresenter().thermograph(SharedPrefHelper.getInstance().getDeliverNum(), robbery, mLat, mLng);
    }

    /**
     * 标记默认点位，地图中心点
     */
    private void createInitialPosition(double lat, double lng) {
        MarkerOptions markerOption = new MarkerOptions();
        // Anchors the icon at its middle so it sits centered on the point.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(new LatLng(lat, lng));
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_deliver)));
        mAMap.addMarker(markerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public HeatMapPresenter createPresenter() {
        return new HeatMapPresenter();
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
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void setThermograph(List<ThermographBean> data) {
        // Null or empty data adds nothing and leaves the map as it is.
        if (data != null && data.size() > 0) {
            LatLng[] latlngs = new LatLng[data.size()];
            for (int i = 0; i < data.size(); i++) {
                // Each point takes getRlat and getRlon from its bean, in list order.
                latlngs[i] = new LatLng(data.get(i).getRlat(), data.get(i).getRlon());
            }
            HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
            builder.data(Arrays.asList(latlngs))
                    .gradient(ALT_HEATMAP_GRADIENT);

            HeatmapTileProvider provider = builder.build();
            TileOverlayOptions overlayOptions = new TileOverlayOptions();
            overlayOptions.tileProvider(provider);
            // Each call adds a new overlay on top of any earlier ones.
            mAMap.addTileOverlay(overlayOptions);
        }
    }
}
