/*
 * Part of the Facebook Audience Network stand-in, an ad service that is not rebuilt: every load
 * fails later on the main looper with "No fill", as the real network answers placeholder
 * placement ids.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
