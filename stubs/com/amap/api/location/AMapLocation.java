// Stand-in for AMap's com.amap.api.location.AMapLocation: a location result, or an error
// (getErrorCode() non-zero with getErrorInfo()).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(double latitude, double longitude) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        // Any successful fix here reports the GPS type, whereas AMap also reports network-based
        // location types.
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }
}
