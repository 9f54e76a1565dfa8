/*
 * Holds one app listing as plain strings: an id, names, the package name, a short description,
 * logo, icon and promo banner references, and view and download counts. The constructor sets every
 * field, and each field has a plain getter and setter. Nothing is parsed or checked, so counts
 * stay text and null is stored as given.
 */
package com.mivazo.numloc.exit.services;

public class WithBanner {
    /**
     * All ten parameters are strings, so arguments passed in the wrong order compile silently; the
     * order here is the only guard.
     */
    public WithBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads) {
        this.id = id;
        AcName = acName;
        AppName = appName;
        PackageName = packageName;
        ShortDiscription = shortDiscription;
        Logo = logo;
        Icon = icon;
        PromoBanner = promoBanner;
        Views = views;
        Downloads = downloads;
    }

    /**
     * Fields are package-private, so code in the same package can read or change them without the
     * accessors.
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

    String PromoBanner;

    /**
     * The only field this class has that WithoutBanner lacks.
     */
    public String getPromoBanner() {
        return PromoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        PromoBanner = promoBanner;
    }

    /**
     * Kept as text; callers must parse it themselves if they need a number.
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
