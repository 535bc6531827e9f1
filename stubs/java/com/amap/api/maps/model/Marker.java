// Stand-in for the AMap 3D map SDK's Marker: a marker kept in its map's list until remove(); it holds its
// position (or the screen pixel it is pinned to), texts and whether its info window is shown.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private String title;
    private String snippet;
    private int pixelX = -1;
    private int pixelY = -1;
    private boolean infoWindowShown;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
