// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location with the address parts
// android.location.Geocoder found for it, or, when there was no fix, only a nonzero error code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private int errorCode;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    /**
     * Unlike the AMap SDK, which fills these fields from its own address lookup, the stub copies
     * them from one android Address and joins its lines with no separator.
     */
    void setAddress(Address a) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            lines.append(a.getAddressLine(i));
        }
        address = lines.toString();
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality();
        district = a.getSubLocality();
        street = a.getThoroughfare();
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
