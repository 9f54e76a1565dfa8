/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.mivazo.numloc;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.mivazo.numloc.permission.C2D_MESSAGE";
    }
}
