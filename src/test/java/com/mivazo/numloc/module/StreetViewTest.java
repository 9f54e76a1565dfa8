package com.mivazo.numloc.module;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.mivazo.numloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    @Test
    public void deniedLocationShowsTheFallbackWithAToast() {
        StreetView street = Robolectric.buildActivity(StreetView.class).setup().get();
        idle(100);
        assertEquals(1, shadowOf(street).getLastRequestedPermission().requestCode);

        street.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView panorama = (TextView) street.getFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Street View at -33.87365,151.20689", panorama.getText().toString());
        assertEquals("Permission denied to get your location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noImageryHidesThePanoramaWithAToast() {
        StreetView street = Robolectric.buildActivity(StreetView.class).setup().get();
        street.new StreetViewChangeListener().onStreetViewPanoramaChange(null);
        assertEquals(View.GONE, street.getFragmentManager().findFragmentById(R.id.map).getView().getVisibility());
        assertEquals("No street Unavaliabe", ShadowToast.getTextOfLatestToast());
    }
}
