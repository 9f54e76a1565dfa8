/*
 * Shows the first splash screen with a spinner, sets up the Facebook SDK, empties the shared app
 * lists in Common and starts SettingService, then chooses a route by connectivity. Offline, it
 * posts a 500 ms hop straight to DefaultActivity. Online, registerFirstLaunch reads the stored
 * first-time flag; on a first launch it starts UserRequestService1, queues a Volley POST to the
 * setDownload endpoint and stores "false" before hopping to SplashActivity1, otherwise it hops
 * there directly. Both hops go through the one shared handler, and onDestroy clears it so a
 * destroyed screen starts no further activity.
 */
package com.mivazo.numloc.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.AppPrefs;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.ConnectionDetector;
import com.mivazo.numloc.exit.services.SettingService;
import com.mivazo.numloc.exit.services.UserRequestService1;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    public static String name = "";
    /**
     * Tag attached to the setDownload request; a Volley queue can cancel all requests that carry
     * the same tag.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    ConnectionDetector cd;
    AppPrefs objPref;
    JsonObjectRequest jsonObjRequest;
    /**
     * Built in onCreate before the connectivity check, because registerFirstLaunch may add the
     * setDownload request to it.
     */
    private RequestQueue mVolleyQueue;
    /**
     * JSON text built in getDataSetDown and read later by getBody when Volley sends the request;
     * if building it throws, it stays null and the POST goes out with no body.
     */
    String requestBody;
    // Holds the pending hop to the next screen, so that leaving this screen cancels it.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The SDK is initialised before activateApp, which logs the app-open event through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        ProgressBar progressBar = findViewById(R.id.Progress_status_text);
        progressBar.setVisibility(View.VISIBLE);


        objPref = new AppPrefs(this);
        cd = new ConnectionDetector(this);

        mVolleyQueue = Volley.newRequestQueue(this);
        try {

            // Replaces the four shared lists with new empty ones on every splash start, so nothing
            // left in them from earlier in the same process carries over.
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();


        } catch (Exception e) {

        }

        // Started whether or not the device is online.
        Intent in = new Intent(SplashActivity.this, SettingService.class);
        startService(in);

        try {

            // Only the connected path can record a first launch; offline starts skip the flag
            // check and the POST entirely.
            if (cd.isConnectingToInternet()) {
                registerFirstLaunch();
            } else {
                callHomeOffline();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored flag of "", " " or "true" counts as a first launch; any other value, such as the
     * "false" written below, goes straight to callHome. Example: a fresh install reads "", starts
     * the service, queues the POST, stores "false" and hops on; the next online start reads
     * "false", logs and hops on.
     */
    private void registerFirstLaunch() {

        if (objPref.getIsFirstTimeLoading().equals("") || objPref.getIsFirstTimeLoading().equals(" ") || objPref.getIsFirstTimeLoading().equals("true")) {

            Intent intent = new Intent(SplashActivity.this, UserRequestService1.class);
            startService(intent);

            getDataSetDown();

            // Written right after the request is queued, not in the response listener, so a POST
            // that later fails is not sent again on the next launch.
            objPref.setIsFirstTimeLoading("false");

            callHome();

        } else {
            Log.e("Service", "Started from splashbg");

            callHome();
        }

    }

    public void callHome() {
        // The 500 ms delay keeps the splash visible briefly; since the runnable sits on the shared
        // handler, onDestroy can drop it before it runs.
        handler.postDelayed(new OpenSplashActivity1Runnable(),
                500L);

    }

    public void callHomeOffline() {
        handler.postDelayed(new OpenDefaultActivityRunnable(),
                500L);

    }

    /**
     * Posts a JSON body holding only this app's package name, for example
     * {"aId":"com.mivazo.numloc"}.
     */
    private void getDataSetDown() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aId", getApplicationContext().getPackageName());
            requestBody = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appends "setDownload" to Common.BaseURL; parsing and rebuilding through Uri gives back
        // the same string.
        String JSON_DATA_SET_DOWN_REQUEST_URL = Uri.parse(Common.BaseURL + "setDownload").buildUpon().toString();
        // The JSON argument is null, so the bytes sent come only from the overridden getBody
        // below.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, JSON_DATA_SET_DOWN_REQUEST_URL, null, new JsonResponseListener(), new VolleyErrorListener()) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


            @Override
            public byte[] getBody() {
                try {
                    // A null requestBody makes Volley send the POST without a body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        //Setting timeout for the request
        int socketTimeout = 30000; //30 seconds
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including a hop
        // posted but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    class JsonResponseListener implements Response.Listener<JSONObject> {

        /**
         * The reply is not read, and navigation does not wait for it, since callHome was already
         * called right after queuing.
         */
        @Override
        public void onResponse(JSONObject response) {

        }
    }

    class VolleyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            NetworkResponse networkResponse = error.networkResponse;

            // For a server error with a body, decodes the bytes in the charset named by the
            // response headers and tries to parse them as JSON; decoding or parse failures only
            // print a stack trace.
            if (error instanceof ServerError && networkResponse != null) {
                try {
                    String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    new JSONObject(res);
                    Log.e("", "");
                } catch (UnsupportedEncodingException e1) {
                    // Couldn't properly decode data to string
                    e1.printStackTrace();
                } catch (JSONException e2) {
                    // returned data is not JSONObject?
                    e2.printStackTrace();
                }
            }
            if (error instanceof NetworkError) {

            } else if (error instanceof ServerError) {

            } else if (error instanceof AuthFailureError) {

            } else if (error instanceof ParseError) {

            } else if (error instanceof NoConnectionError) {

            } else if (error instanceof TimeoutError) {

            }
        }
    }

    /**
     * Starts SplashActivity1 and finishes this screen so Back does not return to it;
     * overridePendingTransition right after applies the slide animation to this switch.
     */
    class OpenSplashActivity1Runnable implements Runnable {

        public void run() {

            startActivity(new Intent(SplashActivity.this, SplashActivity1.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Same switch as the runnable above, but to DefaultActivity, used when the device is offline.
     */
    class OpenDefaultActivityRunnable implements Runnable {

        public void run() {
            startActivity(new Intent(SplashActivity.this, DefaultActivity.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
