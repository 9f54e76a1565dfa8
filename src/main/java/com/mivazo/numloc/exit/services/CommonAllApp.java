/*
 * Mutable holder of seven strings for one row of the CommonAllAppsMaster table, as read back by
 * SettingDatabaseAdapter.getAllData and gathered into Common.commonAllAppsArrayList.
 */
package com.mivazo.numloc.exit.services;

public class CommonAllApp {

    String id, AppName, PackageName, PromoBanner, Logo, Icon, ShortDiscription;

    /**
     * Parameters follow the table's column order Id, AppName, PackageName, PromoBanner, Logo,
     * Icon, ShortDesc, which getAllData relies on by passing cursor columns 0 to 6 by position;
     * changing one order means changing the other.
     */
    public CommonAllApp(String id, String appName, String packageName, String promoBanner, String logo, String icon, String shortDiscription) {
        this.id = id;
        AppName = appName;
        PackageName = packageName;
        PromoBanner = promoBanner;
        Logo = logo;
        Icon = icon;
        ShortDiscription = shortDiscription;
    }

    /**
     * Holds the value of the ShortDesc column.
     */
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

    public String getPromoBanner() {
        return PromoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        PromoBanner = promoBanner;
    }

}
