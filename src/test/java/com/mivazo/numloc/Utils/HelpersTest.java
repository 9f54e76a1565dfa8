/*
 * Unit tests for the helpers behind the screens: text length, bitmap scaling, the
 * interstitial-loaded flag, AppPrefs keys, the adapter cap and an empty settings database. Each
 * test uses the Robolectric application context and needs no server.
 */
package com.mivazo.numloc.Utils;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mivazo.numloc.exit.adapter.AllAppsAdapter;
import com.mivazo.numloc.exit.services.CommonAllApp;
import com.mivazo.numloc.exit.services.SettingDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void calculateLengthCountsAsciiAsHalvesRoundedUpAndOthersAsOne() {
        assertEquals(2, CommonUtilities.calculateLength("abc"));
        assertEquals(1, CommonUtilities.calculateLength("ab"));
        assertEquals(3, CommonUtilities.calculateLength("a\u00e9\u65e5"));
        assertEquals(0, CommonUtilities.calculateLength(""));
    }

    @Test
    public void scaleBitmapGivesTheWantedSize() {
        // A 200x100 source scaled to 50x80 ignores the aspect ratio, and the result is ARGB_8888
        // even though the source was RGB_565.
        Bitmap scaled = CommonUtilities.scaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565), 50, 80);
        assertEquals(50, scaled.getWidth());
        assertEquals(80, scaled.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, scaled.getConfig());
    }

    @Test
    public void interstitialFlagIsSetByALoadAndStaysSetUntilAnAdShows() throws Exception {
        // a fresh process: no AdMob ad has been made yet
        Field adMob = AddOptimization.class.getDeclaredField("adMobInterstitial");
        // The field is private and static, so reflection is how the test clears it, and the
        // constructor below then runs with it null.
        adMob.setAccessible(true);
        adMob.set(null, null);
        new AddOptimization(app());
        // Clearing the flag first means any true read afterwards must come from the load calls.
        AddOptimization.AddLoadedFlag = false;
        AddOptimization.loadAudienceNetworkAd();
        assertTrue(AddOptimization.AddLoadedFlag);
        // AdMob's turn while the Facebook load is still pending
        AddOptimization.loadAM();
        assertTrue(AddOptimization.AddLoadedFlag);
        // Pending callbacks are let run before the second round of loads, and the flag must still
        // read true.
        idle(100);
        AddOptimization.loadAudienceNetworkAd();
        AddOptimization.loadAM();
        assertTrue(AddOptimization.AddLoadedFlag);
    }

    @Test
    public void ratingAndTutorialFlagsAreKeptApart() {
        AppPrefs prefs = new AppPrefs(app());
        // Storing different values in the two flags would expose them sharing one preference key.
        prefs.setisRatingDialog("false");
        prefs.setisTutorialDialog("true");
        assertEquals("false", prefs.getisRatingDialog());
        assertEquals("true", prefs.getisTutorialDialog());
    }

    @Test
    public void allAppsAdapterShowsAtMostTen() {
        ArrayList<CommonAllApp> apps = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            apps.add(new CommonAllApp("" + i, "App", "p", "b", "l", "i", "s"));
        }
        // Twenty-five apps go in, but the adapter reports only ten items.
        assertEquals(10, new AllAppsAdapter(apps, app()).getItemCount());
    }

    @Test
    public void getAllDataWithNoTableIsEmpty() {
        // A fresh database with nothing stored must give an empty list rather than throw.
        assertTrue(new SettingDatabaseAdapter(app()).getAllData().isEmpty());
    }
}
