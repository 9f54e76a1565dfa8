/*
 * Asks a server for a list of notifications and posts each one on the device, then stops itself.
 * Each start command makes sure the Volley queue exists and calls getData, which POSTs the package
 * name and the telephony device id as JSON to Common.BaseURL plus "getNotification".
 * ResponseSuccessListener accepts only a status of "200" and passes payload.Response to
 * DecodeLatestData. That task calls GenerateNotification for each element on a background thread
 * and then stops the service. VolleyErrorListener stops the service on any failed request.
 */
package com.mivazo.numloc.exit.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mivazo.numloc.R;
import com.mivazo.numloc.activity.SplashActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestService extends Service {
	private static final String TAG = "UserRequestService";
	private static final String TAG_REQUEST = "MY_TAG";
	/**
	 * Set by getData before the request is queued and read later by the request's getBody, so it
	 * must be assigned before the add.
	 */
	String requestBody;
	JSONArray jsonArrayData;
	JsonObjectRequest jsonObjRequest;
	/**
	 * Static, so it is shared by every instance; it only grows, once for each notification that
	 * opens SplashActivity, and is only logged.
	 */
	public static int notification_count;
	private RequestQueue mVolleyQueue;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("Service", "Created");
		// One queue serves every start command of this service; it is stopped at destroy.
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(this);
		}
		getData();
		// The system does not recreate this service after killing it; UserRequestService1 starts
		// it again each hour.
		return START_NOT_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.e("Service", "Bind");
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e("Service", "Destroyed");
		if (mVolleyQueue != null) {
			mVolleyQueue.stop();
		}
		super.onDestroy();
		stopSelf();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void GenerateNotification(Context context, String message, int NOTIFICATION_ID, String ImageUrl) {
		try {
			String RunningFlag, MsgNotification, AlertForMost, LinkURL, Access;
			Log.e("Message : ", "" + message);
			StringTokenizer st = new StringTokenizer(message, "$");
			RunningFlag = st.nextToken();
			MsgNotification = st.nextToken();
			AlertForMost = st.nextToken();
			LinkURL = st.nextToken();
			Access = st.nextToken();
			Intent notificationIntent;
			// Only an exact, case-sensitive "true" gives a link-opening intent and first cancels
			// any notification already shown under this id; any other value opens SplashActivity.
			if (RunningFlag.equals("true")) {
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LinkURL));
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(NOTIFICATION_ID);
			} else {
				notification_count = notification_count + 1;
				Log.e("CNT : ", "" + notification_count);
				notificationIntent = new Intent(context, SplashActivity.class);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// setFlags replaces the flags set earlier, so the intent carries only CLEAR_TOP and
			// SINGLE_TOP.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			Bitmap largeIcon = null;
			try {
				// An empty URL uses the launcher icon. Otherwise the image is downloaded on the
				// calling thread, the background thread of DecodeLatestData. A malformed URL is
				// also an IOException and falls back to the icon.
				if (ImageUrl.equals("")) {
					largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				} else {
					URL url = new URL(ImageUrl);
					largeIcon = BitmapFactory.decodeStream(url.openConnection().getInputStream());
				}
			} catch (IOException e1) {
				largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				e1.printStackTrace();
			}
			Notification n = new Notification.Builder(context).setContentTitle(MsgNotification).setContentText(AlertForMost).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(largeIcon).setContentIntent(pIntent).build();
			// Compared ignoring case, unlike the running flag.
			if (Access.equalsIgnoreCase("true")) {
				n.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
			} else {
				n.flags |= Notification.FLAG_AUTO_CANCEL;
			}
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			// The id is the element's index in the response, so a later fetch reposts over the
			// notifications at the same positions.
			notificationManager.notify(NOTIFICATION_ID, n);
		} catch (Exception e) {

		}
	}

	@SuppressLint("MissingPermission")
	private void getData() {
		try {
			JSONObject pdata = new JSONObject();
			TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			pdata.put("aId", getApplicationContext().getPackageName());
			pdata.put("deviceId", "" + tManager.getDeviceId());
			requestBody = pdata.toString();
			final Uri.Builder builder = Uri.parse(Common.BaseURL + "getNotification").buildUpon();
			// No JSON object is passed to the constructor; the overridden getBody sends
			// requestBody as UTF-8 instead.
			jsonObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, builder.build().toString(), null, new ResponseSuccessListener(), new VolleyErrorListener()) {
				@Override
				public byte[] getBody() {
					try {
						return requestBody == null ? null : requestBody.getBytes("utf-8");
					} catch (Exception uee) {
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
						return null;
					}
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
			};
			// Allows two attempts: the first times out after 30 000 ms, and with multiplier 1 the
			// retry waits 30 000 + 30 000 = 60 000 ms.
			jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
			jsonObjRequest.setTag(TAG_REQUEST);
			mVolleyQueue.add(jsonObjRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when type is "Response", ignoring case; any other type posts nothing and does not
	 * stop the service.
	 */
	public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
		JSONArray jsonArr, jsonArray;
		String type;

		public DecodeLatestData(JSONArray jsonArray, String Type) {
			this.jsonArr = jsonArray;
			this.type = Type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... objects) {
			// GenerateNotification catches its own exceptions, so only a missing element,
			// "Message" or "Image" ends the loop early and skips the elements after it.
			try {
				if (type.equalsIgnoreCase("Response")) {
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject notice = jsonArr.getJSONObject(i);
						GenerateNotification(UserRequestService.this, notice.getString("Message"), i, notice.getString("Image"));
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String fileData) {
			super.onPostExecute(fileData);
			// Stops the service only after every element has been handled.
			if (type.equalsIgnoreCase("Response")) {
				stopSelf();
			}

		}
	}

	/**
	 * Only ServerError with a body is examined; its parsed JSON is discarded. Any error stops the
	 * service.
	 */
	class VolleyErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			NetworkResponse networkResponse = error.networkResponse;
			if (error instanceof NetworkError) {
			} else if (error instanceof ServerError) {
				if (networkResponse != null) {
					try {
						new JSONObject(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)));
						Log.e("", "");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			} else if (error instanceof AuthFailureError) {
			} else if (error instanceof ParseError) {
			} else if (error instanceof NoConnectionError) {
			} else if (error instanceof TimeoutError) {
			}
			stopSelf();
		}
	}

	class ResponseSuccessListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			try {
				String status = response.getString("status");
				// The status is compared as the string "200". Any other status, or a missing key,
				// posts nothing and leaves the service running.
				if (status.equals("200")) {
					JSONObject payload = response.getJSONObject("payload");
					// The array is also kept in the jsonArrayData field.
					jsonArrayData = payload.getJSONArray("Response");
					new DecodeLatestData(jsonArrayData, "Response").execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
