// Stand-in for the AMap 3D map SDK's heat map Gradient: colours and the intensities where they start.
package com.amap.api.maps.model;

public class Gradient {

    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
