// Stand-in for the AMap 3D map SDK's HeatmapTileProvider: holds the heat map's points and gradient.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the points and gradient only and makes no tiles, unlike the SDK's provider, which renders
 * heat map tile images from them.
 */
public class HeatmapTileProvider {

    private final List<LatLng> data;
    private final Gradient gradient;

    private HeatmapTileProvider(Builder builder) {
        this.data = builder.data;
        this.gradient = builder.gradient;
    }

    public static class Builder {

        private List<LatLng> data = new ArrayList<LatLng>();
        private Gradient gradient;

        public Builder data(Collection<LatLng> latLngs) {
            data = new ArrayList<LatLng>(latLngs);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(this);
        }
    }
}
