// Stand-in for the AMap search SDK's AMapException: the result codes the searches report.
package com.amap.api.services.core;

public class AMapException {

    public static final int CODE_AMAP_SUCCESS = 1000;
    // android.location.Geocoder reported an error
    public static final int CODE_AMAP_GEOCODER_ERROR = 1001;
}
