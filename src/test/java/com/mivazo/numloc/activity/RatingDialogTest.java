/*
 * Covers each rating-dialog button at chosen star counts, and where DefaultActivity's back press
 * leads afterwards. The outcome depends on whether a Common app list or the loaded grid has
 * content: with content, the exit screen opens, and without it, the activity just finishes.
 */
package com.mivazo.numloc.activity;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AppPrefs;
import com.mivazo.numloc.TestApp;
import com.mivazo.numloc.exit.SettingActivity;
import com.mivazo.numloc.exit.services.AllApp;
import com.mivazo.numloc.exit.services.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rating dialog's buttons and the exit routing of DefaultActivity's back press. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();

    /**
     * This is kept in a field so tests can check isFinishing after press returns.
     */
    private DefaultActivity home;

    /**
     * Optionally fills a list before the activity is built, since the rule has already cleared
     * them all. It raises the dialog with a back press, sets the stars, clicks the given button,
     * and requires every button to close the dialog.
     */
    private void press(int button, int stars, boolean oneListFilled) {
        if (oneListFilled) {
            // One entry in allAppsArrayList is enough to route exits to the exit screen.
            Common.allAppsArrayList.add(new AllApp("1", "a", "p", "s", "l", "i", "b", "1", "2"));
        }
        home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(stars);
        rating.findViewById(button).performClick();
        assertTrue(!rating.isShowing());
    }

    private static void assertExitScreen() {
        // This takes the next started activity off the queue, so it must be called once per
        // expected start.
        Intent next = nextActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Exit", next.getStringExtra("Exit Dialog"));
    }

    @Test
    public void submitAtFourStarsOpensTheStorePage() {
        press(R.id.btnsubmit, 4, false);
        // Four stars opens the store page, while three only thanks the user, so the cut-off lies
        // between 3 and 4.
        assertEquals("market://details?id=com.mivazo.numloc", nextActivity().getDataString());
    }

    @Test
    public void submitAtThreeStarsOnlyThanks() {
        press(R.id.btnsubmit, 3, false);
        assertNull(nextActivity());
        assertEquals("Your Rating Submitted Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void cancelWithEmptyListsFinishesAndAsksAgainNextTime() {
        press(R.id.btncancel, 5, false);
        assertTrue(home.isFinishing());
        assertNull(nextActivity());
        // Cancel leaves the rating flag at "true", so the dialog is offered again. Never, below,
        // stores "false".
        assertEquals("true", new AppPrefs(app()).getisRatingDialog());
    }

    @Test
    public void cancelWithAFilledListOpensTheExitScreen() {
        press(R.id.btncancel, 5, true);
        assertExitScreen();
    }

    @Test
    public void neverWithEmptyListsFinishesAndNeverAsksAgain() {
        press(R.id.btnnaver, 5, false);
        assertTrue(home.isFinishing());
        assertNull(nextActivity());
        assertEquals("false", new AppPrefs(app()).getisRatingDialog());
    }

    @Test
    public void neverWithAFilledListOpensTheExitScreen() {
        press(R.id.btnnaver, 5, true);
        assertExitScreen();
    }

    @Test
    public void backAfterNeverWithAnEmptyGridFinishes() {
        new AppPrefs(app()).setisRatingDialog("false");
        // Pointing the base URL at a path the test expects to return no apps keeps the grid empty.
        Common.BaseURL = backend.server.baseUrl() + "none/";
        home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.onBackPressed();
        // With the flag at "false", a back press skips the dialog and finishes straight away.
        assertTrue(home.isFinishing());
        assertNull(nextActivity());
    }

    @Test
    public void backAfterNeverWithAFilledGridOpensTheExitScreen() throws Exception {
        new AppPrefs(app()).setisRatingDialog("false");
        home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        View grid = home.findViewById(R.id.recycle_view);
        // No Common list is filled by hand here, so it is the loaded grid that routes the back
        // press to the exit screen.
        assertTrue(idleUntil(() -> texts(grid, R.id.text_app_name).size() == 5));
        home.onBackPressed();
        assertExitScreen();
    }
}
