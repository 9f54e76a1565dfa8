/*
 * Second splash stage that tries to show one interstitial ad before opening DefaultActivity.
 * Online, it shows a progress dialog and loads a Facebook interstitial; once loaded, the dialog is
 * dismissed and the ad shown, and dismissing the ad calls callHome. A Facebook load error falls
 * back to an AdMob interstitial, which is shown when it loads, and closing it or failing to load
 * also calls callHome. Offline, callHome runs at once; after 100 ms it dismisses any dialog and
 * opens DefaultActivity.
 */
package com.mivazo.numloc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.mivazo.numloc.exit.services.ConnectionDetector;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity1 extends Activity {
    /**
     * Static so that the static displayInterstitial can reach it. It holds a reference to the
     * activity that created it, and is released when that activity is destroyed.
     */
    private static InterstitialAd interstitial;
    /**
     * Created only on the online path, so it is null offline; that is why each dismiss below sits
     * inside a try.
     */
    ProgressDialog progressDialog;
    /**
     * Fully qualified because the imported AdMob InterstitialAd has the same simple name.
     */
    com.facebook.ads.InterstitialAd interstitialAd;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        ProgressBar progressBar = findViewById(R.id.Progress_status_text);
        progressBar.setVisibility(View.VISIBLE);


        try {
            cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                showProgressDialog();
                loadInterstitialAd();
            } else {
                callHome();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callHome() {
        // Posted on a new Handler tied to the calling thread's looper; the 100 ms delay lets the
        // dialog or ad close before the switch.
        new Handler().postDelayed(new DelayedOpenDefaultRunnable(),
                100L);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it no longer holds this destroyed activity.
        interstitial = null;
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    public void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, CommonUtilities.BG_Interstitial_KEY);
        interstitialAd.setAdListener(new FacebookInterstitialListener());
        // Loading is asynchronous; the outcome arrives through FacebookInterstitialListener.
        interstitialAd.loadAd();
    }

    class FacebookInterstitialListener implements InterstitialAdListener {

        @Override
        public void onInterstitialDismissed(Ad ad) {
            callHome();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("FB", "Add Error");
            Log.e("FB", "" + adError.getErrorMessage());
            // A Facebook failure falls back to AdMob instead of leaving the user on the dialog.
            displayAdMobInAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shown from the loaded callback, since the ad cannot be shown before loading
            // finishes.
            interstitialAd.show();
            Log.e("FB", "Add Loaded");
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    public void displayAdMobInAd() {
        try {
            // A new AdMob interstitial is made on each fallback and stored in the static field
            // that displayInterstitial reads.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdMobListener());
    }


    /**
     * Shows the ad only once it has loaded; any exception, such as a null field after onDestroy,
     * is swallowed so nothing is shown.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    class AdMobListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Closing the ad leads on to DefaultActivity.
            callHome();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            // A failed AdMob load also moves on, so a double ad failure still reaches
            // DefaultActivity.
            callHome();

            Log.e("AM", "Add Error");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.e("AM", "Add Loaded");
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dialog dismissed first so it does not sit behind the ad.
            displayInterstitial();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    }

    class DelayedOpenDefaultRunnable implements Runnable {

        public void run() {
            try {
                // Dismiss is wrapped because the dialog is null when the offline path called
                // callHome.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(SplashActivity1.this, DefaultActivity.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

}
