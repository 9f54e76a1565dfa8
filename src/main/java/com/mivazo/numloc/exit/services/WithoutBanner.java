/*
 * Holds one app listing as plain strings, with the same fields as WithBanner but no promo banner.
 * The constructor sets all nine, and each has a plain getter and setter. No value is parsed or
 * checked, and null is kept as given.
 */
package com.mivazo.numloc.exit.services;

public class WithoutBanner {
    /**
     * All nine parameters are strings in the same order as WithBanner's constructor with
     * promoBanner left out, so swapped arguments compile silently.
     */
    public WithoutBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String views, String downloads) {
        this.id = id;
        AcName = acName;
        AppName = appName;
        PackageName = packageName;
        ShortDiscription = shortDiscription;
        Logo = logo;
        Icon = icon;
        Views = views;
        Downloads = downloads;
    }

    /**
     * Package-private like every field here, so code in the same package can bypass the accessors.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String AcName;

    public String getAcName() {
        return AcName;
    }

    public void setAcName(String acName) {
        AcName = acName;
    }

    String AppName;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    String PackageName;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    String ShortDiscription;

    public String getShortDiscription() {
        return ShortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        ShortDiscription = shortDiscription;
    }

    String Logo;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    String Icon;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * Counts are kept as text and never converted here.
     */
    String Views;

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    String Downloads;

    public String getDownloads() {
        return Downloads;
    }

    public void setDownloads(String downloads) {
        Downloads = downloads;
    }
}
