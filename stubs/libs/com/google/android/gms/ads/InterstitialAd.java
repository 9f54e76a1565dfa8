/*
 * Stand-in for Google Mobile Ads' InterstitialAd, an ad service that is not rebuilt: it never
 * fills, so it is never loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // No unit id check, unlike the library.
        AdRequest.failLater(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
