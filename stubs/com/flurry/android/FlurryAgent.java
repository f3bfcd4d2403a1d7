/*
 * Stand-in for the Flurry analytics agent, which can't be had here: it sends nothing and records
 * each session start (with its key), page view and session end in the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey)
	{
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void setUseHttps(boolean useHttps)
	{
		Log.i(TAG, "setUseHttps " + useHttps);
	}

	public static void onPageView()
	{
		Log.i(TAG, "onPageView");
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "onEndSession");
	}
}
