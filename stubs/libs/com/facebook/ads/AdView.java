/*
 * Stand-in for Facebook Audience Network's banner AdView, an ad service that is not rebuilt: it
 * never fills.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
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
