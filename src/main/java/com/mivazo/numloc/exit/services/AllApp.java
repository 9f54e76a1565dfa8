/*
 * Mutable holder of nine string values describing one app entry, filled by the constructor and
 * read or replaced one at a time through matching getters and setters. No value is checked, so
 * null or empty strings pass through as given.
 */
package com.mivazo.numloc.exit.services;

public class AllApp {

    String id, AppName, PackageName,ShortDiscription,Logo,Icon,PromoBanner;
    /**
     * Kept as strings rather than numbers, so sorting or summing them needs parsing first; all
     * fields are package-private, so code in this package can change them without going through
     * the setters.
     */
    String Views, Downloads;

    /**
     * Argument order is id, name, package, short description, logo, icon, promo banner, views,
     * downloads; CommonAllApp takes promo banner before logo, so argument lists can't be copied
     * between the two.
     */
    public AllApp(String id, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads) {
        this.id = id;
        AppName = appName;
        PackageName = packageName;
        ShortDiscription = shortDiscription;
        Logo = logo;
        Icon = icon;
        PromoBanner = promoBanner;
        Views = views;
        Downloads = downloads;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getShortDiscription() {
        return ShortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        ShortDiscription = shortDiscription;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getPromoBanner() {
        return PromoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        PromoBanner = promoBanner;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public String getDownloads() {
        return Downloads;
    }

    public void setDownloads(String downloads) {
        Downloads = downloads;
    }
}
