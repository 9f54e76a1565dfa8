/*
 * Stand-in for Google Maps' OnMapReadyCallback, part of a map renderer that is not rebuilt.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
