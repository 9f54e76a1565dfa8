/*
 * Stand-in for Google Mobile Ads' AdRequest, an ad service that is not rebuilt. ERROR_CODE_NO_FILL
 * is what every load of the stand-ins reports.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Reports the failed load later on the main looper, to the listener set by then.
     */
    static void failLater(final AdListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    static class AdListenerHolder {
        AdListener listener;
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The id is ignored; the request carries nothing.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
