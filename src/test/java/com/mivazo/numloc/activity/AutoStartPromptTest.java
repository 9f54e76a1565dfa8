/*
 * Checks the prompt that DefaultActivity shows on its first online start when a particular
 * manufacturer is set. Pressing the prompt's button stores a preference, and a second start must
 * then show no dialog at all.
 */
package com.mivazo.numloc.activity;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mivazo.numloc.Dialog.PromptDialog;
import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AppPrefs;
import com.mivazo.numloc.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoStartPromptTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();

    @Before
    public void setUp() throws Exception {
        // The manufacturer is set before any activity is built, so DefaultActivity reads it during
        // setup.
        ShadowBuild.setManufacturer("xiaomi");
    }

    @Test
    public void promptShowsOnTheFirstOnlineStartAndNotAfterOk() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog && prompt.isShowing());

        prompt.findViewById(R.id.prompt_positive).performClick();
        // The button stores "False" with a capital F, so the check is case-sensitive.
        assertEquals("False", new AppPrefs(app()).getIsPermission());
        // The number of shown dialogs is taken before the second start. An equal count afterwards
        // means nothing new appeared, whether the prompt or any other dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(DefaultActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
