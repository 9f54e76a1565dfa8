/*
 * Stand-in for the Android support library's AppCompatActivity (android.support.v7): a
 * FragmentActivity on the platform's own action bar and theme.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
