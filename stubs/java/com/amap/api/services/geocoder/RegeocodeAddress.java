// Stand-in for the AMap search SDK's RegeocodeAddress: the parts of the android.location.Address that
// Geocoder found for a point.
package com.amap.api.services.geocoder;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;
    private final String district;
    private final List<AoiItem> aois = new ArrayList<AoiItem>();
    private final List<RegeocodeRoad> roads = new ArrayList<RegeocodeRoad>();
    private final StreetNumber streetNumber;

    /**
     * Holds at most one AOI and one road. The SDK's address can list several of each and also
     * gives a province, POIs and crossroads, which this stub does not have.
     */
    RegeocodeAddress(Address a) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            lines.append(a.getAddressLine(i));
        }
        formatAddress = lines.toString();
        city = a.getLocality();
        district = a.getSubLocality();
        if (a.getPremises() != null) {
            aois.add(new AoiItem(a.getPremises()));
        }
        if (a.getThoroughfare() != null) {
            roads.add(new RegeocodeRoad(a.getThoroughfare()));
        }
        streetNumber = a.getSubThoroughfare() == null ? null : new StreetNumber(a.getSubThoroughfare());
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
