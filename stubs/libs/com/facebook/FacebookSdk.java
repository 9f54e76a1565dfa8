/*
 * Stand-in for the Facebook SDK's FacebookSdk, an ad and sign-in service that is not rebuilt:
 * initialising it does nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
