/*
 * Stand-in for Google Maps' GoogleMap, a map renderer that is not rebuilt: it records the map
 * type, the camera and the markers, and shows them as text in its fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's GoogleMap, which draws the map, this stub only writes its state as text.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target;
    private float zoom = 2;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        show();
    }

    /**
     * Moves at once here; the library animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map (" + (mapType == MAP_TYPE_SATELLITE ? "satellite" : "normal") + ")");
        text.append("\nCamera: ").append(target == null ? "none" : target + " zoom " + zoom);
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker);
        }
        view.setText(text);
    }
}
