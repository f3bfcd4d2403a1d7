/*
 * Stand-in for the Google Mobile Ads banner, which can't be had here: it loads no ad and shows a
 * plain grey box of its AdSize, so the layout keeps the banner's place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * This is a plain View here; the Google Mobile Ads AdView is a ViewGroup.
 */
public class AdView extends View
{
	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request)
	{
		Log.i("AdView", "loadAd " + adUnitId);
	}

	public void destroy()
	{
		Log.i("AdView", "destroy " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
