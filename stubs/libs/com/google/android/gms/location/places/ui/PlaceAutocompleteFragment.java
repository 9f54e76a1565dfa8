/*
 * Stand-in for Google Places' PlaceAutocompleteFragment, a search service that is not rebuilt: a
 * search box whose submitted text "lat,lng" selects a place of that name at that point; any other
 * text reports an error status.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocompleteFragment extends Fragment {

    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText search = new EditText(getActivity());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                select(view.getText().toString());
                return true;
            }
        });
        return search;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void select(String text) {
        if (listener == null) {
            return;
        }
        String[] parts = text.split(",");
        try {
            if (parts.length == 2) {
                // "48.85, 2.35" selects a place named exactly that text; "Paris" or "1,2,3" gets
                // error status 13.
                LatLng point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                listener.onPlaceSelected(new Place(text, point));
                return;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        listener.onError(new Status(13, "No place found for " + text));
    }
}
