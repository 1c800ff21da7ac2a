// Stand-in for AMap's com.amap.api.maps.UiSettings (the map's own controls; the stand-in shows none).
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
