/*
 * Stand-in for Google Maps' StreetViewPanoramaLocation, part of a renderer that is not rebuilt:
 * a position and the positions of the panoramas it links to.
 */
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLocation {

    /**
     * Maps gives StreetViewPanoramaLink here.
     */
    public final LatLng[] links;
    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng[] links, LatLng position) {
        this.links = links;
        this.position = position;
    }
}
