/*
 * Stand-in for the Android support library's FragmentManager (android.support.v4): looks up
 * support fragments in the platform's FragmentManager, which inflated them from the layout.
 */
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentById(int id) {
        // A platform fragment with this id fails this cast.
        return (Fragment) platform.findFragmentById(id);
    }
}
