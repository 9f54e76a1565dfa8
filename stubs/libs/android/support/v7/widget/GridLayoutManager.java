/*
 * Stand-in for the Android support library's GridLayoutManager (android.support.v7): it only
 * gives the RecyclerView stand-in its number of columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Counts below 1 are accepted here; the library throws.
        this.spanCount = spanCount;
    }
}
