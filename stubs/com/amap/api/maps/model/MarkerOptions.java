// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (what a new marker shows).
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    boolean infoWindowEnable = true;
    private BitmapDescriptor icon;

    /**
     * Ignored here, as draggable is below: the icons sit in a row, so they have no anchor point
     * and cannot be dragged.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MarkerOptions infoWindowEnable(boolean enabled) {
        this.infoWindowEnable = enabled;
        return this;
    }
}
