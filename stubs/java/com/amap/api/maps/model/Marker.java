// Stand-in for the AMap 3D map SDK's Marker: a marker kept in its map's list until remove(); it holds its
// texts. Nothing is drawn, so pinning it to a screen pixel and showing its info window change nothing.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private String title;
    private String snippet;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.title = options.title;
        this.snippet = options.snippet;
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
    }

    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
