/*
 * Robolectric tests that drive each screen and service of the app against the BackendServer that
 * the TestApp.Backend rule starts. Each test builds an activity or service, pumps the main looper
 * with idle or idleUntil, then checks started intents, shown dialogs, preferences or the server's
 * download counts. nextActivity and startedServices drain Robolectric's queues, so each call
 * returns what came next, and the order of the assertions matters.
 */
package com.mivazo.numloc;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivazo.numloc.activity.DefaultActivity;
import com.mivazo.numloc.activity.MenuActivity;
import com.mivazo.numloc.activity.SplashActivity;
import com.mivazo.numloc.activity.SplashActivity1;
import com.mivazo.numloc.exit.SettingActivity;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.SettingDatabaseAdapter;
import com.mivazo.numloc.exit.services.SettingService;
import com.mivazo.numloc.exit.services.UserRequestService;
import com.mivazo.numloc.exit.services.UserRequestService1;
import com.mivazo.numloc.exit.services.WithBanner;
import com.mivazo.numloc.module.Settingsx;
import com.mivazo.numloc.module.StreetView;
import com.mivazo.numloc.Utils.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One test for each thing the app does, through the app's own classes and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {

    /**
     * These are the app names in the order the grid shows them, and the tests compare them with
     * the text_app_name views in tree order. The item at index 2 is the one whose store page the
     * tap test expects.
     */
    private static final List<String> CATALOG = Arrays.asList("Num Locator", "Mivazo Compass", "Speed Meter", "Weather Now", "Quick Notes");

    /**
     * The rule starts a new server and clears the shared Common lists before every test, so apps
     * loaded in one test never show up in another.
     */
    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();

    private static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchRegistersTheInstallAndOpensTheAdSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();

        List<String> services = new ArrayList<>();
        for (Intent intent : startedServices()) {
            services.add(target(intent));
        }
        // The list keeps the start order: SettingService first, then UserRequestService1.
        assertEquals(Arrays.asList(SettingService.class.getName(), UserRequestService1.class.getName()), services);
        assertEquals("false", new AppPrefs(app()).getIsFirstTimeLoading());
        // Registration runs off the main thread, so the test polls until this package's count goes
        // from 1200 to 1201. RoutingTest sees 1200 on a launch that does not register.
        assertTrue(idleUntil(() -> backend.server.downloads("com.mivazo.numloc") == 1201));
        // The main looper is advanced another 500 ms before the test expects the hand-off to
        // SplashActivity1 to have been started.
        idle(500);
        assertEquals(SplashActivity1.class.getName(), target(nextActivity()));
    }

    @Test
    public void adSplashShowsLoadingThenFallsBackToHome() throws Exception {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();

        Dialog progress = ShadowDialog.getLatestDialog();
        // While loading, the latest dialog must be a ProgressDialog, and it must be showing.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The test waits until the splash finishes itself, then expects DefaultActivity next and
        // the progress dialog closed.
        assertTrue(idleUntil(splash::isFinishing));
        assertEquals(DefaultActivity.class.getName(), target(nextActivity()));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void homeGridShowsTheCatalogAndOpensTheMenu() throws Exception {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        View grid = home.findViewById(R.id.recycle_view);

        // The grid fills from the server asynchronously, so the test waits until all five names
        // are present before comparing their order.
        assertTrue(idleUntil(() -> texts(grid, R.id.text_app_name).size() == 5));
        assertEquals(CATALOG, texts(grid, R.id.text_app_name));
        home.findViewById(R.id.RL_download).performClick();
        assertEquals(MenuActivity.class.getName(), target(nextActivity()));
    }

    @Test
    public void tappingAnAppCountsTheDownloadAndOpensItsStorePage() throws Exception {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        View grid = home.findViewById(R.id.recycle_view);
        assertTrue(idleUntil(() -> texts(grid, R.id.text_app_name).size() == 5));

        // Index 2 is "Speed Meter", so the tap should open that package's store page and raise its
        // count from 450 to 451.
        views(grid, R.id.image).get(2).performClick();
        assertEquals("market://details?id=com.mivazo.speedometer", target(nextActivity()));
        assertTrue(idleUntil(() -> backend.server.downloads("com.mivazo.speedometer") == 451));

        // a phone with no store app: the tap still counts and nothing crashes
        shadowOf(app()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
        // activity can handle, so this second tap goes down that path. The count must still reach
        // 452.
        views(grid, R.id.image).get(2).performClick();
        assertTrue(idleUntil(() -> backend.server.downloads("com.mivazo.speedometer") == 452));
    }

    @Test
    public void backAsksForARatingAndFiveStarsOpenTheStorePage() throws Exception {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // With fresh preferences, a back press shows the rating dialog instead of finishing.
        home.onBackPressed();

        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.btnsubmit).performClick();
        // Submitting opens this app's own store page and stores "false" for the rating flag, and
        // RatingDialogTest shows that value stops the dialog from appearing on later back presses.
        assertEquals("market://details?id=com.mivazo.numloc", target(nextActivity()));
        assertEquals("false", new AppPrefs(app()).getisRatingDialog());
    }

    @Test
    public void exitScreenShowsTheCatalogAndYesCloses() throws Exception {
        // Without this extra, the exit menu is hidden (see ExitScreenTest).
        Intent intent = new Intent(app(), SettingActivity.class).putExtra("Exit Dialog", "Exit");
        SettingActivity exit = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        View grid = exit.findViewById(R.id.recycle_view);

        assertTrue(idleUntil(() -> texts(grid, R.id.text_app_name).size() == 5));
        assertEquals(CATALOG, texts(grid, R.id.text_app_name));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ExitMenu).getVisibility());
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void settingServiceStoresTheDevelopersOtherApps() throws Exception {
        // Only create is called, with no start command, so the service does its work from onCreate
        // and must stop itself.
        ServiceController<SettingService> service = Robolectric.buildService(SettingService.class).create();

        assertTrue(idleUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        List<String> banners = new ArrayList<>();
        for (WithBanner app : Common.withBannersArrayList) {
            banners.add(app.getAppName());
        }
        // Only two of the five catalog apps go into the with-banner list, while the combined list
        // and the database both hold all five.
        assertEquals(Arrays.asList("Mivazo Compass", "Weather Now"), banners);
        assertEquals(5, Common.commonAllAppsArrayList.size());
        assertEquals(5, new SettingDatabaseAdapter(app()).getAllData().size());
    }

    @Test
    public void pingStartsTheNewsServiceNowAndEveryHour() {
        ServiceController<UserRequestService1> service = Robolectric.buildService(UserRequestService1.class).create();
        // Creating the service starts UserRequestService at once.
        assertEquals(UserRequestService.class.getName(), target(startedServices().get(0)));

        // 3,599,000 ms is one second short of an hour, so no second start may have happened yet.
        // One more second makes exactly 3,600,000 ms, and a start is expected.
        idle(3599000);
        assertTrue(startedServices().isEmpty());
        idle(1000);
        assertEquals(1, startedServices().size());

        // After destroy, another full hour starts nothing, which shows that destroying the service
        // cancels the hourly repeat.
        service.destroy();
        idle(3600000);
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void newsBecomeNotifications() throws Exception {
        // startCommand(0, 1) delivers a start with no flags and start id 1, so the news fetch runs
        // as it would for a real start.
        ServiceController<UserRequestService> service = Robolectric.buildService(UserRequestService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        assertTrue(idleUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(shadowOf(notification).getContentTitle().toString());
        }
        // Both notifications are expected, in this order.
        assertEquals(Arrays.asList("Street View", "Maps update"), titles);
    }

    @Test
    public void menuOpensStreetViewSettingsAndMoreApps() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        menu.findViewById(R.id.btnStreetView).performClick();
        assertEquals(StreetView.class.getName(), target(nextActivity()));
        menu.findViewById(R.id.btnSettings).performClick();
        assertEquals(Settingsx.class.getName(), target(nextActivity()));
        menu.findViewById(R.id.btnMoreApps).performClick();
        // More apps must open a store developer page by URL, not an activity inside the app.
        assertTrue(target(nextActivity()).startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void settingsStoreTheIntervalAndOpenLocationSettings() {
        Settingsx settings = Robolectric.buildActivity(Settingsx.class).setup().get();

        settings.findViewById(R.id.track).performClick();
        // Picking list item 4 in the interval chooser stores the string "60" under the "interval"
        // key in the default shared preferences.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("60", PreferenceManager.getDefaultSharedPreferences(app()).getString("interval", ""));
        settings.findViewById(R.id.gps).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void streetViewShowsTheLastLocationAndAPickedPlace() throws Exception {
        // Permissions and a last known GPS fix are set up before the activity is built, so the
        // screen finds them while it starts.
        allowLocationAt(51.5, -0.12);

        StreetView street = Robolectric.buildActivity(StreetView.class).setup().get();
        // 100 ms of looper time lets the posted map and panorama callbacks run.
        idle(100);
        // In this test build, both fragments render as TextViews that describe their state. The
        // panorama comes from the framework FragmentManager and the map from the support one.
        TextView panorama = (TextView) street.getFragmentManager().findFragmentById(R.id.map).getView();
        TextView map = (TextView) street.getSupportFragmentManager().findFragmentById(R.id.mapp).getView();
        assertEquals("Street View at 51.5,-0.12", panorama.getText().toString());
        assertTrue(map.getText().toString().contains("Marker: My Location at 51.5,-0.12"));

        EditText search = (EditText) street.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        // Typing "lat,lng" and sending the search action picks that place. The panorama moves
        // there, and the map adds a camera move at zoom 13.5 followed by a marker.
        search.setText("48.85,2.35");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Street View at 48.85,2.35", panorama.getText().toString());
        assertTrue(map.getText().toString().endsWith("Camera: 48.85,2.35 zoom 13.5\nMarker: 48.85,2.35 at 48.85,2.35"));
    }
}
