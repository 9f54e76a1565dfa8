/*
 * Stand-in for Facebook Audience Network's AdSize, an ad service that is not rebuilt.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
