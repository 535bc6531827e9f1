// Stand-in for the AMap search SDK's AoiItem: a named area at an address (from Address.getPremises()).
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
