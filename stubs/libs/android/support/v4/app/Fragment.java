/*
 * Stand-in for the Android support library's Fragment (android.support.v4): a platform fragment,
 * so that a <fragment> tag in a layout creates it.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
