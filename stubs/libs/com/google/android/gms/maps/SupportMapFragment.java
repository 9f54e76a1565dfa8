/*
 * Stand-in for Google Maps' SupportMapFragment, a map renderer that is not rebuilt: its view is
 * the text of a GoogleMap stand-in, handed over later on the main looper.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Runs even before onCreateView, leaving view null; Maps waits.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(new GoogleMap(view));
            }
        });
    }
}
