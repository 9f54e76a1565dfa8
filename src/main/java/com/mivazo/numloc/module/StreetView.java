/*
 * Shows a street-level panorama and a satellite map, both placed at the device's last known
 * location when location permission is held. The two views load asynchronously. Each ready
 * callback stores its view in a field, asks for permission with request code 1 if neither location
 * permission is held, and otherwise moves to the last known position or a fixed fallback.
 * onRequestPermissionsResult then repositions whichever views already exist, and a place picked in
 * the autocomplete fragment moves both. A panorama change listener hides the panorama when the new
 * position has no links.
 */
package com.mivazo.numloc.module;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AddOptimization;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetView extends FragmentActivity implements OnStreetViewPanoramaReadyCallback, OnMapReadyCallback {
    /**
     * This field and mPanorama stay null until their ready callbacks run; the other handlers that
     * use them check for null first.
     */
    private GoogleMap mMap;
    private StreetViewPanorama mPanorama;
    /**
     * Kept as a field so the change listener can show or hide the fragment's view.
     */
    StreetViewPanoramaFragment streetViewPanoramaFragment;
    String TAG = "street_view";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lstreet_view);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadAudienceNetworkAd();


        // The autocomplete and panorama fragments come from the platform fragment manager, and the
        // map fragment from the support one.
        final PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        streetViewPanoramaFragment = (StreetViewPanoramaFragment) getFragmentManager().findFragmentById(R.id.map);
        // The panorama and the map load asynchronously and in no fixed order, so mPanorama or mMap may
        // still be null when a callback that uses both runs; those callbacks skip a null view.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectedListener());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapp);
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        panorama.setPanningGesturesEnabled(true);
        mPanorama = panorama;
        // The panorama starts at fixed coordinates, so it has a position even when the code below
        // returns early to ask for permission.
        mPanorama.setPosition(new LatLng(-33.87365, 151.20689));
        // Registered before the permission check, so it is attached also when this returns early
        // to ask for permission.
        mPanorama.setOnStreetViewPanoramaChangeListener(new StreetViewChangeListener());
        // Permission is requested only when both fine and coarse location are missing; holding
        // either one lets the code go on.
        if (ContextCompat.checkSelfPermission(StreetView.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StreetView.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the code handled in onRequestPermissionsResult; onMapReady asks
            // with the same code.
            ActivityCompat.requestPermissions(StreetView.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;

        }
        LocationManager myLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria myCriteria = new Criteria();
        // The true argument considers only enabled providers. If none is enabled, the provider is
        // null and no location is known.
        String myProvider = myLocationManager.getBestProvider(myCriteria, true);
        Location myLocation = myProvider == null ? null : myLocationManager.getLastKnownLocation(myProvider);
        if (myLocation != null) {
            Log.d("loccc", "" + myLocation.getLatitude());
            mPanorama.setPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));

        } else {
            // Without a last known location, the panorama is set to the same fixed start point.
            mPanorama.setPosition(new LatLng(-33.87365, 151.20689));
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; any other code matches no case and nothing happens.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Checked again with the same both-missing rule as the ready callbacks before
                    // a location is read.
                    if (ContextCompat.checkSelfPermission(StreetView.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StreetView.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;

                    }
                    LocationManager myLocationManager = (LocationManager)
                            getSystemService(LOCATION_SERVICE);
                    Criteria myCriteria = new Criteria();
                    String myProvider = myLocationManager.getBestProvider(myCriteria, true);
                    Location myLocation = myProvider == null ? null : myLocationManager.getLastKnownLocation(myProvider);

                    // When there is no last known location, both views are left as they were.
                    if (myLocation != null) {
                        LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                        // A view whose callback has not run yet is skipped; that callback finds the
                        // permission granted and moves to the location itself.
                        if (mPanorama != null) {
                            mPanorama.setPosition(myLatLng);
                        }

                        if (mMap != null) {
                            // The map gets a marker and an animated camera move to zoom 13.5, the
                            // same as in onMapReady.
                            mMap.addMarker(new MarkerOptions().position(myLatLng).title("My Location"));
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13.5f));
                        }

                    }

                } else {
                    // On denial only the panorama is reset to the fixed start; the map keeps
                    // whatever it already shows.
                    if (mPanorama != null) {
                        mPanorama.setPosition(new LatLng(-33.87365, 151.20689));
                    }
                    Toast.makeText(StreetView.this, "Permission denied to get your location", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // Satellite imagery is set before any marker is added.
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);


        if (ContextCompat.checkSelfPermission(StreetView.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StreetView.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(StreetView.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;

        }
        LocationManager myLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria myCriteria = new Criteria();
        String myProvider = myLocationManager.getBestProvider(myCriteria, true);
        Location myLocation = myProvider == null ? null : myLocationManager.getLastKnownLocation(myProvider);

        if (myLocation != null) {
            Log.d("loccc", "" + myLocation.getLatitude());
            LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

            mMap.addMarker(new MarkerOptions().position(myLatLng).title("My Location"));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13.5f));

        } else {
            // Add a marker in Sydney and move the camera
            LatLng sydney = new LatLng(-34, 141);
            // The fallback moves the camera at once without setting a zoom, unlike the animated
            // zoom used for a real location.
            mMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Moves both views to the picked place; the map is cleared first, so only the marker for the
     * latest pick remains, and any "My Location" marker is removed.
     */
    class PlaceSelectedListener implements PlaceSelectionListener {
        @Override
        public void onPlaceSelected(Place place) {
            Log.i(TAG, "Place: " + place.getName());
            LatLng location = place.getLatLng();
            // A view that has not finished loading yet is left as it is.
            if (mPanorama != null) {
                mPanorama.setPosition(location);
            }
            if (mMap != null) {
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(location).title("" + place.getName()));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13.5f));
            }
        }

        @Override
        public void onError(Status status) {
            // Errors from the autocomplete widget are only logged, and neither view changes.
            Log.i(TAG, "An error occurred: " + status);
        }

    }

    /**
     * A null panorama location, or one with no links, counts as no street imagery. In that case
     * the fragment view is hidden, and it is shown again when a later position has links.
     */
    class StreetViewChangeListener implements StreetViewPanorama.OnStreetViewPanoramaChangeListener {
        @Override
        public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {

            if (location != null && location.links != null) {
                streetViewPanoramaFragment.getView().setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(StreetView.this, "No street Unavaliabe", Toast.LENGTH_SHORT).show();
                streetViewPanoramaFragment.getView().setVisibility(View.GONE);
            }
        }
    }
}
