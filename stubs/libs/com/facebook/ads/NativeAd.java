/*
 * Stand-in for Facebook Audience Network's NativeAd, an ad service that is not rebuilt: it never
 * fills.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
