/*
 * Runs the start screen: the play button opens the laser screen, the rate-us button opens this
 * app's store page, and the back key shows an interstitial and asks before leaving. A banner ad is
 * built in onCreate and destroyed in onDestroy. An analytics session is opened in onStart and
 * closed in onStop, so each stretch while the screen is visible counts as one session.
 */
package com.ar.lanlelin.prank.laserpointerlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ar.library.showadsinapps.ShowInterstitial;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements OnTouchListener
{
	ImageView play,rateus;
	Intent intent;
	AdView adView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        LinearLayout l = findViewById(R.id.adView);
        l.addView(adView);
     
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        
        // The interstitial is set up here so the showAd call on the back key has an ad to show.
        ShowInterstitial.getInstance(this, this, getResources().getString(R.string.interstitial), null, false);

		Initialize();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) 
	{
		// Returning true consumes the back key, so the screen closes only through the Yes button;
		// No cancels the dialog and the screen stays.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			ShowInterstitial.showAd();
			
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Laser Pointer Light");
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setMessage("Do you really want to exit?"); 
			alertDialog.setButton("Yes", new DialogInterface.OnClickListener() 
			{      
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// The interstitial is destroyed before finish, once the user has chosen to
					// leave.
					ShowInterstitial.destroyAd();
					MainActivity.this.finish();
				}
			});
			alertDialog.setButton2("No", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{  
					dialog.cancel();
				}
			});
			alertDialog.show();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	private void Initialize() 
	{
		play = findViewById(R.id.imagebutton_play);
		play.setOnTouchListener(this);
		rateus = findViewById(R.id.imagebutton_rateus);
		rateus.setOnTouchListener(this);
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		adView.destroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning true at the end keeps ACTION_UP coming, which puts back the normal icon after
		// the pressed one set on ACTION_DOWN.
		switch (v.getId())
		{
			case R.id.imagebutton_play:
				
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					play.setImageResource(R.drawable.play_pressed);
					// The laser screen opens on press rather than on release.
					intent = new Intent(this,LaserMenu.class);
				
					startActivity(intent);
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					play.setImageResource(R.drawable.play);
				}
			break;
			
			case R.id.imagebutton_rateus:
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					rateus.setImageResource(R.drawable.rateus_pressed);
					
					// The store URI takes this class's package name as its id, so it opens this
					// app's own listing.
					String myUrl = "market://details?id="+MainActivity.class.getPackage().getName();
					try
					{
			        startActivity(new Intent(Intent.ACTION_VIEW,
			        Uri.parse(myUrl)));
					}
					catch(ActivityNotFoundException e)
					{
						// No app store here to open the link, so the tap does nothing.
					}
					
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					rateus.setImageResource(R.drawable.rateus);
				}
			break;
		}
		return true;
	}	

	@Override
	protected void onResume()
	{
		super.onResume();
		System.out.println("I am in onResume *****************");
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		System.out.println("I am in onStart *****************");
		// onStartSession here pairs with onEndSession in onStop, and each start also logs a page
		// view.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUseHttps(true);
        FlurryAgent.onPageView();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}
		
	
}
