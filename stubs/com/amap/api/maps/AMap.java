// Stand-in for AMap's com.amap.api.maps.AMap (the map behind a MapView). It draws no map; it
// keeps the markers and the camera position, activates the LocationSource when my-location is on,
// tells the OnMapLoadedListener once the view is resumed (also one set later), shows each marker
// as its icon in a row inside the MapView, whose tap goes to the OnMarkerClickListener, and shows a
// marker's info window from the InfoWindowAdapter inside the MapView, whose click goes to the
// OnInfoWindowClickListener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private LocationSource locationSource;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private View infoWindow;
    private LinearLayout markerRow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    void onResume() {
        if (!loaded) {
            loaded = true;
            notifyLoaded();
        }
    }

    /** Tells the listener set now, once. */
    private void notifyLoaded() {
        final OnMapLoadedListener listener = mapLoadedListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // The locations the source reports are dropped here, while the real map moves its
            // own-position dot with each one.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // no own-position dot is drawn
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded) {
            notifyLoaded();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options) {
            @Override
            public void showInfoWindow() {
                if (infoWindowEnable) {
                    AMap.this.showInfoWindow(this);
                }
            }
        };
        markers.add(marker);
        if (markerRow == null) {
            markerRow = new LinearLayout(mapView.getContext());
            mapView.addView(markerRow, 0); // below the info window
        }
        ImageView icon = new ImageView(mapView.getContext());
        icon.setImageResource(options.getIcon().resourceId);
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's boolean answer is ignored, so returning false does not open
                    // the info window or move the camera as the real map does by default.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markerRow.addView(icon);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // This returns every marker added so far, whether visible or not, while the real map
        // returns only the markers within the current screen.
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position != null ? update.position
                : new CameraPosition(update.target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    private void showInfoWindow(final Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            mapView.addView(view);
        }
    }
}
