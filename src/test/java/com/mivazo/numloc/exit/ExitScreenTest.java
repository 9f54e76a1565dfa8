/*
 * Checks SettingActivity with and without the "Exit Dialog" extra. With the extra, it acts as an
 * exit screen, where back closes the app and No returns home. Without it, the exit menu is hidden
 * and back returns to DefaultActivity.
 */
package com.mivazo.numloc.exit;

import static com.mivazo.numloc.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivazo.numloc.R;
import com.mivazo.numloc.activity.DefaultActivity;
import com.mivazo.numloc.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Rule
    public final TestApp.Backend backend = new TestApp.Backend();

    /**
     * Builds the activity fully through setup, adding the extra only when asked.
     */
    private static SettingActivity open(boolean exitExtra) {
        Intent intent = new Intent(app(), SettingActivity.class);
        if (exitExtra) {
            intent.putExtra("Exit Dialog", "Exit");
        }
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void withoutTheExitExtraTheMenuIsHiddenAndBackGoesHome() {
        SettingActivity exit = open(false);
        // Without the extra, the exit menu is GONE, not merely invisible, and back goes to
        // DefaultActivity.
        assertEquals(View.GONE, exit.findViewById(R.id.ExitMenu).getVisibility());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        assertEquals(DefaultActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void withTheExitExtraBackCloses() {
        SettingActivity exit = open(true);
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        // With the extra, back only finishes, and no activity is started.
        assertNull(nextActivity());
    }

    @Test
    public void noGoesHome() {
        SettingActivity exit = open(true);
        // No finishes the exit screen and reopens DefaultActivity.
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(DefaultActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
