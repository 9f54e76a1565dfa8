/*
 * Stand-in for the Android support library's FragmentActivity (android.support.v4), which no
 * reachable registry serves: the platform Activity with the support FragmentManager on top of
 * the platform's own fragments.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on every call; the library keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}
