// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (look of the own-position dot; the
// stand-in map draws no dot).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
