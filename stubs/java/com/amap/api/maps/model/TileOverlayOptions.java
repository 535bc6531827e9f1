// Stand-in for the AMap 3D map SDK's TileOverlayOptions: the tile provider (here the heat map) to overlay.
package com.amap.api.maps.model;

public class TileOverlayOptions {

    private HeatmapTileProvider tileProvider;

    public TileOverlayOptions tileProvider(HeatmapTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
