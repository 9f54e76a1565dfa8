package com.mivazo.numloc.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps UserRequestService started once at creation and then once an hour until this service is
 * destroyed.
 */
public class UserRequestService1 extends Service {

	Handler mHandler;
	int Counter = 0;

	@Override
	public void onCreate() {
		mHandler = new Handler();
		ping();
		super.onCreate();
	}

	class PingRunnable implements Runnable {
		@Override
		public void run() {
			ping();
		}
	}

	private void scheduleNext() {
		// 3,600,000 ms is one hour; each ping schedules the next, so exactly one chain runs per
		// onCreate.
		mHandler.postDelayed(new PingRunnable(), 3600000);
	}

	private void ping() {
		try {
			Counter = Counter + 1;
			Log.e("Counter ", "" + Counter);
			startService(new Intent(getApplicationContext(), UserRequestService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Scheduled outside the try so a failed start still keeps the hourly chain alive.
		scheduleNext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("Service", "Bind");
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e("Service", "Destroyed");
		// Drops the queued ping, so a destroyed service pings no more.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		stopSelf();
	}

}
