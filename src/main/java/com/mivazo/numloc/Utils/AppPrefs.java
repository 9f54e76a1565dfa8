/*
 * Stores app settings as strings in one private SharedPreferences file named by USER_PREFS, with a
 * getter and setter pair for each key. Each instance opens the file and a single editor in its
 * constructor. Every setter puts a value through that editor and commits it at once, and every
 * getter returns an empty string for a key that was never written. The String fields hold key
 * names rather than values, so setters use this.X to tell the key apart from the parameter of the
 * same name.
 */
package com.mivazo.numloc.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs 
{
	/**
	 * Name of the preference file; every instance built with a context reads and writes this same
	 * file.
	 */
	public static final String USER_PREFS = "USER PREFS";
	public SharedPreferences appSharedPref;
	/**
	 * Created once and reused by all setters; commit writes synchronously, and its boolean result
	 * is ignored.
	 */
	public SharedPreferences.Editor prefEditor;

	/**
	 * These fields are key names, not stored values. They are public and not final, so reassigning
	 * one changes which key its getter and setter use.
	 */
	public String WaterURL = "WaterURL";
	public String PipId = "PipId";
	/**
	 * Package-private unlike the other keys, but read and written the same way through getPipName
	 * and setPipName.
	 */
	String PipName = "PipName";
	public String TypoURL = "TypoURL";
	public String ColorSplashURL = "ColorSplashURL";
	public String LightLikesURL = "LightLikesURL";
	public String LensFlairURL = "LensFlairURL";
	public String CreativeURL = "CreativeURL";
	public String PhotoFilterURL = "PhotoFilterURL";
	public String BokehURL = "BokehURL";
	public String PhotoEffectURL = "PhotoEffectURL";
	public String DownloadURL = "DownloadURL";
	public String BIT128 = "BIT128";
	public String FileName = "FileName";
	public String isFirstTimeLoading = "isFirstTimeLoading";
	public String currentNoOfImages = "currentNoOfImages";
	/**
	 * The key this value is stored under is the literal string true, not a name that matches the
	 * field.
	 */
	public String isRatingDialog = "true";
	public String isTutorialDialog = "isTutorialDialog";
	public String CategoryName = "CategoryName";
	public String DownloadCNT = "DownloadCNT";
	public String ShimmerURL = "ShimmerURL";
	public String FrameName = "FrameName";
	public String FrameType = "FrameType";
	public String LovePhoto = "LovePhoto";
	public String IsPermission = "IsPermission";

	public String getIsPermission() {
		// Values are stored only as text, so a flag or number kept here must be converted by the
		// caller, and an unset key reads as an empty string.
		return appSharedPref.getString(IsPermission, "");
	}

	public void setIsPermission(String isPermission) {
		prefEditor.putString(IsPermission, isPermission).commit();
	}

	/**
	 * The preference handle and editor are kept for the instance's whole life, so the setters need
	 * no context of their own.
	 */
	public AppPrefs(Context context) {
		appSharedPref = context.getSharedPreferences(USER_PREFS,
				Context.MODE_PRIVATE);
		prefEditor = appSharedPref.edit();
	}

	public String getcurrentNoOfImages() {
		return appSharedPref.getString(currentNoOfImages, "");
	}

	public void setcurrentNoOfImages(String currentNoOfImages) {
		// this.currentNoOfImages is the key field; the unqualified name is the parameter that
		// carries the value.
		prefEditor.putString(this.currentNoOfImages, currentNoOfImages)
				.commit();
	}

	public String getWaterURL() {
		return appSharedPref.getString(WaterURL, "");
	}

	/**
	 * The playListID parameter is stored under the WaterURL key.
	 */
	public void setWaterURL(String playListID) {
		prefEditor.putString(WaterURL, playListID).commit();
	}
	
	public String getFrameType() 
	{
		return appSharedPref.getString(FrameType, "");
	}

	public void setFrameType(String FrameType) 
	{
		prefEditor.putString(this.FrameType, FrameType).commit();
	}
	
	public String getFrameName() {
		return appSharedPref.getString(FrameName, "");
	}

	public void setFrameName(String FrameName) {
		prefEditor.putString(this.FrameName, FrameName).commit();
	}
	
	public String getLovePhoto() 
	{
		return appSharedPref.getString(LovePhoto, "");
	}

	public void setLovePhoto(String LovePhoto) 
	{
		prefEditor.putString(this.LovePhoto, LovePhoto).commit();
	}
	
	public String getShimmerURL() 
	{
		return appSharedPref.getString(ShimmerURL, "");
	}

	public void setShimmerURL(String ShimmerURL) 
	{
		prefEditor.putString(this.ShimmerURL, ShimmerURL).commit();
	}

	public String getDownloadCNT() {
		return appSharedPref.getString(DownloadCNT, "");
	}

	public void setDownloadCNT(String DownloadCNT) {
		// The count is kept as a string, so an increment must parse the getter's result, which is
		// empty until the value is first set.
		prefEditor.putString(this.DownloadCNT, DownloadCNT).commit();
	}

	public String getCategoryName() {
		return appSharedPref.getString(CategoryName, "");
	}

	public void setCategoryName(String CategoryName) {
		prefEditor.putString(this.CategoryName, CategoryName).commit();
	}

	public String getTypoURL() {
		return appSharedPref.getString(TypoURL, "");
	}

	public void setTypoURL(String TypoURL) {
		prefEditor.putString(this.TypoURL, TypoURL).commit();
	}

	public String getColorSplashURL() {
		return appSharedPref.getString(ColorSplashURL, "");
	}

	public void setColorSplashURL(String ColorSplashURL) {
		prefEditor.putString(this.ColorSplashURL, ColorSplashURL).commit();
	}

	public String getPipId() {
		return appSharedPref.getString(PipId, "");
	}

	public void setPipId(String PipId) {
		prefEditor.putString(this.PipId, PipId).commit();
	}

	public String getLightLikesURL() {
		return appSharedPref.getString(LightLikesURL, "");
	}

	public void setLightLikesURL(String LightLikesURL) {
		prefEditor.putString(this.LightLikesURL, LightLikesURL).commit();
	}

	public String getLensFlairURL() {
		return appSharedPref.getString(LensFlairURL, "");
	}

	public void setLensFlairURL(String LensFlairURL) {
		prefEditor.putString(this.LensFlairURL, LensFlairURL).commit();
	}

	public String getCreativeURL() {
		return appSharedPref.getString(CreativeURL, "");
	}

	public void setCreativeURL(String CreativeURL) {
		prefEditor.putString(this.CreativeURL, CreativeURL).commit();
	}

	public String getPhotoFilterURL() {
		return appSharedPref.getString(PhotoFilterURL, "");
	}

	public void setPhotoFilterURL(String PhotoFilterURL) {
		prefEditor.putString(this.PhotoFilterURL, PhotoFilterURL).commit();
	}

	public String getBokehURL() {
		return appSharedPref.getString(BokehURL, "");
	}

	public void setBokehURL(String BokehURL) {
		prefEditor.putString(this.BokehURL, BokehURL).commit();
	}

	public String getPhotoEffectURL() {
		return appSharedPref.getString(PhotoEffectURL, "");
	}

	public void setPhotoEffectURL(String PhotoEffectURL) {
		prefEditor.putString(this.PhotoEffectURL, PhotoEffectURL).commit();
	}

	public String getBIT128() {
		return appSharedPref.getString(BIT128, "");
	}

	public void setBIT128(String BIT128) {
		prefEditor.putString(this.BIT128, BIT128).commit();
	}

	public String getDownloadURL() {
		return appSharedPref.getString(DownloadURL, "");
	}

	public void setDownloadURL(String DownloadURL) {
		prefEditor.putString(this.DownloadURL, DownloadURL).commit();
	}

	/**
	 * Reads the BIT128 key, so it returns whatever setBIT128 last stored; there is no setter of
	 * its own.
	 */
	public String getText() {
		return appSharedPref.getString(BIT128, "");
	}

	public String getFileName() {
		return appSharedPref.getString(FileName, "");
	}

	public void setFileName(String FileName) {
		prefEditor.putString(this.FileName, FileName).commit();
	}

	public String getIsFirstTimeLoading() {
		// On a fresh install this returns an empty string until setIsFirstTimeLoading stores a
		// value.
		return appSharedPref.getString(isFirstTimeLoading, "");
	}

	public void setIsFirstTimeLoading(String isFirstTimeLoading) {
		prefEditor.putString(this.isFirstTimeLoading, isFirstTimeLoading)
				.commit();
	}
	
	public String getisRatingDialog() {
		// Returns an empty string, not false, until setisRatingDialog has stored a value.
		return appSharedPref.getString(isRatingDialog, "");
	}

	public void setisRatingDialog(String isRatingDialogS) {
		prefEditor.putString(this.isRatingDialog, isRatingDialogS).commit();
	}
	
	public String getisTutorialDialog() {
		return appSharedPref.getString(isTutorialDialog, "");
	}

	public void setisTutorialDialog(String isTutorialDialogS) {
		prefEditor.putString(this.isTutorialDialog, isTutorialDialogS).commit();
	}

	public String getPipName() {
		return appSharedPref.getString(PipName, "");
	}

	public void setPipName(String PipName) {
		prefEditor.putString(this.PipName, PipName).commit();
	}
}
