// Stand-in for the AMap 3D map SDK's Polyline: a line kept in its map's list until remove().
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final List<Polyline> owner;

    public Polyline(List<Polyline> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
