// Stand-in for the AMap 3D map SDK's CameraUpdate: a new target and/or zoom for the camera (null/NaN = keep).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
