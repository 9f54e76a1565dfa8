/*
 * Started service that, when created, makes sure the local app table exists and empties it, then
 * posts a device id and this app's package name to the backend's getSetting endpoint.
 * PayloadListener keeps the reply's three payload arrays in fields and starts DecodeLatestData
 * tasks that run one at a time: WithBanner, then AllApp, then WithoutBanner, each launched from
 * the previous task's onPostExecute. WithBanner and AllApp entries are inserted into
 * CommonAllAppsMaster, and WithBanner entries also go into Common.withBannersArrayList. The last
 * step reads the table into Common.commonAllAppsArrayList and stops the service; a request error
 * stops it too.
 */
package com.mivazo.numloc.exit.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingService extends Service {

    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    String requestBody;
    public static String name = "";

    SettingDatabaseAdapter adapter;

    /**
     * Set by PayloadListener and read in onPostExecute to start each next step, so all three are
     * in place before the first task finishes.
     */
    JSONArray jsonAllApp, jsonGifData, jsonWithBanner, jsonWithoutBanner;
    SQLiteDatabase myDatabase;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // Start-only service: returning null gives binding clients no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");

        mVolleyQueue = Volley.newRequestQueue(this);

        adapter = new SettingDatabaseAdapter(this);
        // Creating the table first lets the delete succeed on a fresh install; emptying it before
        // the download leaves the table with this run's rows only.
        adapter.createDatabase();
        adapter.DeleteAllRecordByCategory();

        // Only queues the request; the rest happens in the listeners and tasks after onCreate
        // returns.
        getData();

    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    private void getData() {

        try {
            JSONObject jsonBody = new JSONObject();
            // Body holds devid from Common.devidId and packname as this app's package name; the
            // key is lowercase packname here, unlike packName in Common's setDownload body.
            jsonBody.put("devid", Common.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
        }

        Uri.Builder builder = Uri.parse(Common.BaseURL + "getSetting").buildUpon();

        jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                builder.toString(),
                null,
                new PayloadListener(),
                new ServiceErrorListener()) {
            // Reads the requestBody field when Volley sends the request, not a copy taken earlier;
            // getData runs once per onCreate, so the field is not replaced before sending.
            @Override
            public byte[] getBody() {
                byte[] body = null;

                try {
                    if (requestBody != null) {
                        body = requestBody.getBytes("utf-8");
                    }
                } catch (Exception e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                }

                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // First timeout of 30 seconds and one retry, whose timeout grows to 60 seconds through the
        // 1.0 backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }

    class PayloadListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            try {
                // A reply lacking payload or any of the three arrays throws here, so no task
                // starts and nothing on this path stops the service.
                JSONObject jsonObject = response.getJSONObject("payload");

                jsonAllApp = jsonObject.getJSONArray("AllApp");
                jsonWithBanner = jsonObject.getJSONArray("WithBanner");
                jsonWithoutBanner = jsonObject.getJSONArray("WithoutBanner");

                // The chain begins with WithBanner; onPostExecute then starts AllApp and after it
                // WithoutBanner, so the arrays are processed strictly one after another.
                new DecodeLatestData(jsonWithBanner, "WithBanner").execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ServiceErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            NetworkResponse networkResponse = error.networkResponse;

            if (error instanceof ServerError && networkResponse != null) {
                try {

                    String res = new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers));
                    // Now you can use any deserializer to make sense of data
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
            // Nothing more will arrive, so the service stops.
            stopSelf();
        }
    }

    /**
     * Inner task, so it uses the service's Context, its myDatabase field and its adapter; type
     * selects the branch in doInBackground and the next step in onPostExecute.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr, jsonArraySticker, jsonArrayABC;
        String type;

        public DecodeLatestData(JSONArray jsonArray, String type) {
            this.jsonArr = jsonArray;
            this.type = type;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... arg0) {

            try {
                myDatabase = openOrCreateDatabase(SettingDatabaseAdapter.DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);

                if (type.equalsIgnoreCase("AllApp")) {
                    try {
                        String addSQL = "INSERT INTO CommonAllAppsMaster(Id, AppName,PackageName,PromoBanner, Logo, Icon, ShortDesc) VALUES (?,?,?,?,?,?,?);";

                        // One compiled statement is reused for every entry; each bindString
                        // replaces the previous entry's value at that position.
                        SQLiteStatement myStatement = myDatabase.compileStatement(addSQL);

                        myDatabase.beginTransaction();

                        // Walks the array from last to first, so for three entries the rows go in
                        // as indexes 2, 1, 0, the reverse of the JSON order.
                        for (int i = jsonArr.length() - 1; i >= 0; i--) {

                            JSONObject app = jsonArr.getJSONObject(i);
                            // getString throws on a missing key, which ends the loop in the catch
                            // below; rows already inserted stay in the open transaction and are
                            // still committed further down. A JSON null is bound as the text null.
                            myStatement.bindString(1, app.getString("Id"));
                            myStatement.bindString(2, app.getString("AppName"));
                            myStatement.bindString(3,  app.getString("PackageName"));
                            myStatement.bindString(4, app.getString("PromoBanner"));
                            myStatement.bindString(5,  app.getString("Logo"));
                            myStatement.bindString(6, app.getString("Icon"));
                            myStatement.bindString(7, app.getString("ShortDiscription"));


                            myStatement.execute();
                        }
                        myStatement.close();

                        // Logs the Id of the last array element; an empty array makes
                        // getJSONObject(-1) throw, and the catch below absorbs it.
                        Log.e("AllApp ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (type.equalsIgnoreCase("WithBanner")) {
                    try {
                        String addSQL = "INSERT INTO CommonAllAppsMaster(Id, AppName,PackageName,PromoBanner, Logo, Icon, ShortDesc) VALUES (?,?,?,?,?,?,?);";

                        SQLiteStatement myStatement = myDatabase.compileStatement(addSQL);

                        myDatabase.beginTransaction();

                        // Unlike the AllApp branch, walks the array in its own order.
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject app = jsonArr.getJSONObject(i);
                            myStatement.bindString(1, app.getString("Id"));
                            myStatement.bindString(2, app.getString("AppName"));
                            myStatement.bindString(3,  app.getString("PackageName"));
                            myStatement.bindString(4, app.getString("PromoBanner"));
                            myStatement.bindString(5,  app.getString("Logo"));
                            myStatement.bindString(6, app.getString("Icon"));
                            myStatement.bindString(7, app.getString("ShortDiscription"));

                            myStatement.execute();

                            // Added after the row is inserted, so an entry lacking a key read only
                            // here, such as AcName, Views or Downloads, reaches the table but not
                            // the list and ends the loop.
                            Common.withBannersArrayList.add(new WithBanner(app.getString("Id"), app.getString("AcName"), app.getString("AppName"),app.getString("PackageName"), app.getString("ShortDiscription"), app.getString("Logo"), app.getString("Icon"), app.getString("PromoBanner"), app.getString("Views"), app.getString("Downloads")));
                        }
                        myStatement.close();
                        

                        Log.e("WithBanner ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Id"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type.equals("WithoutBanner")) {

                    for (int i = 0; i < jsonArr.length(); i++) {
                        try {

                            jsonArr.getJSONObject(i);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty array throws here and skips straight to the outer catch.
                    Log.e("WithoutBanner ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Id"));

                }

                // Commits the transaction begun in the AllApp or WithBanner branch, including rows
                // inserted before an exception inside that branch.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();


            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {

                Log.e("Insert ", "Data Success");

                myDatabase.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (type.equalsIgnoreCase("WithBanner")) {
                new DecodeLatestData(jsonAllApp, "AllApp").execute();
            } else if (type.equalsIgnoreCase("AllApp")) {
                new DecodeLatestData(jsonWithoutBanner, "WithoutBanner").execute();
            } else if (type.equalsIgnoreCase("WithoutBanner")) {
                // Reads back every row now in the table, both WithBanner and AllApp entries, and
                // appends them to the shared list before the service stops.
                Common.commonAllAppsArrayList.addAll(adapter.getAllData());
                stopSelf();
            } else {
                stopSelf();
            }

        }
    }

}
