// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (a marker icon; here its drawable id).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
