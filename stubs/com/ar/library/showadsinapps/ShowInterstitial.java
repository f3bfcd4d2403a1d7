/*
 * Stand-in for the interstitial ad library, which can't be had here: it shows no ad and logs each
 * call, so a run can tell when an interstitial was asked for.
 */
package com.ar.library.showadsinapps;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ShowInterstitial
{
	private static final String TAG = "ShowInterstitial";
	private static ShowInterstitial instance;
	private final String adUnitId;

	private ShowInterstitial(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public static ShowInterstitial getInstance(Activity activity, Context context, String adUnitId, String testDevice, boolean testing)
	{
		instance = new ShowInterstitial(adUnitId);
		Log.i(TAG, "getInstance " + adUnitId + " for " + activity.getLocalClassName());
		return instance;
	}

	public static void showAd()
	{
		Log.i(TAG, "showAd " + (instance == null ? "(not set up)" : instance.adUnitId));
	}

	public static void destroyAd()
	{
		Log.i(TAG, "destroyAd");
		instance = null;
	}
}
