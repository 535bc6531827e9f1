// Stand-in for the AMap 3D map SDK's MultiPointOverlay: a set of points kept in its map's list until destroy().
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay {

    private final List<MultiPointOverlay> owner;
    private final MultiPointOverlayOptions options;
    private List<MultiPointItem> items = new ArrayList<MultiPointItem>();
    private boolean enable;

    public MultiPointOverlay(List<MultiPointOverlay> owner, MultiPointOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void setItems(List<MultiPointItem> items) {
        this.items = new ArrayList<MultiPointItem>(items);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void destroy() {
        owner.remove(this);
    }
}
