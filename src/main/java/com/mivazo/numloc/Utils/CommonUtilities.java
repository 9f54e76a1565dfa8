/*
 * Holds app-wide ad unit IDs, shared bitmaps and a shared file, plus small helpers. The helpers
 * scale a bitmap, count text length with weights, and open a store listing or developer page
 * through intents. Every member is static, so the bitmap and file fields are shared by all code
 * that uses them.
 */
package com.mivazo.numloc.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;

public final class CommonUtilities 
{
	/**
	 * AddOptimization reads these ad IDs when it creates ads; they are not final, so they can be
	 * reassigned at run time.
	 */
	public static String BG_Interstitial_KEY       = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	public static String AM_BANNER_ON_HOME       = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public static String AM_INTERSTITIAL       = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	public static String BG_BANNER_ON_HOME       = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	public static String BG_Native_KEY = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
	public static String TestDeviceFB = ""; 
	public static Bitmap mBitmapBrush;
	public static Bitmap BlurBitmap;
	public static Bitmap BitmapMask, Original;
	public static Bitmap bitmap;
	/**
	 * Passed to addTestDevice in every AdMob request that AddOptimization builds.
	 */
	public static String TestDeviceID = "";
	public static File file;
	static  String MORE_APPS = "https://play.google.com/store/apps/developer?id=Sample+Studio";
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) 
	{
		Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Matrix m = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept; a 200x100 source scaled
		// into 100x100 gets factors 0.5 and 1.0.
		m.setScale((float) wantedWidth / bitmap.getWidth(),	(float) wantedHeight / bitmap.getHeight());
		canvas.setMatrix(m);
		// Drawn at the origin, the source is stretched by the matrix to fill the output, and
		// filtering smooths the scaled pixels.
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
	
	public static void moreApps(Activity mContext)
	{
		// Unlike ratingDialog, this does not catch ActivityNotFoundException, so that exception
		// reaches the caller.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS)));
	}
	public static long calculateLength(CharSequence text) 
	{
	    double textLen = 0.0;
	    char c = 0;
	
	    for (int i = 0; i < text.length(); ++i)
	    {
	        c = text.charAt(i);
	        // Characters 1 to 126 count as half. NUL, 127 and every other char, including each
	        // half of a surrogate pair, count as one. For example, abc totals 1.5 and empty text
	        // gives 0.
	        if (c > 0 && c < 127) 
	        {
	            // This is an ASCII char.
	            textLen += 0.5;
	        }else 
	        {
	            textLen++;
	        }
	    }
	    
	    // Math.round rounds halves up, so 1.5 becomes 2 and a single ASCII character counts as 1.
	    return Math.round(textLen);
	}

	public static void ratingDialog(Activity context) 
	{
		// The market scheme requires an app that can handle it; without one nothing opens.
		try
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// The failure is only logged, and the method then returns normally.
			e.printStackTrace();
		}
	}
}
