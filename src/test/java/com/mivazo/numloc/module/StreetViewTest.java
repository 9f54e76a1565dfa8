/*
 * Checks how StreetView handles the location permission, missing imagery, and events that arrive
 * before its views have loaded. The tests read the panorama fragment's view as a TextView whose
 * text names the position shown, and the map fragment's view as text listing its markers. Both the
 * permission request and the results are driven by hand, with request code 1.
 */
package com.mivazo.numloc.module;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivazo.numloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    /**
     * Both location permissions, fine first, so a grant answer needs two PERMISSION_GRANTED
     * results in the same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void deniedLocationShowsTheFallbackWithAToast() {
        StreetView street = Robolectric.buildActivity(StreetView.class).setup().get();
        idle(100);
        // Setting up the activity is expected to ask for location with request code 1.
        assertEquals(1, shadowOf(street).getLastRequestedPermission().requestCode);

        // Denying only the fine permission is expected to put the panorama at the fixed fallback
        // position and to show a toast.
        street.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView panorama = (TextView) street.getFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Street View at -33.87365,151.20689", panorama.getText().toString());
        assertEquals("Permission denied to get your location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noImageryHidesThePanoramaAndAllowingLocationShowsItAgain() {
        StreetView street = Robolectric.buildActivity(StreetView.class).setup().get();
        View panorama = street.getFragmentManager().findFragmentById(R.id.map).getView();
        // A null location handed to the change listener stands for a place without imagery. It is
        // expected to hide the panorama and to show a toast with exactly this text.
        street.new StreetViewChangeListener().onStreetViewPanoramaChange(null);
        assertEquals(View.GONE, panorama.getVisibility());
        assertEquals("No street Unavaliabe", ShadowToast.getTextOfLatestToast());

        // After allowLocationAt(51.5, -0.12), granting both permissions is expected to move the
        // panorama to that point and make it visible again.
        allowLocationAt(51.5, -0.12);
        street.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertEquals("Street View at 51.5,-0.12", ((TextView) panorama).getText().toString());
        assertEquals(View.VISIBLE, panorama.getVisibility());
    }

    @Test
    public void aPlaceAndAnAnswerThatComeBeforeTheViewsHaveLoadedAreTaken() {
        // Only create() runs at first, so neither fragment's view has loaded when the place and
        // the permission answer arrive.
        ActivityController<StreetView> controller = Robolectric.buildActivity(StreetView.class).create();
        StreetView street = controller.get();
        TextView panorama = (TextView) street.getFragmentManager().findFragmentById(R.id.map).getView();
        TextView map = (TextView) street.getSupportFragmentManager().findFragmentById(R.id.mapp).getView();

        // a place picked before either view has loaded
        EditText search = (EditText) street.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        // Nothing asserts the searched place itself; the test only needs handling it this early to
        // throw nothing.
        search.setText("48.85,2.35");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the panorama loads and asks for location; the user allows it before the map has loaded
        while (panorama.getText().length() == 0) {
            // Main-looper tasks run one at a time so the loop stops as soon as the panorama has
            // text, before the map has loaded. If the panorama never gets text, the loop never
            // ends.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, shadowOf(street).getLastRequestedPermission().requestCode);
        allowLocationAt(51.5, -0.12);
        street.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The panorama is expected to move to the allowed location at once, without further
        // idling.
        assertEquals("Street View at 51.5,-0.12", panorama.getText().toString());

        // Only starting, resuming and showing the activity lets the map load. The map is then
        // expected to carry a marker at the location allowed earlier.
        controller.start().resume().visible();
        idle(100);
        assertTrue(map.getText().toString().contains("Marker: My Location at 51.5,-0.12"));
    }
}
