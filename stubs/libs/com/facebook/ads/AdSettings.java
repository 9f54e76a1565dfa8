/*
 * Stand-in for Facebook Audience Network's AdSettings, an ad service that is not rebuilt.
 */
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
