/*
 * Alternates interstitial ads from the Facebook Audience Network and AdMob SDKs through static
 * state that every caller shares. AddLoadedFlag works as a two-step toggle: a first call to loadAM
 * or loadAudienceNetworkAd sets it and starts a load, and a later call shows a loaded ad and
 * clears it. A Facebook load error falls back to loading an AdMob ad. Closing either kind of ad
 * sets the flag again and loads a fresh Facebook ad. The context is set only by the constructor,
 * so an instance must be built before the static methods run.
 */
package com.mivazo.numloc.Utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AddOptimization
{
	/**
	 * Static, so every later ad is created with the context of the most recently constructed
	 * instance.
	 */
	static Context mContext;
	public static boolean AddLoadedFlag;
	private static com.facebook.ads.InterstitialAd facebookInterstitial;
	private static InterstitialAd adMobInterstitial;
	public AddOptimization(Context context)
	{
		mContext = context;
	}
	
	public static void loadAM()
	{
		if(!AddLoadedFlag)
		{
			AddLoadedFlag = true;
			displayAdMobInAd();
		}
		else
		{
			// The flag may also have been set by the Facebook path, before any AdMob ad exists;
			// shows the ad only if one has finished loading, otherwise the flag stays set.
			if (adMobInterstitial != null && adMobInterstitial.isLoaded()) 
			{
				adMobInterstitial.show();
				AddLoadedFlag = false;
			}
		}
	}
	
	public static void loadAudienceNetworkAd()
	{
		if(AddLoadedFlag)
		{
			try
			{
				// The Facebook ad takes priority, and AdMob is tried only when no Facebook ad is
				// ready. If neither is ready, or either show attempt throws, the exception is
				// dropped and the flag stays set, so a later call tries again.
				if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) 
				{
					facebookInterstitial.show();
					AddLoadedFlag = false;
					return;
				}
				
				if (adMobInterstitial.isLoaded())
				{
					try
					{
						adMobInterstitial.show();
						AddLoadedFlag = false;
					}
					catch(Exception e)
					{
						
					}
					return;
				}
			}catch(Exception e)
			{
				
			}
		}
		else
		{
			AddLoadedFlag = true;
			loadInterstitialAd();
		}
	}
	
	public static void loadInterstitialAd()
	{
		facebookInterstitial = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Interstitial_KEY);
		facebookInterstitial.setAdListener(new FacebookInterstitialListener());
		facebookInterstitial.loadAd();
	}
	
	static class FacebookInterstitialListener implements InterstitialAdListener 
	{
		@Override
		public void onInterstitialDisplayed(Ad ad) 
		{

		}

		@Override
		public void onInterstitialDismissed(Ad ad) 
		{
			// Setting the flag makes the next loadAudienceNetworkAd call show this new ad rather
			// than start another load.
			AddLoadedFlag = true;
			loadInterstitialAd();
		}

		@Override
		public void onError(Ad ad, AdError error) 
		{
			Log.e("FB", "Add Error");
			// Leaves the flag as it was, so a later loadAM or loadAudienceNetworkAd call can show
			// the AdMob ad once it has loaded.
			displayAdMobInAd();
		}

		@Override
		public void onAdLoaded(Ad ad) 
		{
			Log.e("FB", "Add Loaded");
		}

		@Override
		public void onAdClicked(Ad ad) 
		{

		}

		@Override
		public void onLoggingImpression(Ad ad) 
		{

		}
	}
	
	@SuppressWarnings("deprecation")
	public static void displayAdMobInAd() 
	{
		try 
		{
			// Replaces any earlier AdMob ad with a new, unloaded one on every call.
			adMobInterstitial = new InterstitialAd(mContext);
			adMobInterstitial.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try
		{
			AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(CommonUtilities.TestDeviceID)
							.build();
			adMobInterstitial.loadAd(adRequest);
			adMobInterstitial.setAdListener(new AdMobListener());
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Shows a loaded AdMob ad without reading or changing AddLoadedFlag.
	 */
	public static void displayInterstitial() 
	{
		try
		{
			if (adMobInterstitial.isLoaded()) 
			{
				adMobInterstitial.show();
			}
		}catch(Exception e)
		{
				
		}
	}
	
	static class AdMobListener extends AdListener 
	{
		@Override
		public void onAdClosed() 
		{
			super.onAdClosed();
			// After an AdMob ad closes, the next ad loaded is a Facebook one, not another AdMob
			// ad.
			AddLoadedFlag = true;
			loadInterstitialAd();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) 
		{
			super.onAdFailedToLoad(errorCode);
			Log.e("AM", "Add Error");
		}

		@Override
		public void onAdLeftApplication() 
		{
			super.onAdLeftApplication();
		}

		@Override
		public void onAdLoaded() 
		{
			super.onAdLoaded();
			Log.e("AM", "Add Loaded");
		}

		@Override
		public void onAdOpened() 
		{
			super.onAdOpened();
		}
	}
}
