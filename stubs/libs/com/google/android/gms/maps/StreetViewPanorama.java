/*
 * Stand-in for Google Maps' StreetViewPanorama, a street imagery renderer that is not rebuilt: it
 * keeps its position, names it in its view, and reports it to the change listener on the main
 * looper with links to the panoramas a step north and south.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private static final double STEP = 0.0001;

    private final TextView view;
    private LatLng position;
    private OnStreetViewPanoramaChangeListener listener;

    StreetViewPanorama(TextView view) {
        this.view = view;
    }

    /**
     * Ignored, unlike the library, which toggles panning.
     */
    public void setPanningGesturesEnabled(boolean enabled) {
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.setText("Street View at " + position);
        report();
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (listener == null || position == null) {
            return;
        }
        final LatLng at = position;
        final LatLng[] links = {new LatLng(at.latitude + STEP, at.longitude), new LatLng(at.latitude - STEP, at.longitude)};
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStreetViewPanoramaChange(new StreetViewPanoramaLocation(links, at));
            }
        });
    }
}
