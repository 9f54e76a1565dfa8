/*
 * Plain holder for one application entry: numeric id, account, name, package, developer, email,
 * logo, promo, short description, download and rating text, plus a list of GetAppCategory items.
 * Any other named value can be kept in a side map through setAdditionalProperty.
 */
package com.mivazo.numloc.example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Datum {

    /**
     * Boxed Integer, so an unset id is null rather than 0.
     */
    private Integer application_id;
    private String account_id;
    private String application_name;
    private String package_name;
    private String developer_name;
    private String email;
    private String logo;
    private String promo;
    private String short_description;
    /**
     * Held as text like rating below, so no number format is checked here.
     */
    private String download;
    private String rating;
    /**
     * Null until a constructor or the setter supplies a list.
     */
    private List<GetAppCategory> getAppCategory = null;
    /**
     * Starts empty and is never replaced; every extra property lands in this one map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Leaves every field null except the empty extras map.
     */
    public Datum() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up through
     * getGetAppCategory.
     */
    public Datum(Integer application_id, String account_id, String application_name, String package_name, String developer_name, String email, String logo, String promo, String short_description, String download, String rating, List<GetAppCategory> getAppCategory) {
        super();
        this.application_id = application_id;
        this.account_id = account_id;
        this.application_name = application_name;
        this.package_name = package_name;
        this.developer_name = developer_name;
        this.email = email;
        this.logo = logo;
        this.promo = promo;
        this.short_description = short_description;
        this.download = download;
        this.rating = rating;
        this.getAppCategory = getAppCategory;
    }

    public Integer getApplication_id() {
        return application_id;
    }

    public void setApplication_id(Integer application_id) {
        this.application_id = application_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getApplication_name() {
        return application_name;
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getDeveloper_name() {
        return developer_name;
    }

    public void setDeveloper_name(String developer_name) {
        this.developer_name = developer_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public List<GetAppCategory> getGetAppCategory() {
        // Returns the stored list itself, not a copy, so callers share it with this object.
        return getAppCategory;
    }

    public void setGetAppCategory(List<GetAppCategory> getAppCategory) {
        this.getAppCategory = getAppCategory;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map; changes made through it change this object's extras.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Uses Map.put, so a repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
