/*
 * Stand-in for Google Mobile Ads' banner AdView, an ad service that is not rebuilt: it never
 * fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // No ad size or unit id check, unlike the library.
        AdRequest.failLater(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }
}
