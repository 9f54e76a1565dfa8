/*
 * Stand-in for Google Maps' OnStreetViewPanoramaReadyCallback, part of a renderer that is not
 * rebuilt.
 */
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {

    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
