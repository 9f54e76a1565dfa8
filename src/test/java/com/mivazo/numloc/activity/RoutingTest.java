/*
 * Checks where each entry screen goes when the device has no network, and what a launch that is
 * not the first skips. assertOpens waits for the screen to finish itself, then reads the next
 * started activity.
 */
package com.mivazo.numloc.activity;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivazo.numloc.Utils.AppPrefs;
import com.mivazo.numloc.TestApp;
import com.mivazo.numloc.exit.services.SettingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Where each screen goes offline, and a launch that is not the first. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();

    private static void assertOpens(Activity from, Class<?> to) throws Exception {
        assertTrue(idleUntil(from::isFinishing));
        assertEquals(to.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void launchOfflineStartsOnlyTheSettingServiceAndGoesHome() throws Exception {
        // offline() clears the active network before the activity is built, so the screen sees no
        // connection from its first check.
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<Intent> services = startedServices();
        // Offline, only SettingService starts, and the UserRequestService1 start seen on an online
        // first launch is skipped.
        assertEquals(1, services.size());
        assertEquals(SettingService.class.getName(), services.get(0).getComponent().getClassName());
        assertOpens(splash, DefaultActivity.class);
    }

    @Test
    public void aSecondLaunchDoesNotRegisterAgain() throws Exception {
        // Marking the launch as not the first skips registration, so one service starts and the
        // download count stays at 1200.
        new AppPrefs(app()).setIsFirstTimeLoading("false");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, startedServices().size());
        assertOpens(splash, SplashActivity1.class);
        assertEquals(1200, backend.server.downloads("com.mivazo.numloc"));
    }

    @Test
    public void adSplashOfflineGoesHomeWithoutLoading() throws Exception {
        offline();
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // Offline, no progress dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpens(splash, DefaultActivity.class);
    }

    @Test
    public void homeOfflineGoesToTheMenu() throws Exception {
        offline();
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // Offline, the home screen hands over to the menu instead of loading the grid.
        assertOpens(home, MenuActivity.class);
    }
}
