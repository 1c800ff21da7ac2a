// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (makes marker icons).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
