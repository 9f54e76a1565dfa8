/*
 * Holds one static integer counter that every caller shares, starting at zero.
 */
package com.mivazo.numloc.module.Utilities;

public class Utility {
    public static int ratecnt=0; // rate counter

    public Utility() { }

}
