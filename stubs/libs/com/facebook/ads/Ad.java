/*
 * Stand-in for Facebook Audience Network's Ad, an ad service that is not rebuilt.
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
