/*
 * Holds process-wide static lists, opens a store listing for a package, and sends a POST that
 * reports a package name to the backend's setDownload endpoint. The Volley queue is built lazily
 * on the first getDataSetDown call and reused afterwards. Replies go to listeners that hand
 * nothing back to the caller, so a caller cannot learn whether the report succeeded.
 */
package com.mivazo.numloc.exit.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Common {

    /**
     * Sent as the devid value in SettingService's getSetting request body.
     */
    public static String devidId = "58";
    public static String PreviewURL = "";
    /**
     * Base address of the app's backend; each request appends its endpoint name.
     */
    public static String BaseURL = "https://www.app-catalog.example/api/";
    /**
     * SettingService appends to commonAllAppsArrayList and withBannersArrayList each time it is
     * created and never clears them, so entries from earlier runs stay in the lists.
     */
    public static ArrayList<AllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<WithBanner> withBannersArrayList = new ArrayList<>();
    public static ArrayList<WithoutBanner> withoutBannersArrayList = new ArrayList<>();

    private static RequestQueue mVolleyQueue;
    static String requestBody;
    static JsonObjectRequest jsonObjRequest;

    /**
     * Opens the store listing through a market URI; if no activity handles that scheme, nothing
     * opens.
     */
    public static void getApp(Context context, String packName){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * All calls share one request queue; each request sends the body built by its own call.
     */
    public static void getDataSetDown(Context mContext, String packName) {
        // Built from whichever context the first caller passes; contexts from later calls are not
        // used for it.
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(mContext);
        }

        try {
            JSONObject jsonBody = new JSONObject();
            // Gives a body such as {"packName":"com.example.app"}; a null packName makes
            // JSONObject drop the key, so the body is {}.
            jsonBody.put("packName", packName);
            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String packBody = requestBody;
        Uri.Builder builder = Uri.parse(BaseURL + "setDownload").buildUpon();

        // No JSON object is passed to the constructor, so the request's body comes only from the
        // getBody override below.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                builder.toString(),
                null,
                new JsonSuccessListener(),
                new RequestErrorListener()) {
            @Override
            public byte[] getBody() {
                byte[] body = null;

                try {
                    // The body is the one this call built, so a later call cannot replace it before
                    // it is sent.
                    if (packBody != null) {
                        body = packBody.getBytes("utf-8");
                    }
                } catch (Exception e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", packBody, "utf-8");
                }

                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Initial timeout of 30 seconds and one retry; with backoff multiplier 1.0 the retry's
        // timeout grows to 60 seconds, so an unresponsive server holds the request about 90
        // seconds before the error listener runs.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Lets the queue cancel these requests by tag through cancelAll.
        jsonObjRequest.setTag("MY_TAG");
        mVolleyQueue.add(jsonObjRequest);

    }

    static class JsonSuccessListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {

        }
    }

    static class RequestErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            NetworkResponse networkResponse = error.networkResponse;

            // Only a ServerError carrying a response is inspected: its bytes are decoded with the
            // charset named in the response headers and parsed as a JSON object, and a body that
            // is not valid JSON only prints a stack trace.
            if(error instanceof ServerError && networkResponse != null) {
                try {

                    String res = new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers));
                    // Now you can use any deserializer to make sense of data
                    new JSONObject(res);
                    Log.e("","");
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

}
