// Stand-in for the AMap search SDK's StreetNumber: the house number (from Address.getSubThoroughfare()).
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String number;

    StreetNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
