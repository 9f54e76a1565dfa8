/*
 * A settings screen that saves the tracking interval and the around-me radius in the default
 * shared preferences, and opens the system location settings. onCreate wires four buttons to
 * listeners that open a choice dialog, open a numeric input dialog, open the location settings
 * screen, or go back. Each dialog writes through one shared editor and commits at once. Values are
 * saved as strings: the interval in minutes and the radius in meters. The screen also loads a
 * native ad into a frame, and a banner that switches to a banner from the other ad library in the
 * same container if it fails to load.
 */
package com.mivazo.numloc.module;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AddOptimization;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;

/**
 * Acts as the listener for the native ad itself, while the banner gets its own anonymous listener,
 * so the two ad flows are handled separately.
 */
public class Settingsx extends AppCompatActivity implements AdListener {

    /**
     * Created in onCreate, then rendered by onAdLoaded, which reads this field rather than the Ad
     * argument.
     */
    public NativeAd nativeAd;
    FrameLayout frameLayout;
    RelativeLayout bakk;
    Button track, rds, gps;
    Dialog dialog;
    ListView lv;
    /**
     * The editor below comes from these default preferences and is shared by all dialog handlers;
     * every put is followed by commit, which writes synchronously.
     */
    SharedPreferences pref;
    SharedPreferences.Editor pedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings1);

        // The SDK is set up and the test device registered before the native and banner ads below
        // are requested.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadAudienceNetworkAd();

        bakk = findViewById(R.id.bakk);
        rds = findViewById(R.id.rds);
        track = findViewById(R.id.track);
        gps = findViewById(R.id.gps);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        pedit = pref.edit();
        bakk.setOnClickListener(new BackClickListener());
        track.setOnClickListener(new IntervalClickListener());
        rds.setOnClickListener(new RadiusClickListener());
        gps.setOnClickListener(new LocationSettingsClickListener());

        // Ad setup sits in a try, so a failure while creating or loading the ads is only printed,
        // and the buttons wired above keep working.
        try {
            frameLayout = findViewById(R.id.BannerContainer);
            nativeAd = new NativeAd(Settingsx.this, CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            // The banner is requested right after the native ad; the two load independently into
            // different containers.
            BannerAdd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placement id is checked so that only the native placement renders here.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            // Renders the native ad in the fixed 300-high layout and adds it to the frame found in
            // onCreate.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Loads a 50-high banner into adViewContainer; on failure a smart banner from the Google ads
     * library is requested instead and placed in the same container when it loads.
     */
    private void BannerAdd() {
        final RelativeLayout RL_BannerAd = findViewById(R.id.adViewContainer);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Settingsx.this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The fallback is built only when the failing ad has the home banner placement id.
                if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME)) {
                    final com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(Settingsx.this);
                    view.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    view.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                    view.loadAd(adRequest);
                    view.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                // The container is cleared first, so only the fallback banner is
                                // shown in it.
                                RL_BannerAd.removeAllViews();
                                RL_BannerAd.addView(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On success the first banner is added as it is, and the fallback path is never
                // taken.
                RL_BannerAd.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    // list of time interval for traking
    public void timeIntervalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settingsx.this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Settingsx.this, android.R.layout.select_dialog_multichoice);
        arrayAdapter.add("10 Minutes");
        arrayAdapter.add("15 Minutes");
        arrayAdapter.add("20 Minutes");
        arrayAdapter.add("30 Minutes");
        arrayAdapter.add("1 Hour");
        arrayAdapter.add("2 Hour");

        // Cancel only dismisses the dialog; nothing is written.
        builder.setNegativeButton("cancel", new IntervalCancelListener());

        builder.setAdapter(arrayAdapter,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast label is read from the adapter, so it always matches the
                        // tapped row.
                        String strName = arrayAdapter.getItem(which);

                        // Branch indexes must follow the add order above; a row added without a
                        // matching branch would still show its toast, but nothing would be saved.
                        if (which == 0) {
                            pedit.putString("interval", "10");
                            pedit.commit();

                        } else if (which == 1) {
                            pedit.putString("interval", "15");
                            pedit.commit();

                        } else if (which == 2) {
                            pedit.putString("interval", "20");
                            pedit.commit();

                        } else if (which == 3) {
                            pedit.putString("interval", "30");
                            pedit.commit();

                        } else if (which == 4) {
                            pedit.putString("interval", "60");
                            pedit.commit();

                        } else if (which == 5) {
                            pedit.putString("interval", "120");
                            pedit.commit();

                        }

                        // The toast shows for every tap, after any matching value has been
                        // committed.
                        Toast.makeText(Settingsx.this, "Tracking time interval is set to " + strName, Toast.LENGTH_SHORT).show();


                    }
                });
        builder.show();
    }

    //radius feature for radius
    public void aroundMeRadiusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settingsx.this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Settingsx.this, android.R.layout.select_dialog_multichoice);
        arrayAdapter.add("1 Kilo Meter");
        arrayAdapter.add("2 Kilo Meter");
        arrayAdapter.add("5 Kilo Meter");
        arrayAdapter.add("10 Kilo Meter");
        arrayAdapter.add("20 Kilo Meter");
        arrayAdapter.add("30 Kilo Meter");
        arrayAdapter.add("50 Kilo Meter");

        builder.setNegativeButton("cancel", new RadiusCancelListener());

        builder.setAdapter(arrayAdapter,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);

                        // Each branch turns the kilometre label into meters, so the index and add
                        // order must stay aligned.
                        if (which == 0) {
                            pedit.putString("radius", "1000");
                            pedit.commit();
                        } else if (which == 1) {
                            pedit.putString("radius", "2000");
                            pedit.commit();
                        } else if (which == 2) {
                            pedit.putString("radius", "5000");
                            pedit.commit();
                        } else if (which == 3) {
                            pedit.putString("radius", "10000");
                            pedit.commit();
                        } else if (which == 4) {
                            pedit.putString("radius", "20000");
                            pedit.commit();
                        } else if (which == 5) {
                            pedit.putString("radius", "30000");
                            pedit.commit();
                        } else if (which == 6) {
                            pedit.putString("radius", "50000");
                            pedit.commit();
                        }


                        Toast.makeText(Settingsx.this, "Around me radius is set to " + strName, Toast.LENGTH_LONG).show();

                    }
                });
        builder.show();
    }

    //pop-up dialog box
    public void radiusInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settingsx.this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Enter the radius in meters(5000-50000): ");
        final EditText input = new EditText(this);
        // Only digits can be typed, so the text is either empty or a non-negative whole number.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(pref.getString("radius", "5000"));
        // The field is wrapped in a padded layout so it sits inset inside the dialog.
        RelativeLayout rl = new RelativeLayout(Settingsx.this);
        rl.setPadding(20, 20, 20, 20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        rl.setLayoutParams(params);
        input.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rl.addView(input);
        builder.setView(rl);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Empty text, or digits beyond the long range, make parseLong throw; the
                        // catch only prints it, so nothing is saved and no toast appears.
                        try {
                            // Values from 5000 through 50000 are stored as typed; for example,
                            // 12000 is saved as "12000".
                            if (Long.parseLong(input.getText().toString()) >= 5000 && Long.parseLong(input.getText().toString()) < 50001) {

                                pedit.putString("radius", input.getText().toString());
                                pedit.commit();
                                Toast.makeText(Settingsx.this, "Around me radius is set to " + input.getText() + " meters", Toast.LENGTH_LONG).show();
                            } else if (Long.parseLong(input.getText().toString()) > 50000) {
                                pedit.putString("radius", "50000");
                                pedit.commit();
                                Toast.makeText(Settingsx.this, "Around me radius is set to " + "50000" + " meters", Toast.LENGTH_LONG).show();
                            } else if (Long.parseLong(input.getText().toString()) < 5000) {
                                pedit.putString("radius", "5000");
                                pedit.commit();
                                Toast.makeText(Settingsx.this, "Around me radius is set to " + "5000" + " meters", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

        // Closes the dialog without saving anything.
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();
    }


    //click listeners

    class LocationSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the system screen where location sources are switched on; nothing is read back
            // when the user returns.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    class RadiusCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class IntervalCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * The on-screen back control goes through onBackPressed, so it behaves like the system back
     * key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class IntervalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            timeIntervalDialog();
        }
    }

    /**
     * The radius button opens the typed-input dialog, not the list dialog.
     */
    class RadiusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            radiusInputDialog();
        }
    }
}
