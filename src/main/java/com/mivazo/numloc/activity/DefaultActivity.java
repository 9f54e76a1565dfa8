/*
 * Shows a three-column grid of apps fetched as JSON from the server, and surrounds it with a
 * Facebook native ad and a Facebook banner that falls back to an AdMob banner on failure. onCreate
 * builds the grid over the shared dataList, starts the fetch, and then branches on connectivity.
 * When connected, it loads the ads and may ask for autostart permission on five manufacturers.
 * When not connected, it moves straight to MenuActivity. String flags kept in AppPrefs decide
 * whether the permission prompt and the rating dialog appear. Leaving the screen either finishes
 * it or opens SettingActivity with an "Exit" extra, depending on those flags and on whether any
 * app lists hold items.
 */
package com.mivazo.numloc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivazo.numloc.Dialog.PromptDialog;
import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AddOptimization;
import com.mivazo.numloc.Utils.AppPrefs;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.mivazo.numloc.example.Datum;
import com.mivazo.numloc.example.Example;
import com.mivazo.numloc.example.adapter.JayAdapter;
import com.mivazo.numloc.exit.SettingActivity;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.ConnectionDetector;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DefaultActivity extends AppCompatActivity implements View.OnClickListener, AdListener {

    /**
     * This screen, for the ad callbacks and dialog buttons; it is set in onCreate only after
     * getJayData() has started.
     */
    public AppCompatActivity activity;
    /**
     * Created in onCreate and used once there to choose between the online branch and the jump to
     * MenuActivity.
     */
    ConnectionDetector cd;
    FrameLayout frameLayout;
    public NativeAd nativeAd;
    RelativeLayout RL_download;

    /**
     * Starts at 5, so pressing submit without touching the bar counts as a high rating and takes
     * the branch at or above 4.
     */
    float finalratings = 5;
    boolean flag = false;

    /**
     * Created in onCreate after the fetch has started; the prompt listener, the rating dialog
     * buttons and onBackPressed read or write its permission and rating flags.
     */
    AppPrefs objPref;


    RecyclerView recycle_view;

    public JayAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending to it and then notifying the
     * adapter is what makes fetched items appear; onBackPressed also uses its size.
     */
    List<Datum> dataList;
    RequestQueue jayQueue;

    /**
     * The dialog cannot be closed by touching outside it, and OK is the only button set here.
     * Pressing OK therefore leads through PermissionPositiveListener to the vendor autostart
     * screen.
     */
    private void showPromptDlg() {
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setCanceledOnTouchOutside(false);

        promptDialog.setDialogType(4);
        promptDialog.setAnimationEnable(true);

        promptDialog.setTitleText("Start Service");
        promptDialog.setContentText("Application require permission to get news updates about this application");
        promptDialog.setPositiveListener("OK", new PermissionPositiveListener());

        promptDialog.show();
    }

    // OK Button Permission Check

    class PermissionPositiveListener implements PromptDialog.OnPositiveListener {

        @Override
        public void onClick(PromptDialog dialog) {
            dialog.dismiss();
            // Stores "False", which none of the checks in onCreate accept ("", " " or "True"), so
            // the prompt is not shown again on later launches.
            objPref.setIsPermission("False");
            addAutoStartup();

        }
    }

    // Set Permission of Mobile AutoStart app
    private void addAutoStartup() {

        // Manufacturer names are compared case-insensitively. For any maker other than the five
        // listed, the intent keeps no component, and only the query below decides whether anything
        // starts.
        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            // Starts the screen only when the package manager resolves it, so a device lacking
            // that vendor activity gets nothing instead of an ActivityNotFoundException.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Other failures, such as a SecurityException when the vendor activity is not
            // exported, are logged and dropped.
            Log.e("exc", String.valueOf(e));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // The SDK is initialised and the test device registered before any NativeAd or AdView is
        // created further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(DefaultActivity.this);


        AddOptimization.loadAudienceNetworkAd();

        dataList = new ArrayList<>();
        //find Recycle Id
        recycle_view = findViewById(R.id.recycle_view);

        //adapetr set data getting in Json Data
        adapter = new JayAdapter(dataList, DefaultActivity.this);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3,RecyclerView.VERTICAL,false);
        recycle_view.setLayoutManager(gridLayoutManager);
        recycle_view.setItemAnimator(new DefaultItemAnimator());
        recycle_view.setAdapter(adapter);

        // Set data to data to show Json Data on create
        getJayData();

        // Everything after the fetch runs inside this try, so an exception here stops the rest of
        // the setup but leaves the grid and the fetch in place.
        try {

            activity = this;

            // Nothing before this line reads the preferences; the fetch callback only touches
            // dataList and adapter.
            objPref = new AppPrefs(this);

            cd = new ConnectionDetector(DefaultActivity.this);


            // The outcome decides the whole branch: when connected, ads and the prompt; otherwise
            // an immediate move to MenuActivity.
            if (cd.isConnectingToInternet()) {
                try {
                    frameLayout = findViewById(R.id.BannerContainer);

                    try {
                        // This activity is the listener, so onAdLoaded below renders the ad into
                        // frameLayout. That view is looked up just above, before the load can
                        // complete.
                        nativeAd = new NativeAd(DefaultActivity.this, CommonUtilities.BG_Native_KEY);
                        nativeAd.setAdListener(this);
                        nativeAd.loadAd();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The click listener is attached only in the connected branch; a click reaches
                    // onClick, which opens MenuActivity.
                    RL_download = findViewById(R.id.RL_download);
                    RL_download.setOnClickListener(this);


                    // Calling Banner Add

                    BannerAdd();

                } catch (Exception e) {
                    e.printStackTrace();
                }



                // Check Permition Mobile AutoStart
                if (objPref.getIsPermission().equals("") ||
                        (objPref.getIsPermission().equals(" ")
                                || objPref.getIsPermission().equals("True"))) {
                    // For the five listed makers this only shows the prompt. The vendor screen
                    // itself is opened later, by addAutoStartup, once OK is pressed.
                    try {
                        String manufacturer = Build.MANUFACTURER;
                        Intent intent = new Intent();
                        // Check Check Permition
                        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                            showPromptDlg();
                        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                            showPromptDlg();
                        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                            showPromptDlg();
                        } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                            showPromptDlg();
                        } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                            showPromptDlg();
                        }
                        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() > 0) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("exc", String.valueOf(e));
                    }
                }


            } else {
                // finish() is called before the prompt is shown, so the prompt is built on an
                // activity that is already finishing. It is built only while the prompt has never
                // been answered.
                startActivity(new Intent(DefaultActivity.this, MenuActivity.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                // Unlike the connected branch, only the empty string triggers the prompt here, not
                // " " or "True".
                if (objPref.getIsPermission().equals("")) {
                    Intent intent = new Intent();
                    String manufacturer = Build.MANUFACTURER;

                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {

                        showPromptDlg();
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        showPromptDlg();
                    } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                        showPromptDlg();
                    } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                        showPromptDlg();
                    } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                        showPromptDlg();
                    }
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {

                        startActivity(intent);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Banner Add to viewGroup
    private void BannerAdd() {
        // Tries the Facebook banner first. The AdMob banner is built only from that banner's
        // onError, and both fill the same adViewContainer.
        try {
            RelativeLayout viewGroup = findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Reacts only to failures of this banner's own placement ID.
                    if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // Uses the activity field, which onCreate has already set by the time
                            // BannerAdd runs.
                            final com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(activity);
                            view.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            view.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            view.loadAd(adRequest);
                            view.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding, so the AdMob view
                                        // ends up as its only child.
                                        viewGroup.removeAllViews();
                                        viewGroup.addView(view);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is added only after a successful load, so on failure the
                    // container stays empty until the fallback fills it.
                    viewGroup.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            adView.loadAd();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void bindView() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
    }

    /**
     * The dialog is made non-cancelable at the end, so back and outside touches do nothing and one
     * of the three buttons must be pressed.
     */
    public void showRatingDialog() {
        final Dialog dialog = new Dialog(DefaultActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);

        TextView btncancel = dialog.findViewById(R.id.btncancel);
        TextView btnnaver = dialog.findViewById(R.id.btnnaver);
        TextView btnsubmit = dialog.findViewById(R.id.btnsubmit);

        RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);

        ratingbar.setOnRatingBarChangeListener(new RatingChangeListener());

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                // Stores "true", which onBackPressed treats as "show again", so the dialog
                // reappears on the next back press.
                objPref.setisRatingDialog("true");


                // When all four shared Common lists are empty, the activity just finishes.
                // Otherwise it opens SettingActivity with the "Exit" extra before finishing.
                if (Common.allAppsArrayList.size() == 0
                        && Common.withBannersArrayList.size() == 0
                        && Common.commonAllAppsArrayList.size() == 0
                        && Common.withoutBannersArrayList.size() == 0)
                    finish();
                else {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }

            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores "false", so later back presses skip the dialog. Unlike the other two
                // buttons, submit leaves the activity open.
                objPref.setisRatingDialog("false");
                // A rating of 3.5 shows the toast, while 4.0, or the untouched default of 5, calls
                // CommonUtilities.ratingDialog.
                if (finalratings >= 4) {
                    CommonUtilities.ratingDialog(activity);
                } else {
                    Toast.makeText(activity, "Your Rating Submitted Successfully...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnnaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Like submit, this stores "false" so the dialog is not shown again, and then
                // applies the same exit rule as cancel.
                objPref.setisRatingDialog("false");
                if (Common.allAppsArrayList.size() == 0
                        && Common.withBannersArrayList.size() == 0
                        && Common.commonAllAppsArrayList.size() == 0
                        && Common.withoutBannersArrayList.size() == 0)
                    finish();
                else {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Keeps the latest value, whether it came from the user or not; submit reads it when
            // pressed.
            finalratings = rating;
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // The dialog is shown when the flag is "true", "" or " ". Any other value, such as the
            // "false" set by submit or never, goes to the exit branch.
            if (objPref.getisRatingDialog().equalsIgnoreCase("true") || objPref.getisRatingDialog().equalsIgnoreCase("") ||
                    objPref.getisRatingDialog().equalsIgnoreCase(" ") || objPref.getisRatingDialog() == null) {
                showRatingDialog();

            } else {
                // Here emptiness is judged by dataList, not by the Common lists. For example, if
                // the fetch has not returned yet, the list is empty and the activity simply
                // finishes.
                if (dataList.size() == 0)
                    finish();
                else {
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("Exit Dialog", "Exit");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Yes applies the exit rule in ExitConfirmClickListener; No only dismisses.
     */
    public void appClosePrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit!");
        builder.setMessage("Do you want to exit this app?");
        builder.setPositiveButton("Yes", new ExitConfirmClickListener());
        builder.setNegativeButton("No", new DismissClickListener());
        builder.create().show();
    }

    class ExitConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Uses the same four Common lists as the rating dialog buttons to choose between
            // finishing and opening SettingActivity.
            if (Common.allAppsArrayList.size() == 0
                    && Common.withBannersArrayList.size() == 0
                    && Common.commonAllAppsArrayList.size() == 0
                    && Common.withoutBannersArrayList.size() == 0)
                finish();
            else {
                Intent intent = new Intent(activity, SettingActivity.class);
                intent.putExtra("Exit Dialog", "Exit");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }
    }

    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        try {
            // Drops the static references so the bitmaps can be collected if nothing else still
            // holds them.
            CommonUtilities.bitmap = null;
            CommonUtilities.Original = null;
            CommonUtilities.BlurBitmap = null;
            CommonUtilities.BitmapMask = null;
            CommonUtilities.mBitmapBrush = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // This handler is attached only to RL_download, so any click it receives leads to
        // MenuActivity. The transition is overridden after finish, as in the offline branch of
        // onCreate.
        startActivity(new Intent(DefaultActivity.this, MenuActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * A failed native ad is ignored, leaving frameLayout empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
//------------------------- Set a Ads -------------------------//

        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            // The placement check limits this to the native ad; it is rendered with the HEIGHT_300
            // template and appended to frameLayout.
            View adView = NativeAdView.render(DefaultActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);

            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * Sends a GET to Common.BaseURL plus "getApplication" and appends the parsed items to
     * dataList, which the adapter already displays.
     */
    public void getJayData() {

        // Url Set Json Data
        String url = Common.BaseURL + "getApplication";

        // Fetch the app list from the server
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Gson maps the whole response body onto Example, and its data list is
                    // appended. A second call would add the items again, since the list is never
                    // cleared.
                    Example example = new Gson().fromJson(response, Example.class);
                    dataList.addAll(example.getData());





                    // Volley delivers responses on the main thread, so the adapter can be notified
                    // directly here.
                    adapter.notifyDataSetChanged();
                },
                error -> {


                });
        // Queue the request; the queue is stopped when this screen is destroyed.
        jayQueue = Volley.newRequestQueue(this);
        jayQueue.add(request);
        // Runs right after queuing, before any response arrives, so the grid is still empty at
        // this point. The notify in the response callback is what shows the items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatch threads, so any pending request does not deliver to
        // this destroyed screen.
        jayQueue.stop();
    }

}
