/*
 * Stand-in for the Android support library's DefaultItemAnimator (android.support.v7): the
 * RecyclerView stand-in does not animate.
 */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
