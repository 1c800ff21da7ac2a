// Stand-in for AMap's com.amap.api.maps.model.Marker (a marker on the map). The map that adds it
// says how its info window is shown.
package com.amap.api.maps.model;

public abstract class Marker {
    private final LatLng position;
    private final String title;
    protected final boolean infoWindowEnable;

    protected Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        infoWindowEnable = options.infoWindowEnable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Shows the view the map's InfoWindowAdapter makes for this marker (nothing when infoWindowEnable(false)). */
    public abstract void showInfoWindow();
}
