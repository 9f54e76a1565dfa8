/*
 * Enters a radius the way a user would and reports what was saved. It taps the rds view, types
 * into the first child of the dialog's view and presses the positive button, then reads "radius"
 * from the default shared preferences. The value "none" means nothing was stored.
 */
package com.mivazo.numloc.module;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivazo.numloc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The radius entered in Settings: clamped to 5000..50000, kept when it is not a number. */
@RunWith(RobolectricTestRunner.class)
public class SettingsxTest {

    /**
     * A fresh activity is built on each call, but within one test every call shares the same
     * preferences.
     */
    private static String enterRadius(String text) {
        Settingsx settings = Robolectric.buildActivity(Settingsx.class).setup().get();
        settings.findViewById(R.id.rds).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("radius", "none");
    }

    @Test
    public void radiusBelowTheRangeIsRaisedTo5000() {
        assertEquals("5000", enterRadius("300"));
    }

    @Test
    public void radiusAboveTheRangeIsCutTo50000() {
        assertEquals("50000", enterRadius("70000"));
    }

    @Test
    public void radiusInsideTheRangeIsKept() {
        // The second entry is expected to overwrite the first, so only the later value is read
        // back.
        assertEquals("50000", enterRadius("50000"));
        assertEquals("12000", enterRadius("12000"));
    }

    @Test
    public void radiusThatIsNotANumberStoresNothing() {
        // Empty text is not a number, and the test expects no "radius" key at all.
        assertEquals("none", enterRadius(""));
    }
}
